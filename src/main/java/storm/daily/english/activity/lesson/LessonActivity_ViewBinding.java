/*
 * Looks up the LessonActivity views by id into its fields and sets them back to null in unbind.
 * The one-argument constructor searches from the window's decor view, and the other from any given
 * root.
 */
package storm.daily.english.activity.lesson;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import storm.daily.english.R;

public class LessonActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private LessonActivity target;

  @UiThread
  public LessonActivity_ViewBinding(LessonActivity target) {
    // The layout must be set on the window before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LessonActivity_ViewBinding(LessonActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws, naming the field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.imgHeader = Utils.findRequiredViewAsType(source, R.id.imgHeader, "field 'imgHeader'", ImageView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgBack, "field 'imgBack'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // The view with id includeAds must be a RelativeLayout, or the cast check throws.
    target.includeAds = Utils.findRequiredViewAsType(source, R.id.includeAds, "field 'includeAds'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LessonActivity target = this.target;
    // Unbinding a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.imgHeader = null;
    target.imgBack = null;
    target.viewPager = null;
    target.includeAds = null;
  }
}
