package storm.daily.english.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.iid.FirebaseInstanceIdReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Calendar;
import java.util.List;

import storm.daily.english.activity.MainActivity;
import storm.daily.english.utils.AlarmHelper;
import storm.daily.english.utils.Pref;

@RunWith(RobolectricTestRunner.class)
public class PushAndReminderTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /** The alarm's service posts the practice reminder only while bedtime is enabled, and stops. */
    @Test
    public void reminderServicePostsOnlyWhileBedtimeEnabled() {
        ReminderService off = Robolectric.buildService(ReminderService.class, new Intent(AlarmHelper.TAG_START)).create().startCommand(0, 1).get();
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        assertTrue(shadowOf(off).isStoppedBySelf());

        Pref.putBoolean("PREF_BEDTIME_ENABLE", true);
        Robolectric.buildService(ReminderService.class, new Intent(AlarmHelper.TAG_START)).create().startCommand(0, 2);
        Notification reminder = shadowOf(notifications).getNotification(4234234);
        assertEquals("It's time for your daily English practice!", reminder.extras.getString(Notification.EXTRA_TEXT));
        assertNotNull(notifications.getNotificationChannel(reminder.getChannelId()));
        assertEquals(MainActivity.class.getName(),
                shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    /** The alarm goes off at the next given time of day: later today, or tomorrow once it has passed. */
    @Test
    public void alarmTimeIsNextOccurrence() {
        long now = System.currentTimeMillis();
        for (long offset : new long[]{3_600_000L, -60_000L}) {
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(now + offset);
            new AlarmHelper(app).startAlarm(at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE));
            long trigger = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().getTriggerAtMs();
            long wait = trigger - now;
            // Bounds allow an hour either way for a daylight-saving change.
            assertTrue("offset " + offset + " waits " + wait, offset > 0 ? wait > 0 && wait <= 2 * offset : wait > 22 * 3_600_000L && wait <= 25 * 3_600_000L);
            assertEquals(0, trigger % 60_000L);
        }
    }

    /** A push message delivered to the messaging service becomes a notification that opens the app. */
    @Test
    public void pushMessageBecomesNotification() {
        Notification shown = push("type", "2", "title", "New lessons", "messenger", "Ten new listening lessons");
        assertEquals("New lessons", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Ten new listening lessons", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(MainActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    /**
     * Push types: 1 promotes an app not installed, 3 opens its link, 4 asks to update above version 6; else nothing.
     * No store app is installed here, so the store's web page is opened.
     */
    @Test
    public void pushTypesDecideNotification() {
        Notification promote = push("type", "1", "package", "com.example.dailyquiz");
        assertEquals("https://play.google.com/store/apps/details?id=com.example.dailyquiz", opens(promote));
        assertEquals("Daily English", promote.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("You have a new message!", promote.extras.getString(Notification.EXTRA_TEXT));
        assertNull(push("type", "1", "package", "storm.daily.english"));
        assertEquals("https://lessons.example/news", opens(push("type", "3", "link", "https://lessons.example/news")));
        assertNull(push("type", "3"));
        assertEquals("https://play.google.com/store/apps/details?id=storm.daily.english", opens(push("type", "4", "package", "storm.daily.english", "version", "7")));
        assertNull(push("type", "4", "package", "storm.daily.english", "version", "6"));
        assertNull(push("type", "4", "package", "storm.daily.english", "version", "seven"));
        assertNull(push("type", "5"));

        Pref.putBoolean("PREF_NOTI", false);
        assertNull(push("type", "2"));
    }

    /** The store's referrer broadcast reaches InstallReceiver, which reports it through TrackerUtils. */
    @Test
    public void installReferrerIsReported() {
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=newsletter"));
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER"));
        shadowOf(Looper.getMainLooper()).idle();
        List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("Tracker");
        assertEquals(1, events.size());
        assertEquals("event InstallReceiver: utm_source=newsletter", events.get(0).msg);
    }

    private static String opens(Notification shown) {
        return shadowOf(shown.contentIntent).getSavedIntent().getDataString();
    }

    /**
     * Delivers a data message as Google Play services does: a RECEIVE intent whose extras are the data, to the SDK's
     * receiver, which queues it and starts the messaging service; the SDK handles it on its own thread, then stops
     * the service. Returns what was posted, if anything.
     */
    private Notification push(String... data) {
        notifications.cancelAll();
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").addFlags(Intent.FLAG_RECEIVER_FOREGROUND);
        for (int i = 0; i < data.length; i += 2) {
            message.putExtra(data[i], data[i + 1]);
        }
        new FirebaseInstanceIdReceiver().onReceive(app, message);
        Intent start = shadowOf((Application) app).getNextStartedService();
        assertEquals(MyFirebaseMessagingService.class.getName(), start.getComponent().getClassName());
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class, start).create().startCommand(0, 1).get();
        for (long end = System.currentTimeMillis() + 5000; !shadowOf(service).isStoppedBySelf() && System.currentTimeMillis() < end; ) {
            Thread.yield();
        }
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        assertTrue(posted.size() <= 1);
        return posted.isEmpty() ? null : posted.get(0);
    }
}
