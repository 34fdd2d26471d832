/*
 * Inflates the bedtime popup, fills its TimePicker from Pref and reports through PopupListener:
 * onShowing(true) right after it is shown, then on any dismissal onShowing(false) followed by
 * onDismiss with whether Done was pressed. The Done click and the dismiss listener share the
 * isDone flag, and Done sets it before dismissing, which is what lets onDismiss report true.
 */
package storm.daily.english.utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TimePicker;

import storm.daily.english.R;

/**
 * The bedtime time picker popup.
 */
public class PopupTimmer {

    /**
     * Shows a 24-hour time picker set to the stored bedtime, centred over the anchor's window. Done
     * stores PREF_BEDTIME_HOURS and PREF_BEDTIME_MINUTES and closes it with onDismiss(true); an
     * outside tap or back closes it with onDismiss(false) and stores nothing.
     */
    public static void showPopUpBedtime(Activity activity, View anchor, final PopupListener popupListener) {
        View view = activity.getLayoutInflater().inflate(R.layout.popup_bedtime, null);
        final TimePicker timePicker = view.findViewById(R.id.timePickerBedtime);
        View tvDone = view.findViewById(R.id.tvBedtimeDone);

        timePicker.setIs24HourView(true);
        // The defaults 20 and 0 show 20:00 before any bedtime has been stored.
        timePicker.setCurrentHour(Pref.getInt("PREF_BEDTIME_HOURS", 20));
        timePicker.setCurrentMinute(Pref.getInt("PREF_BEDTIME_MINUTES", 0));

        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.white)));

        // A one-element array, because the anonymous listeners can capture only final locals yet
        // must change this flag.
        final boolean[] isDone = {false};
        tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The time is stored before dismiss, so an onDismiss(true) handler that reads Pref
                // already sees the new time.
                Pref.putInt("PREF_BEDTIME_HOURS", timePicker.getCurrentHour());
                Pref.putInt("PREF_BEDTIME_MINUTES", timePicker.getCurrentMinute());
                isDone[0] = true;
                popupListener.onClickView(v.getId());
                popupWindow.dismiss();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupListener.onShowing(false);
                popupListener.onDismiss(isDone[0]);
            }
        });

        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        popupListener.onShowing(true);
    }
}
