/*
 * Posts one notification per push message on a single channel, created on Android 8.0 and later;
 * tapping it opens the given intent. Only the context is kept between calls.
 */
package storm.daily.english.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import storm.daily.english.R;

/**
 * Posts the notifications of push messages.
 */
public class NotificationUtils {

    private static final String CHANNEL_ID = "storm_daily_english_messages";
    private final Context context;

    public NotificationUtils(Context context) {
        this.context = context;
    }

    /**
     * Posts title and message; a tap starts intent. Each call posts a new notification.
     * timeStamp and imageUrl are not shown.
     */
    public void showNotificationMessage(String title, String message, String timeStamp, Intent intent, String imageUrl) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O. Creating a channel that already exists with the same
        // ID and values does nothing, so it is safe to run on every message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
        // This changes the caller's intent. NEW_TASK lets an activity start from a context that is
        // not an activity; CLEAR_TOP reuses an instance already in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The current time cut to an int serves as both the PendingIntent request code and the
        // notification ID, so each message gets its own tap action and does not replace an earlier
        // notification.
        int id = (int) System.currentTimeMillis();
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent);
        // Because setAutoCancel(true) is set, tapping the notification both starts the intent and
        // removes it.
        notificationManager.notify(id, builder.build());
    }
}
