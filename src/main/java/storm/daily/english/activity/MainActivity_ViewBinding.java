/*
 * Binds the views of MainActivity's layout to the activity's fields and later releases them,
 * following butterknife's Unbinder contract. The one-argument constructor looks views up under the
 * activity window's decor view, and the two-argument one looks them up under any root view given.
 * Either constructor must run on the UI thread before the activity reads these fields. unbind sets
 * every bound field back to null so the views can be released, and it may be called only once.
 */
package storm.daily.english.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import storm.daily.english.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are set; it becomes null after unbind, which is how a second unbind
   * call is detected.
   */
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Delegates with the window's decor view as the root, so each id is searched for in the whole
    // window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup is required: findRequiredViewAsType throws if the id is missing under source or
    // the view is not of the given class, and the quoted text names the field in that error.
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.lnlCard = Utils.findRequiredViewAsType(source, R.id.lnlCard, "field 'lnlCard'", LinearLayout.class);
    target.lnlGame = Utils.findRequiredViewAsType(source, R.id.lnlGame, "field 'lnlGame'", LinearLayout.class);
    target.lnlSetting = Utils.findRequiredViewAsType(source, R.id.lnlSetting, "field 'lnlSetting'", LinearLayout.class);
    target.tvTabCard = Utils.findRequiredViewAsType(source, R.id.tvTabCard, "field 'tvTabCard'", TextView.class);
    target.tvTabGame = Utils.findRequiredViewAsType(source, R.id.tvTabGame, "field 'tvTabGame'", TextView.class);
    target.adViewContainer = Utils.findRequiredViewAsType(source, R.id.adViewContainer, "field 'adViewContainer'", RelativeLayout.class);
    target.adViewContainerAdmob = Utils.findRequiredViewAsType(source, R.id.adViewContainerAdmob, "field 'adViewContainerAdmob'", RelativeLayout.class);
    target.imgTabCard = Utils.findRequiredViewAsType(source, R.id.imgTabCard, "field 'imgTabCard'", ImageView.class);
    target.imgTabGame = Utils.findRequiredViewAsType(source, R.id.imgTabGame, "field 'imgTabGame'", ImageView.class);
    target.imgTabSetting = Utils.findRequiredViewAsType(source, R.id.imgTabSetting, "field 'imgTabSetting'", ImageView.class);
    target.tvTabSetting = Utils.findRequiredViewAsType(source, R.id.tvTabSetting, "field 'tvTabSetting'", TextView.class);
    // The field name and the id differ here: tvTabListening is looked up by
    // R.id.tvTabCardListening.
    target.tvTabListening = Utils.findRequiredViewAsType(source, R.id.tvTabCardListening, "field 'tvTabListening'", TextView.class);
    target.imgTabListening = Utils.findRequiredViewAsType(source, R.id.imgTabListening, "field 'imgTabListening'", ImageView.class);
    target.lnlListening = Utils.findRequiredViewAsType(source, R.id.lnlListening, "field 'lnlListening'", LinearLayout.class);

    target.tvTabGrammar = Utils.findRequiredViewAsType(source, R.id.tvTabGrammar, "field 'tvTabGrammar'", TextView.class);
    target.imgTabGrammar = Utils.findRequiredViewAsType(source, R.id.imgTabGrammar, "field 'imgTabGrammar'", ImageView.class);
    target.lnlGrammar = Utils.findRequiredViewAsType(source, R.id.lnlGrammar, "field 'lnlGrammar'", LinearLayout.class);

    // viewDim is bound as a plain View, without a cast to any subclass.
    target.viewDim = Utils.findRequiredView(source, R.id.viewDim, "field 'viewDim'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second call fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference to the activity is dropped before its fields are cleared, so the binding no
    // longer holds the activity either.
    this.target = null;

    target.pager = null;
    target.lnlCard = null;
    target.lnlGame = null;
    target.lnlSetting = null;
    target.tvTabCard = null;
    target.tvTabGame = null;
    target.adViewContainer = null;
    target.adViewContainerAdmob = null;
    target.imgTabCard = null;
    target.imgTabGame = null;
    target.imgTabSetting = null;
    target.tvTabSetting = null;
    target.tvTabListening = null;
    target.imgTabListening = null;
    target.lnlListening = null;
    target.tvTabGrammar = null;
    target.imgTabGrammar = null;
    target.lnlGrammar = null;
    target.viewDim = null;
  }
}
