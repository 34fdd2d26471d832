/*
 * On a start with action AlarmHelper.TAG_START, posts a reminder notification that opens
 * MainActivity, but only if PREF_BEDTIME_ENABLE is on (off by default), then records a tracking
 * event. It stops itself either way, and any other start is left to the default Service handling.
 */
package storm.daily.english.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import storm.daily.english.R;
import storm.daily.english.activity.MainActivity;
import storm.daily.english.utils.AlarmHelper;
import storm.daily.english.utils.LogUtils;
import storm.daily.english.utils.Pref;
import storm.daily.english.utils.TrackerUtils;

public class ReminderService extends Service {
    private static final String CHANNEL_ID = "storm_daily_english_reminder";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The action is matched ignoring case, and only this action leads to a notification.
        if (intent != null && intent.getAction().equalsIgnoreCase(AlarmHelper.TAG_START)) {
            if (Pref.getBoolean("PREF_BEDTIME_ENABLE", false)) {
                LogUtils.d("vudv", "show notificaiopn");
                Intent mainActivity = new Intent(this, MainActivity.class);
                // Request code 0 and no flags give a plain PendingIntent that opens MainActivity.
                PendingIntent resutl = PendingIntent.getActivity(this, 0, mainActivity, 0);
                Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                // From Android 8 on, a notification is shown only on a channel that exists.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(new NotificationChannel(
                            CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
                }

                NotificationCompat.Builder mBuilder =
                        new NotificationCompat.Builder(this, CHANNEL_ID)
                                .setSmallIcon(R.mipmap.ic_launcher)
                                .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                                .setContentTitle("Hi! It's me \uD83D\uDC4D")
                                .setSound(alarmSound)
                                .setContentText(getString(R.string.msg_remind_noti))
                                .setAutoCancel(true)
                                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                                .setContentIntent(resutl);
                NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
                // A fixed id makes each reminder replace the previous one instead of stacking.
                notificationManager.notify(4234234, mBuilder.build());
                try {
                    // A tracking failure is swallowed, so it cannot stop stopSelf from running.
                    TrackerUtils.sendEvent("PRACTICE", "TIME");
                } catch (Exception e) {
                }

            }
            // The service stops even when the preference is off, so each alarm start is
            // short-lived.
            stopSelf();
            return START_STICKY;
        } else {
            return super.onStartCommand(intent, flags, startId);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
