/*
 * Schedules and cancels one daily repeating alarm that wakes the device and starts ReminderService
 * with action TAG_START. startAlarm and cancel both get their PendingIntent from getPendingIntent,
 * so the same component, action and request code let cancel match the alarm that startAlarm set.
 */
package storm.daily.english.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

import storm.daily.english.service.ReminderService;

/**
 * Schedules the daily bedtime reminder: an alarm that starts ReminderService with TAG_START.
 */
public class AlarmHelper {

    public static final String TAG_START = "storm.daily.english.ACTION_BEDTIME_START";
    /**
     * A fixed request code means each call builds a matching PendingIntent, so a new startAlarm
     * replaces the earlier alarm rather than adding one.
     */
    private static final int REQUEST_CODE = 1001;

    private final Context context;
    private final AlarmManager alarmManager;

    public AlarmHelper(Context context) {
        // The application context is held, not the caller's, so the helper does not keep an
        // activity alive.
        this.context = context.getApplicationContext();
        this.alarmManager = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * Repeats every day at hour:minute, starting at the next such time (tomorrow when it has
     * already passed today).
     */
    public void startAlarm(int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // For example, at 21:30 a request for 20:00 first gives today 20:00, which has passed, so
        // it moves to tomorrow 20:00; a time equal to now also moves, because of <=.
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        // RTC_WAKEUP uses wall-clock time and wakes the device; the alarm then repeats every
        // INTERVAL_DAY from the first trigger.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, getPendingIntent());
        LogUtils.d("devtag", "alarm at " + hour + ":" + minute + " next " + calendar.getTime());
    }

    public void cancel() {
        alarmManager.cancel(getPendingIntent());
    }

    private PendingIntent getPendingIntent() {
        Intent intent = new Intent(context, ReminderService.class);
        intent.setAction(TAG_START);
        return PendingIntent.getService(context, REQUEST_CODE, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
