/*
 * Renders a grammar document's HTML content in a WebView and turns taps on links inside it into a
 * translation popup. initData wraps the item's content in a small HTML page, or a "Coming soon"
 * page, and loads it. It also installs a WebViewClient that intercepts every link: the page does
 * not navigate, and the client instead stores cleaned translation input and arms the
 * canShowTranslte flag. A touch listener moves an invisible anchor view to the point where the
 * finger lifts. About 300 ms later it shows an EasyDialog popup there if the flag is still armed,
 * fetching the translation on a background task. The input and flag fields are the state that
 * links the link callback to the touch callback.
 */
package storm.daily.english.activity.grammar;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.michael.easydialog.EasyDialog;

import storm.daily.english.R;
import storm.daily.english.activity.BaseActivity;
import storm.daily.english.activity.translate.ConfigTranslateActivity;
import storm.daily.english.model.ItemTopicGrammarDoc;
import storm.daily.english.utils.AdsUtils;
import storm.daily.english.utils.DeviceInfo;
import storm.daily.english.utils.LogUtils;
import storm.daily.english.utils.Pref;
import storm.daily.english.utils.StringUtils;
import storm.daily.english.utils.TranslateUtils;

public class LocalWebViewActivity extends BaseActivity {
    /**
     * Full HTML page built in initData and handed to the WebView as data.
     */
    private String html;
    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    ItemTopicGrammarDoc itemTopicGrammarDoc;
    @BindView(R.id.adViewContainer)
    LinearLayout adViewContainer;
    EasyDialog easyDialog;
    /**
     * Popup side, chosen again on every finger lift and read later by the delayed runnable.
     */
    int gravity;
    /**
     * Armed by a link interception and cleared once a popup is shown or when the link points to
     * the dictionary site; gates whether the next touch opens a popup.
     */
    boolean canShowTranslte = false;
    /**
     * Text to translate, derived from the last intercepted URL; while it is empty no popup is
     * shown.
     */
    String input = "";
    /**
     * Anchor view that is moved to each touch point so the popup can attach to it.
     */
    @BindView(R.id.btnFakeView)
    View btnFakeView;

