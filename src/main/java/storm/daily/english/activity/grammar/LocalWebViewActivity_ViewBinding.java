/*
 * Looks up the LocalWebViewActivity views by id into its fields and sets them back to null in
 * unbind. The one-argument constructor searches from the window's decor view, and the other from a
 * given root.
 */
package storm.daily.english.activity.grammar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import storm.daily.english.R;

public class LocalWebViewActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private LocalWebViewActivity target;

  @UiThread
  public LocalWebViewActivity_ViewBinding(LocalWebViewActivity target) {
    // The layout has to be set on the window first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalWebViewActivity_ViewBinding(LocalWebViewActivity target, View source) {
    this.target = target;

    // The web view's id is "webview", spelled unlike the field; a missing id or the wrong type
    // throws.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgBack, "field 'imgBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.adViewContainer = Utils.findRequiredViewAsType(source, R.id.adViewContainer, "field 'adViewContainer'", LinearLayout.class);
    // Found without a type check, so any View fits.
    target.btnFakeView = Utils.findRequiredView(source, R.id.btnFakeView, "field 'btnFakeView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalWebViewActivity target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.imgBack = null;
    target.tvTitle = null;
    target.adViewContainer = null;
    target.btnFakeView = null;
  }
}
