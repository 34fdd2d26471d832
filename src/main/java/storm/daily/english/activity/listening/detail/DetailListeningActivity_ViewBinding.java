/*
 * Binds DetailListeningActivity's header, lesson name, transcript and player controls (play icon,
 * seek bar, position and duration texts) to views found by id, and nulls all eight fields again in
 * unbind.
 */
package storm.daily.english.activity.listening.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import storm.daily.english.R;

public class DetailListeningActivity_ViewBinding implements Unbinder {
  private DetailListeningActivity target;

  @UiThread
  public DetailListeningActivity_ViewBinding(DetailListeningActivity target) {
    // Looks in the window's decor view, so binding must come after the content view is set, as
    // onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailListeningActivity_ViewBinding(DetailListeningActivity target, View source) {
    this.target = target;

    // Every lookup is required: an absent id or a view of another class throws an exception that
    // names the quoted field.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgBack, "field 'imgBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvTranscript = Utils.findRequiredViewAsType(source, R.id.tvTranscript, "field 'tvTranscript'", TextView.class);
    target.imgPlay = Utils.findRequiredViewAsType(source, R.id.imgPlay, "field 'imgPlay'", ImageView.class);
    // The seek bar must be a SeekBar, since the activity sets its max and progress in
    // milliseconds.
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tvPosition, "field 'tvPosition'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tvDuration, "field 'tvDuration'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailListeningActivity target = this.target;
    // Only one unbind per binding is accepted; the second finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.tvName = null;
    target.tvTranscript = null;
    target.imgPlay = null;
    target.seekBar = null;
    target.tvPosition = null;
    target.tvDuration = null;
  }
}
