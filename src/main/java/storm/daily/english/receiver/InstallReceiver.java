/*
 * Reads the "referrer" string from the extras of a received broadcast, logs it, and hands it to
 * TrackerUtils.sendEvent under the "InstallReceiver" label. A broadcast with no extras or no
 * referrer is only logged.
 */
package storm.daily.english.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import storm.daily.english.utils.LogUtils;
import storm.daily.english.utils.TrackerUtils;

public class InstallReceiver extends BroadcastReceiver {
    public static String START1 = "fip6pr";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        String referrer = extras != null ? extras.getString("referrer") : null;
        LogUtils.e("vudv", "Referrer is: " + referrer);
        if (referrer != null) {
            TrackerUtils.sendEvent("InstallReceiver", referrer);
        }
    }
}
