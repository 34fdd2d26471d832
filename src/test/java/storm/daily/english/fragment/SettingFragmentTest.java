/*
 * Robolectric tests check the settings UI in two hosts: the Settings page (page 4) of
 * MainActivity's pager and the stand-alone ActivitySetting. Both run checkScreen, which toggles
 * checkboxes, sets the bedtime through the popup's TimePicker, opens the rows' web pages and
 * intents, and answers the tool and reset dialogs. Preferences are read straight from the
 * "storm_daily_english" SharedPreferences file, and alarms from the shadow AlarmManager. In
 * checkScreen the reset confirmation comes last because it clears every preference, including the
 * bedtime just set.
 */
package storm.daily.english.fragment;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.List;

import storm.daily.english.R;
import storm.daily.english.TestSupport;
import storm.daily.english.activity.MainActivity;
import storm.daily.english.activity.setting.ActivitySetting;
import storm.daily.english.activity.webview.ActivityWebview;
import storm.daily.english.adapter.HomeAdapter;
import storm.daily.english.service.ReminderService;
import storm.daily.english.utils.AlarmHelper;
import storm.daily.english.utils.Constants;

@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The test asserts on the same preferences file the screens write, using defaults opposite to
     * the expected value so that a missing write fails.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("storm_daily_english", Context.MODE_PRIVATE);

    /** The Settings tab: toggles, bedtime switch and time popup drive the alarm, rows open their screens, reset clears. */
    @Test
    public void settingsTabStoresChoicesAndSchedulesReminder() throws Exception {
        TestSupport.server();
        TestSupport.installDatabase();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until PREF_SETTING holds a non-empty string before checking the tab.
        assertTrue(TestSupport.idleUntil(() -> !prefs.getString("PREF_SETTING", "").isEmpty()));
        ViewPager pager = main.findViewById(R.id.pager);
        main.findViewById(R.id.lnlSetting).performClick();
        View root = ((HomeAdapter) pager.getAdapter()).getItem(4).getView();
        assertTrue(TestSupport.idleUntil(() -> pager.getCurrentItem() == 4));
        assertTrue(TestSupport.textOf(root).contains("SETTINGS"));
        // The tab shows 20:00 here, while the stand-alone screen shows 18:00.
        assertEquals("20:00", text(root, R.id.tvBedTimeHours));

        // The first click turns bedtime off and leaves no alarm scheduled; the second turns it on
        // again and schedules the daily alarm at 20:00.
        root.findViewById(R.id.switchBedtime).performClick();
        assertFalse(prefs.getBoolean("PREF_BEDTIME_ENABLE", true));
        assertTrue(alarms().isEmpty());
        root.findViewById(R.id.switchBedtime).performClick();
        assertTrue(prefs.getBoolean("PREF_BEDTIME_ENABLE", false));
        assertDailyAt(20, 0);

        // The tab's rows must link to pages on publisher.example, and the stand-alone screen's
        // rows to pages on lessons.example.
        checkScreen(main, root, "publisher.example");
    }

    /** ActivitySetting: the same rows on the stand-alone screen, with its own addresses. */
    @Test
    public void settingScreenStoresChoicesAndOpensRows() throws Exception {
        TestSupport.server();
        Activity screen = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        View root = screen.getWindow().getDecorView();
        assertEquals("18:00", text(root, R.id.tvBedTimeHours));
        checkScreen(screen, root, "lessons.example");
        root.findViewById(R.id.switchBedtime).performClick();
        assertFalse(prefs.getBoolean("PREF_BEDTIME_ENABLE", true));
        // With bedtime off, the time row is dimmed to alpha 0.5.
        assertEquals(0.5f, root.findViewById(R.id.lnlTime).getAlpha(), 0f);
    }

    private void checkScreen(Activity host, View root, String site) throws Exception {
        assertEquals("6.6.2", text(root, R.id.tvVersion));
        // Both checkboxes start checked, so one click each stores false.
        root.findViewById(R.id.ckNotifications).performClick();
        root.findViewById(R.id.ckAutoDownload).performClick();
        assertFalse(prefs.getBoolean("PREF_NOTI", true));
        assertFalse(prefs.getBoolean("PREF_AUTO_DOWNLOAD", true));

        // The time row opens the picker; Done stores the time, shows it and reschedules the alarm.
        root.findViewById(R.id.lnlTime).performClick();
        // The dim view stays visible while the time popup is open and is hidden by Done.
        assertEquals(View.VISIBLE, root.findViewById(R.id.viewDim).getVisibility());
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TimePicker picker = popup.getContentView().findViewById(R.id.timePickerBedtime);
        picker.setHour(7);
        picker.setMinute(5);
        popup.getContentView().findViewById(R.id.tvBedtimeDone).performClick();
        assertEquals(View.GONE, root.findViewById(R.id.viewDim).getVisibility());
        // Picking 7:05 stores hour 7 and minute 5, checked together as 7 * 100 + 5 = 705; the
        // label shows "7:05" without padding the hour, and the alarm moves to 7:05.
        assertEquals(705, prefs.getInt("PREF_BEDTIME_HOURS", 0) * 100 + prefs.getInt("PREF_BEDTIME_MINUTES", 0));
        assertEquals("7:05", text(root, R.id.tvBedTimeHours));
        assertDailyAt(7, 5);

        int[] rows = {R.id.rnlLegal, R.id.rnlLicense, R.id.rnlAboutMe};
        String[] titles = {"Terms & Privacy", "License", "Daily English"};
        // Each row starts ActivityWebview with a URL extra. The web view must load that address
        // after Constants.resolveUrl, and the test server must answer it with 200 and a page whose
        // h1 holds the row's title, with & escaped as &amp;.
        for (int i = 0; i < rows.length; i++) {
            Intent page = tap(host, root, rows[i]);
            assertTrue(page.getStringExtra("URL").contains(site));
            ActivityWebview web = Robolectric.buildActivity(ActivityWebview.class, page).setup().get();
            assertEquals(titles[i], text(web.getWindow().getDecorView(), R.id.tvTitle));
            String loaded = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
            assertEquals(Constants.resolveUrl(page.getStringExtra("URL")), loaded);
            HttpURLConnection served = (HttpURLConnection) new URL(loaded).openConnection();
            assertEquals(200, served.getResponseCode());
            assertTrue(new String(served.getInputStream().readAllBytes(), UTF_8).contains("<h1>" + titles[i].replace("&", "&amp;") + "</h1>"));
        }
        // The contact row starts an intent whose EXTRA_INTENT is the email: type message/rfc822
        // and a subject naming the app and version.
        Intent email = tap(host, root, R.id.rnlContact).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", email.getType());
        assertEquals("Daily English: 6.6.2", email.getStringExtra(Intent.EXTRA_SUBJECT));
        Intent share = tap(host, root, R.id.rnlShareApp);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("storm.daily.english"));
        assertTrue(tap(host, root, R.id.rnlRate).getDataString().endsWith("storm.daily.english"));

        // The tool row shows its dialog; reset asks first: cancel keeps, OK clears every preference.
        answer(root, R.id.rnlTool, "Reset the volume", AlertDialog.BUTTON_POSITIVE);
        // Cancelling the reset keeps the preferences, shown by the bedtime minute still being 5.
        answer(root, R.id.rnlResetApp, "will be cleared", AlertDialog.BUTTON_NEGATIVE);
        assertEquals(5, prefs.getInt("PREF_BEDTIME_MINUTES", 0));
        answer(root, R.id.rnlResetApp, "will be cleared", AlertDialog.BUTTON_POSITIVE);
        assertTrue(prefs.getAll().isEmpty());
    }

    /**
     * Clicks a row, finds the newest dialog, checks its message and presses the given button; the
     * main looper is idled so the dismissal runs before isShowing is checked.
     */
    private static void answer(View root, int row, String message, int button) {
        root.findViewById(row).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(TestSupport.textOf(dialog.getWindow().getDecorView()).contains(message));
        ((AlertDialog) dialog).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    /**
     * Expects exactly one alarm. Its trigger time is compared as minutes of the local day, for
     * example 7:05 gives 7 * 60 + 5 = 425. It must repeat every AlarmManager.INTERVAL_DAY and
     * start ReminderService with action AlarmHelper.TAG_START.
     */
    private void assertDailyAt(int hour, int minute) {
        assertEquals(1, alarms().size());
        ScheduledAlarm alarm = alarms().get(0);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(hour * 60 + minute, at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Intent service = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(ReminderService.class.getName() + AlarmHelper.TAG_START, service.getComponent().getClassName() + service.getAction());
    }

    private List<ScheduledAlarm> alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    /**
     * Returns the intent recorded for the activity started by the row's click, or null if none was
     * started.
     */
    private static Intent tap(Activity host, View root, int row) {
        root.findViewById(row).performClick();
        return shadowOf(host).getNextStartedActivity();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
