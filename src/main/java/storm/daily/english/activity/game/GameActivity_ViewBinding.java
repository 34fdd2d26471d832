/*
 * Looks up the GameActivity views by id, writes them into its fields, and sets them back to null
 * in unbind. The one-argument constructor searches the window's decor view; the two-argument one
 * searches any root view it is given.
 */
package storm.daily.english.activity.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import storm.daily.english.R;

public class GameActivity_ViewBinding implements Unbinder {
  /**
   * Kept only until unbind, which sets it to null to mark the bindings as cleared.
   */
  private GameActivity target;

  @UiThread
  public GameActivity_ViewBinding(GameActivity target) {
    // The layout must already be set on the window, because the lookups search from its root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameActivity_ViewBinding(GameActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing or the view has the wrong type,
    // so a mismatch in the game layout fails here and not later.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgBack, "field 'imgBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvCurrent = Utils.findRequiredViewAsType(source, R.id.tvCurrent, "field 'tvCurrent'", TextView.class);
    target.imgCard = Utils.findRequiredViewAsType(source, R.id.imgCard, "field 'imgCard'", ImageView.class);
    target.tvCardName = Utils.findRequiredViewAsType(source, R.id.tvCardName, "field 'tvCardName'", TextView.class);
    // Both grids are bound before onCreate gives them layout managers and adapters.
    target.recyclerAnswer = Utils.findRequiredViewAsType(source, R.id.recyclerAnswer, "field 'recyclerAnswer'", RecyclerView.class);
    target.recyclerLetter = Utils.findRequiredViewAsType(source, R.id.recyclerLetter, "field 'recyclerLetter'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameActivity target = this.target;
    // Unbinding twice throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.tvCurrent = null;
    target.imgCard = null;
    target.tvCardName = null;
    target.recyclerAnswer = null;
    target.recyclerLetter = null;
  }
}
