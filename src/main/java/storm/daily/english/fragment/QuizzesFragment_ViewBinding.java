/*
 * Connects each view field of QuizzesFragment to its view in the inflated layout and clears those
 * fields again on unbind. The constructor looks up every view by id, and unbind drops the target
 * and then nulls the same fields.
 */
package storm.daily.english.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import storm.daily.english.R;

public class QuizzesFragment_ViewBinding implements Unbinder {
  private QuizzesFragment target;

  @UiThread
  public QuizzesFragment_ViewBinding(QuizzesFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType finds the view by id and casts it to the given class; the quoted
    // field name is used in the error raised when the view is missing or has a different type.
    target.recyclerQuestion = Utils.findRequiredViewAsType(source, R.id.recyclerQuestion, "field 'recyclerQuestion'", RecyclerView.class);
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tvHeader, "field 'tvHeader'", TextView.class);
    target.tvCorrect = Utils.findRequiredViewAsType(source, R.id.tvCorrect, "field 'tvCorrect'", TextView.class);
    target.tvWrong = Utils.findRequiredViewAsType(source, R.id.tvWrong, "field 'tvWrong'", TextView.class);
    target.tvCurrent = Utils.findRequiredViewAsType(source, R.id.tvCurrent, "field 'tvCurrent'", TextView.class);
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tvQuestion, "field 'tvQuestion'", TextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
    target.adViewContainer = Utils.findRequiredViewAsType(source, R.id.adViewContainer, "field 'adViewContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuizzesFragment target = this.target;
    // A second unbind call throws, because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the stored target before nulling its fields, so the fragment's view fields do not
    // keep references to the detached views.
    this.target = null;

    target.recyclerQuestion = null;
    target.tvHeader = null;
    target.tvCorrect = null;
    target.tvWrong = null;
    target.tvCurrent = null;
    target.tvQuestion = null;
    target.tvSubmit = null;
    target.adViewContainer = null;
  }
}
