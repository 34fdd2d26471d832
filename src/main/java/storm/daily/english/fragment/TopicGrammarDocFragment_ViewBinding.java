/*
 * ButterKnife view binding for TopicGrammarDocFragment. The constructor looks up each annotated
 * view by id inside source and stores it in the matching field of the fragment, and unbind sets
 * all of those fields back to null. unbind may run only once per binding instance, because it
 * clears target first and throws when target is already null.
 */
package storm.daily.english.fragment;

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

public class TopicGrammarDocFragment_ViewBinding implements Unbinder {
  private TopicGrammarDocFragment target;

  @UiThread
  public TopicGrammarDocFragment_ViewBinding(TopicGrammarDocFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is absent from source
    // or the view has a different type, so the layout must contain all seven ids with these types.
    target.recyclerTopic = Utils.findRequiredViewAsType(source, R.id.recyclerTopic, "field 'recyclerTopic'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgBack, "field 'imgBack'", ImageView.class);
    target.tvBeginner = Utils.findRequiredViewAsType(source, R.id.tvBeginner, "field 'tvBeginner'", TextView.class);
    target.tvAdvanced = Utils.findRequiredViewAsType(source, R.id.tvAdvanced, "field 'tvAdvanced'", TextView.class);
    target.adViewContainer = Utils.findRequiredViewAsType(source, R.id.adViewContainer, "field 'adViewContainer'", LinearLayout.class);
    target.tvFavorite = Utils.findRequiredViewAsType(source, R.id.tvFavorite, "field 'tvFavorite'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicGrammarDocFragment target = this.target;
    // A second unbind call ends here with an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerTopic = null;
    target.tvTitle = null;
    target.imgBack = null;
    target.tvBeginner = null;
    target.tvAdvanced = null;
    target.adViewContainer = null;
    target.tvFavorite = null;
  }
}
