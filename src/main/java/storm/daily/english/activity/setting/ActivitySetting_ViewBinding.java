/*
 * Assigns ActivitySetting's four bedtime view fields by id and clears them again on unbind.
 */
package storm.daily.english.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import storm.daily.english.R;

public class ActivitySetting_ViewBinding implements Unbinder {
    private ActivitySetting target;

    @UiThread
    public ActivitySetting_ViewBinding(ActivitySetting target) {
        // Uses the window's decor view as the search root, so the activity's layout must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivitySetting_ViewBinding(ActivitySetting target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is missing or the view has
        // the wrong type.
        target.switchBedtime = Utils.findRequiredViewAsType(source, R.id.switchBedtime, "field 'switchBedtime'", Switch.class);
        target.lnlTime = Utils.findRequiredView(source, R.id.lnlTime, "field 'lnlTime'");
        target.tvBedtimeHours = Utils.findRequiredViewAsType(source, R.id.tvBedTimeHours, "field 'tvBedtimeHours'", TextView.class);
        target.viewDim = Utils.findRequiredView(source, R.id.viewDim, "field 'viewDim'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivitySetting target = this.target;
        // Because the first call drops the target reference, a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.switchBedtime = null;
        target.lnlTime = null;
        target.tvBedtimeHours = null;
        target.viewDim = null;
    }
}
