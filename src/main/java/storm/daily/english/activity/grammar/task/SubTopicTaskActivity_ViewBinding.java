/*
 * Looks up the SubTopicTaskActivity views by id into its fields and sets them back to null in
 * unbind. The one-argument constructor searches the window's decor view, and the other a given
 * root view.
 */
package storm.daily.english.activity.grammar.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import storm.daily.english.R;

public class SubTopicTaskActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as cleared.
   */
  private SubTopicTaskActivity target;

  @UiThread
  public SubTopicTaskActivity_ViewBinding(SubTopicTaskActivity target) {
    // Needs the layout set on the window, because the search starts from its root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubTopicTaskActivity_ViewBinding(SubTopicTaskActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type throws, naming the field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.recyclerTopic = Utils.findRequiredViewAsType(source, R.id.recyclerTopic, "field 'recyclerTopic'", RecyclerView.class);
    target.adViewContainer = Utils.findRequiredViewAsType(source, R.id.adViewContainer, "field 'adViewContainer'", LinearLayout.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgBack, "field 'imgBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubTopicTaskActivity target = this.target;
    // A repeated unbind throws instead of passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.recyclerTopic = null;
    target.adViewContainer = null;
    target.imgBack = null;
  }
}
