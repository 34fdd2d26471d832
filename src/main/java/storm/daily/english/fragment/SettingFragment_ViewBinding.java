/*
 * Fills the four view fields of a SettingFragment from a root view by id, and clears them again on
 * unbind.
 */
package storm.daily.english.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import storm.daily.english.R;

public class SettingFragment_ViewBinding implements Unbinder {
    private SettingFragment target;

    @UiThread
    public SettingFragment_ViewBinding(SettingFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source, and the typed lookups also throw if
        // the view is of another type; the quoted field name goes into that error message.
        target.switchBedtime = Utils.findRequiredViewAsType(source, R.id.switchBedtime, "field 'switchBedtime'", Switch.class);
        target.lnlTime = Utils.findRequiredView(source, R.id.lnlTime, "field 'lnlTime'");
        target.tvBedtimeHours = Utils.findRequiredViewAsType(source, R.id.tvBedTimeHours, "field 'tvBedtimeHours'", TextView.class);
        target.viewDim = Utils.findRequiredView(source, R.id.viewDim, "field 'viewDim'");
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingFragment target = this.target;
        // A second unbind throws because the first one set the target reference to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.switchBedtime = null;
        target.lnlTime = null;
        target.tvBedtimeHours = null;
        target.viewDim = null;
    }
}