    Activity activity = LocalWebViewActivity.this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_web_view);
        ButterKnife.bind(this);
        // Same key that GrammarDocActivity uses when it starts this screen.
        itemTopicGrammarDoc = (ItemTopicGrammarDoc) getIntent().getSerializableExtra("TOPIC_DOC_GRAMMAR");
        initData();

        // The parity of the clock picks, about half the time each, which of the two ad networks
        // gets the immediate ad and which gets the banner. Both branches use the same pair of
        // types, swapped.
        if (System.currentTimeMillis() % 2 == 0) {
            initAdAndShowImmediate(AdsUtils.TYPE_FB);
            AdsUtils.addBanner(activity, AdsUtils.TYPE_ADMOB, adViewContainer);
        } else {
            AdsUtils.addBanner(activity, AdsUtils.TYPE_FB, adViewContainer);
            initAdAndShowImmediate(AdsUtils.TYPE_ADMOB);
        }
    }

    /**
     * Uses webView, tvTitle and imgBack, so it has to run after ButterKnife.bind, as onCreate
     * does.
     */
    private void initData() {
        String mime = "text/html ; charset=utf-8";
        String encoding = "UTF-8";

        // Every <p> in the content gets class big. The whole content also sits inside one extra
        // opening <p class="big">, which is closed at the end. For example, "<p>a</p>" becomes "<p
        // class="big"><p class="big">a</p></p>" inside the div.
        if (itemTopicGrammarDoc != null && itemTopicGrammarDoc.getContent() != null) {
            String content = itemTopicGrammarDoc.getContent();
            html = "<html><head>\n" +
                    "<style>\n" +
                    "div {\n" +
                    "}\n" +
                    "p.big {\n" +
                    "}" +
                    "</style>\n" +
                    "</head>\n" +
                    "<body style=\"padding-left:10px; padding-right:10\" link=\"black\" >" +
                    "<div> <p class=\"big\">"
                    + content.replace("<p>", "<p class=\"big\">")
                    + "</p></div></body></html>";
        } else {
            // Fallback page used when there is no item or no content. Unlike the content page, its
            // style rules justify the text and set the line height.
            html = "<html><head>\n" +
                    "<style>\n" +
                    "div {\n" +
                    "    text-align: justify;\n" +
                    "    text-justify: inter-word;\n" +
                    "}\n" +
                    "p.big {\n" +
                    "    line-height: 1.4;\n" +
                    "}" +
                    "</style>\n" +
                    "</head>\n" +
                    "<body>" +
                    "<div> <p class=\"big\">Coming soon</p></div></body></html>";
        }


        webView.getSettings().setJavaScriptEnabled(true);

        // A null base URL loads the string itself as the page, with explicit mime type and
        // encoding so UTF-8 text renders correctly.
        webView.loadDataWithBaseURL(null, html, mime, encoding, null);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }

            // Returning true stops the WebView from navigating, so a tapped link never leaves the
            // document. The URL is only turned into translation input.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.d("LocalWebView", url);
                input = StringUtils.formatInputTranslate(url);
                canShowTranslte = true;
                // Links whose URL contains this dictionary domain fragment disarm the flag, so
                // tapping them shows no popup.
                if (url.contains("yourdictionary.")) {
                    canShowTranslte = false;
                }

                return true;
            }
        });


        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_UP is acted on, which repositions the anchor and schedules the popup
                // once per tap.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        btnFakeView.setX(event.getX());
                        // Touch coordinates are relative to the WebView, so the anchor's Y is
                        // pushed down by the action bar dimension on top of the touch Y.
                        btnFakeView.setY(event.getY() + getResources().getDimension(R.dimen.actionbar) );

                        // switch the popup side when the remaining space below the touch is smaller than the last popup height
                        gravity = EasyDialog.GRAVITY_BOTTOM;
                        // getRawY is measured from the screen top, so this is the room left below
                        // the finger. The stored height defaults to 200 until a popup has been
                        // measured. For example, on a 1920 px screen a lift at raw Y 1800 leaves
                        // 120 < 200, so the popup opens above.
                        if (DeviceInfo.getPixelHeight(activity) - event.getRawY() < Pref.getInt("PREF_HEIGHT_POPUP_TRANSLATE", 200)) {
                            gravity = EasyDialog.GRAVITY_TOP;
                        }

                       // The 300 ms delay gives the WebView time to deliver a tapped link to
                       // shouldOverrideUrlLoading, which sets the input and flag this runnable
                       // checks. Without the delay the check could run before the link is handled.
                       btnFakeView.postDelayed(new Runnable() {
                           @Override
                           public void run() {

                               if (canShowTranslte && !input.isEmpty()) {
                                   final View view = getLayoutInflater().inflate(R.layout.popup_translate, null);
                                   easyDialog = new EasyDialog(LocalWebViewActivity.this)
                                           .setLayout(view)
                                           .setBackgroundColor(getResources().getColor(R.color.white))
                                           .setLocationByAttachedView(btnFakeView)
                                           .setGravity(gravity)
                                           .setTouchOutsideDismiss(true)
                                           .setMatchParent(false)
                                           .setMarginLeftAndRight(24, 24)
                                           .setOutsideColor(getResources().getColor(R.color.colorDim))
                                           .setOnEasyDialogShow(new EasyDialog.OnEasyDialogShow() {
                                               @Override
                                               public void onShow() {
                                                   // Stores this popup's measured height plus 40 px,
                                                   // for the next tap's side decision.
                                                   Pref.putInt("PREF_HEIGHT_POPUP_TRANSLATE", view.getHeight() + 40);

                                                   final TextView tvInput = view.findViewById(R.id.tvInput);
                                                   final TextView tvOutput = view.findViewById(R.id.tvOutput);
                                                   final TextView tvOption = view.findViewById(R.id.tvOption);
                                                   TextView tvMore = view.findViewById(R.id.tvMore);
                                                   ImageView imgClose = view.findViewById(R.id.imgClose);
                                                   final TextView tvOutputLanguage = view.findViewById(R.id.tvOutputLanguage);
                                                   final TextView tvNoNetwork = view.findViewById(R.id.tvNoNetwork);
                                                   final ProgressBar progressBar = view.findViewById(R.id.progressBar);

                                                   imgClose.setOnClickListener(new View.OnClickListener() {
                                                       @Override
                                                       public void onClick(View v) {
                                                           // Both the close icon and the options link dismiss
                                                           // the popup through the shared easyDialog field.
                                                           easyDialog.dismiss();
                                                       }
                                                   });

                                                   tvOption.setOnClickListener(new View.OnClickListener() {
                                                       @Override
                                                       public void onClick(View v) {
                                                           easyDialog.dismiss();
                                                           Intent intent = new Intent(activity, ConfigTranslateActivity.class);
                                                           startActivity(intent);
                                                       }
                                                   });

                                                   tvInput.setText(input);
                                                   // Shows the stored target language name, or Hindi
                                                   // when none has been chosen.
                                                   tvOutputLanguage.setText(Pref.getString("PREF_TRANSLATE_LANGUAGE", "Hindi"));

                                                   // When offline, the no-network message is shown at
                                                   // once and no translation task starts.
                                                   if (DeviceInfo.isInternetAviable(activity)) {
                                                       new AsyncTask<String, String, String>() {

                                                           @Override
                                                           protected void onPreExecute() {
                                                               super.onPreExecute();
                                                               progressBar.setVisibility(View.VISIBLE);
                                                           }

                                                           @Override
                                                           protected String doInBackground(String... strings) {
                                                               // Runs off the UI thread and translates from English
                                                               // into the stored language code, defaulting to hi to
                                                               // match the Hindi label.
                                                               return TranslateUtils.translateText(input, "en",
                                                                       Pref.getString("PREF_TRANSLATE_CODE", "hi"));
                                                           }

                                                           @Override
                                                           protected void onPostExecute(String s) {
                                                               super.onPostExecute(s);
                                                               // A null or empty result is shown as the no-network
                                                               // message, the same as being offline.
                                                               if (s == null || s.isEmpty()) {
                                                                   tvNoNetwork.setVisibility(View.VISIBLE);
                                                               } else {
                                                                   tvOutput.setText(s);
                                                               }
                                                               // The spinner is hidden in both outcomes.
                                                               progressBar.setVisibility(View.GONE);
                                                           }
                                                       }.execute(input);
                                                   } else {
                                                       tvNoNetwork.setVisibility(View.VISIBLE);
                                                       progressBar.setVisibility(View.GONE);
                                                   }
                                               }
                                           }).show();
                                   // Disarms the flag right after showing, so later touches
                                   // without a new link tap open nothing.
                                   canShowTranslte = false;
                               }
                           }
                       }, 300);
                        break;
                    default:
                        break;
                }
                // Not consuming the event leaves normal WebView scrolling and link handling
                // working, which the link callback depends on.
                return false;
            }
        });

        // Reads the name from the intent item, so this line also needs that item to be present.
        tvTitle.setText(itemTopicGrammarDoc.getName());
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
