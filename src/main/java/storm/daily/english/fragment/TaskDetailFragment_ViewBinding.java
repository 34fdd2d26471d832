/*
 * Binds TaskDetailFragment's six view fields from its layout, and unbind sets each of them back to
 * null. Each lookup is required and typed, so a missing view or a view of another class throws
 * while binding. After one unbind, target is null and a second call throws IllegalStateException.
 */
package storm.daily.english.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import storm.daily.english.R;

public class TaskDetailFragment_ViewBinding implements Unbinder {
  private TaskDetailFragment target;

  @UiThread
  public TaskDetailFragment_ViewBinding(TaskDetailFragment target, View source) {
    this.target = target;

    target.recyclerQuestion = Utils.findRequiredViewAsType(source, R.id.recyclerQuestion, "field 'recyclerQuestion'", RecyclerView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", TextView.class);
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tvQuestion, "field 'tvQuestion'", TextView.class);
    // imgNext is looked up under the id tvNext, and imgPrevious under tvPrevious. The views with
    // those ids must be ImageViews, whatever their names suggest, or this cast fails.
    target.imgNext = Utils.findRequiredViewAsType(source, R.id.tvNext, "field 'imgNext'", ImageView.class);
    target.tvCheckResult = Utils.findRequiredViewAsType(source, R.id.tvCheckResult, "field 'tvCheckResult'", TextView.class);
    target.imgPrevious = Utils.findRequiredViewAsType(source, R.id.tvPrevious, "field 'imgPrevious'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskDetailFragment target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerQuestion = null;
    target.tvInfo = null;
    target.tvQuestion = null;
    target.imgNext = null;
    target.tvCheckResult = null;
    target.imgPrevious = null;
  }
}
