/*
 * Fills ActivityWebview's back icon, title and WebView fields from views found by id, and nulls
 * them on unbind, which can be called once.
 */
package storm.daily.english.activity.webview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import storm.daily.english.R;

public class ActivityWebview_ViewBinding implements Unbinder {
  private ActivityWebview target;

  @UiThread
  public ActivityWebview_ViewBinding(ActivityWebview target) {
    // Searches the window decor view, which holds the content only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityWebview_ViewBinding(ActivityWebview target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgBack, "field 'imgBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // The layout id is webview while the field is webView; the quoted name in any error refers to
    // the field.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityWebview target = this.target;
    // Calling unbind after the fields are cleared throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.webView = null;
  }
}
