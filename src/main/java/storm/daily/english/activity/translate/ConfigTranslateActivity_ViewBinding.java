/*
 * Looks up ConfigTranslateActivity's back icon, title and language list by id and stores them in
 * its fields; unbind nulls them and refuses a second call.
 */
package storm.daily.english.activity.translate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import storm.daily.english.R;

public class ConfigTranslateActivity_ViewBinding implements Unbinder {
  private ConfigTranslateActivity target;

  @UiThread
  public ConfigTranslateActivity_ViewBinding(ConfigTranslateActivity target) {
    // The decor view is searched, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfigTranslateActivity_ViewBinding(ConfigTranslateActivity target, View source) {
    this.target = target;

    // Throws, naming the quoted field, when the id is not found or the view is of another type.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgBack, "field 'imgBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.recyclerLanguage = Utils.findRequiredViewAsType(source, R.id.recyclerLanguage, "field 'recyclerLanguage'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfigTranslateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first so a repeated unbind stops at the check above.
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.recyclerLanguage = null;
  }
}
