/*
 * Opens a page given by the caller: onCreate reads the TITLE and URL extras, passes the URL
 * through Constants.resolveUrl and loads the result, and the back press walks the page history
 * before leaving the screen.
 */
package storm.daily.english.activity.webview;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import storm.daily.english.R;
import storm.daily.english.activity.BaseActivity;
import storm.daily.english.utils.Constants;

/**
 * Shows a web page (legal, license, about): the "TITLE" extra as title and the "URL" extra loaded
 * in the WebView, following links inside it.
 */
public class ActivityWebview extends BaseActivity {

    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.webview)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);
        tvTitle.setText(getIntent().getStringExtra("TITLE"));
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // With a WebViewClient set, tapped links load within this WebView instead of being handed
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(Constants.resolveUrl(getIntent().getStringExtra("URL")));
    }

    @Override
    public void onBackPressed() {
        // Back steps through visited pages first; only with no history left does the screen close.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
