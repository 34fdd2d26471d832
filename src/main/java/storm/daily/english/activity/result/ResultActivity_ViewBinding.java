/*
 * Connects ResultActivity's next-lesson and play-again buttons, title, correct and incorrect
 * counts, rating bar, back icon and ad container to views looked up by id, then clears them in
 * unbind so the activity drops its view references.
 */
package storm.daily.english.activity.result;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import storm.daily.english.R;

public class ResultActivity_ViewBinding implements Unbinder {
  private ResultActivity target;

  @UiThread
  public ResultActivity_ViewBinding(ResultActivity target) {
    // Binding against the decor view needs the activity's layout in place first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResultActivity_ViewBinding(ResultActivity target, View source) {
    this.target = target;

    // A required lookup: a missing id or a mismatched view class ends in an exception whose
    // message includes the quoted field.
    target.btnNextLesson = Utils.findRequiredViewAsType(source, R.id.btnNextLesson, "field 'btnNextLesson'", Button.class);
    target.btnPlayAgain = Utils.findRequiredViewAsType(source, R.id.btnPlayAgain, "field 'btnPlayAgain'", Button.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvCorrect = Utils.findRequiredViewAsType(source, R.id.tvCorrect, "field 'tvCorrect'", TextView.class);
    target.tvInCorrect = Utils.findRequiredViewAsType(source, R.id.tvInCorrect, "field 'tvInCorrect'", TextView.class);
    // Typed as AppCompatRatingBar, so the layout view with this id must be that class or a
    // subclass of it.
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", AppCompatRatingBar.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgBack, "field 'imgBack'", ImageView.class);
    target.adViewContainer = Utils.findRequiredViewAsType(source, R.id.adViewContainer, "field 'adViewContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResultActivity target = this.target;
    // A second call throws because the first already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnNextLesson = null;
    target.btnPlayAgain = null;
    target.tvTitle = null;
    target.tvCorrect = null;
    target.tvInCorrect = null;
    target.ratingBar = null;
    target.imgBack = null;
    target.adViewContainer = null;
  }
}
