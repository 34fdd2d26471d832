/*
 * Looks up the views of a TaskDetailActivity layout by id and stores each one into the matching
 * field of the activity, then sets those fields back to null on unbind. Each constructor takes a
 * root view to search, and unbind may run only once per binding.
 */
package storm.daily.english.activity.grammar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.like.LikeButton;

import storm.daily.english.R;
import storm.daily.english.view.CustomViewPager;

/**
 * Holds the activity between binding and unbind. The target field doubles as the marker that the
 * fields are still bound.
 */
public class TaskDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. After that it is null, which is how a second unbind
   * is detected.
   */
  private TaskDetailActivity target;

  /**
   * Uses the window's decor view as the search root, so it must run after setContentView has put
   * the layout in place, or the lookups below find nothing.
   */
  @UiThread
  public TaskDetailActivity_ViewBinding(TaskDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup below searches only inside source. A caller binding a fragment or another root
   * passes that view here instead of the decor view.
   */
  @UiThread
  public TaskDetailActivity_ViewBinding(TaskDetailActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws IllegalStateException naming the field when the
    // id is absent or the view has another type. A layout without any of these ids therefore fails
    // here rather than later with a null field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgBack, "field 'imgBack'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", CustomViewPager.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tvCurrent = Utils.findRequiredViewAsType(source, R.id.tvCurrent, "field 'tvCurrent'", TextView.class);
    target.btnFavorite = Utils.findRequiredViewAsType(source, R.id.btnFavorite, "field 'btnFavorite'", LikeButton.class);
    target.lnlResult = Utils.findRequiredViewAsType(source, R.id.lnlResult, "field 'lnlResult'", LinearLayout.class);
    target.arc_progress = Utils.findRequiredViewAsType(source, R.id.arc_progress, "field 'arc_progress'", ArcProgress.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.tvCheck = Utils.findRequiredViewAsType(source, R.id.tvCheck, "field 'tvCheck'", TextView.class);
    target.tvRetake = Utils.findRequiredViewAsType(source, R.id.tvRetake, "field 'tvRetake'", TextView.class);
    target.lnlListResult = Utils.findRequiredViewAsType(source, R.id.lnlListResult, "field 'lnlListResult'", LinearLayout.class);
    target.recyclerResult = Utils.findRequiredViewAsType(source, R.id.recyclerResult, "field 'recyclerResult'", RecyclerView.class);
    target.tvRetake1 = Utils.findRequiredViewAsType(source, R.id.tvRetake1, "field 'tvRetake1'", TextView.class);
    target.imgShowList = Utils.findRequiredViewAsType(source, R.id.imgShowList, "field 'imgShowList'", ImageView.class);
    target.adViewContainer = Utils.findRequiredViewAsType(source, R.id.adViewContainer, "field 'adViewContainer'", LinearLayout.class);
    target.lnlNodata = Utils.findRequiredViewAsType(source, R.id.lnlNodata, "field 'lnlNodata'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is cleared before the views are nulled. The
    // null check makes a second call throw "Bindings already cleared." instead of silently doing
    // nothing.
    TaskDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the activity stop holding its view tree once unbound. The
    // fields must not be used after this point.
    target.tvTitle = null;
    target.imgBack = null;
    target.viewPager = null;
    target.progressBar = null;
    target.tvCurrent = null;
    target.btnFavorite = null;
    target.lnlResult = null;
    target.arc_progress = null;
    target.ratingBar = null;
    target.tvCheck = null;
    target.tvRetake = null;
    target.lnlListResult = null;
    target.recyclerResult = null;
    target.tvRetake1 = null;
    target.imgShowList = null;
    target.adViewContainer = null;
    target.lnlNodata = null;
  }
}
