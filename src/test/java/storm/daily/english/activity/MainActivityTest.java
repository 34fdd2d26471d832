/*
 * Robolectric tests of MainActivity's start-up against local HTTP servers: tab switching, settings
 * fetched and stored, the update, rate and share dialogs with their counters, failures, and the
 * first daily reminder alarm. start launches an activity and waits until the settings request ends
 * by counting REQUEST_FINISHED events of the app's request queue. tap presses a dialog button and
 * started reads the next started intent. serve points the storm.server property at a second
 * HttpServer that answers with a chosen code and body.
 */
package storm.daily.english.activity;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import storm.daily.english.ApplicationController;
import storm.daily.english.R;
import storm.daily.english.TestSupport;
import storm.daily.english.model.ItemGroup;
import storm.daily.english.model.ItemMyApp;
import storm.daily.english.model.ItemSetting;
import storm.daily.english.network.ParserUtils;
import storm.daily.english.service.ReminderService;
import storm.daily.english.utils.AlarmHelper;
import storm.daily.english.utils.Constants;
import storm.daily.english.utils.Pref;
import storm.daily.english.utils.Version;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final int YES = Dialog.BUTTON_POSITIVE;
    private static final int NO = Dialog.BUTTON_NEGATIVE;
    private static HttpServer host;
    /**
     * volatile because the server's handler thread reads code and body while the test thread sets
     * them.
     */
    private static volatile int httpCode;
    private static volatile String body;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Counts every finished request of the shared queue; start compares it with the value it had
     * before launch.
     */
    private final AtomicInteger finished = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        // The database is installed first so the activity finds lessons. The property is then
        // reset, since it is a JVM-wide system property and serve in an earlier test may have
        // repointed it.
        TestSupport.installDatabase();
        System.setProperty("storm.server", TestSupport.server().url());
        // REQUEST_FINISHED fires whether the request succeeded or failed, so start can wait on it
        // whatever the server answers.
        ApplicationController.getInstance().getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                finished.incrementAndGet();
            }
        });
    }

    /** Starts MainActivity and waits until its settings request has ended either way. */
    private MainActivity start() {
        int before = finished.get();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // For example, if finished is 3 before launch, this returns once it reaches 4; it fails if
        // no request ends within idleUntil's ten seconds.
        assertTrue(TestSupport.idleUntil(() -> finished.get() > before));
        // Five pages, one per tab.
        assertEquals(5, activity.pager.getAdapter().getCount());
        return activity;
    }

    private static AlertDialog shown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a dialog that is still showing counts, so one dismissed earlier reads as null.
        return dialog != null && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    /** Presses a button of the dialog on screen and returns the dialog's texts. */
    private static String tap(int button) {
        // The texts are read before the click, since the click closes the dialog; idling
        // afterwards runs the click's posted work, such as starting an activity.
        String text = TestSupport.textOf(shown().getWindow().getDecorView());
        shown().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return text;
    }

    private String started() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // getNextStartedActivity consumes the intent, so each call sees the next one, and null
        // means nothing more was started.
        return intent == null ? null : intent.getAction() + " " + intent.getDataString();
    }

    /**
     * For example, settings(200, "9.0", "1") gives a body with status 200, version 9.0, message
     * "Version 9.0", force_update "1" and an empty app list.
     */
    private static String settings(int status, String version, String force) {
        return "{\"status\":" + status + ",\"data\":{\"version\":\"" + version + "\",\"message\":\"Version " + version
                + "\",\"force_update\":\"" + force + "\",\"link\":\"https://store.example/new\"},\"app\":[]}";
    }

    /** Points the app at a tiny host answering every request with this HTTP code and body. */
    private static void serve(int code, String text) throws Exception {
        // Created once on a free port and kept for later tests; the handler reads httpCode and
        // body on every request, so later serve calls change the answer without a restart.
        if (host == null) {
            host = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            host.createContext("/", exchange -> {
                byte[] bytes = body.getBytes(UTF_8);
                exchange.sendResponseHeaders(httpCode, bytes.length);
                exchange.getResponseBody().write(bytes);
                exchange.close();
            });
            host.start();
        }
        httpCode = code;
        body = text;
        System.setProperty("storm.server", "http://127.0.0.1:" + host.getAddress().getPort());
    }

    /** Each tab tap and each swipe shows its page and highlights only its own tab. */
    @Test
    public void tabsAndSwipesSwitchPagesAndHighlightTab() {
        MainActivity a = start();
        View[] tabs = {a.lnlGrammar, a.lnlListening, a.lnlCard, a.lnlGame, a.lnlSetting};
        TextView[] labels = {a.tvTabGrammar, a.tvTabListening, a.tvTabCard, a.tvTabGame, a.tvTabSetting};
        // The first five entries are tab clicks and the last three use setCurrentItem with a
        // smooth scroll, so both routes are checked, including a return to an earlier page.
        int[] order = {4, 1, 3, 0, 2, 3, 4, 1};
        for (int i = 0; i < order.length; i++) {
            int page = order[i];
            if (i < 5) {
                tabs[page].performClick();
            } else {
                a.pager.setCurrentItem(page, true);
            }
            // One second of looper time lets the smooth scroll and the page-change callback finish
            // before the checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(page, a.pager.getCurrentItem());
            for (int j = 0; j < labels.length; j++) {
                // Exactly one label, the current page's, must have the selected colour.
                int colour = j == page ? R.color.tab_selected : R.color.tab_unselected;
                assertEquals("tab " + j, ContextCompat.getColor(a, colour), labels[j].getCurrentTextColor());
            }
        }
    }

    /** Settings stored, a newer version announced (optional: stays open), praise sounds and audio base taken. */
    @Test
    public void settingsStoredUpdateShownSoundsFetched() throws Exception {
        // Cleared so the check below shows that the activity set it from the fetched settings.
        Constants.BASE_URL_MP3_ONLINE = null;
        MainActivity a = start();
        String served = "stubs/server/files/s/vm4xbp3cson0g5l/storm.english.grammar.test.txt";
        // The stored setting must equal the served file byte for byte.
        assertEquals(new String(Files.readAllBytes(Paths.get(served)), UTF_8), Pref.getString("PREF_SETTING", ""));
        assertEquals(2, Pref.getInt("PREF_COUNT_UPDATE", 0));
        assertEquals("https://dl.dropboxusercontent.com/s/example0000000/audio/", Constants.BASE_URL_MP3_ONLINE);
        ItemMyApp listed = ItemSetting.getInstance(a).getListMyApp().get(0);
        assertEquals("Daily Quiz 1", listed.getName() + " " + listed.getType());
        String text = tap(YES);
        assertTrue(text, text.contains("New version available") && text.contains("A new version with more lessons"));
        // The optional update's Yes opens the store link but, unlike a forced update, does not
        // finish the activity.
        assertEquals(Intent.ACTION_VIEW + " https://store.example/apps/storm.daily.english", started());
        assertFalse(a.isFinishing());
        // Each pair is the key suffix under which the sound is kept and the name of the served
        // file it must match.
        String[][] sounds = {{"fantasitic", "fantastic"}, {"youareawsome", "you_are_awesome"}, {"good_job", "good_job"},
                {"clap", "clap"}, {"nice", "nice"}, {"great", "great"}, {"amazing", "amazing"}, {"well_done", "well_done"}};
        for (String[] sound : sounds) {
            File kept = new File(app.getFilesDir(), "sounds/game_sound_" + sound[0]);
            // Sounds download on other threads, so each file is waited for.
            assertTrue(sound[0], TestSupport.idleUntil(kept::exists));
            // Files.mismatch returns -1 only when both files are identical.
            assertEquals(-1L, Files.mismatch(kept.toPath(), Paths.get("stubs/server/files/s/example0000000/sounds/" + sound[1] + ".wav")));
        }
    }

    /** getListGroup and getMyApp fetch and store their lists (no app code calls them). */
    @Test
    public void cardAndAppListsFetchedAndStored() {
        MainActivityPresenter.getListGroup(app, new MainActivityListener() {
        });
        MainActivityPresenter.getMyApp(app, new MainActivityListener() {
        });
        // Both requests run in the background; the test waits until both lists are stored.
        assertTrue(TestSupport.idleUntil(() -> !Pref.getString("PREF_LIST_GROUP", "").isEmpty()
                && !Pref.getString("PREF_MYAPP", "").isEmpty()));
        List<ItemGroup> groups = ParserUtils.getListGroup(Pref.getString("PREF_LIST_GROUP", ""));
        assertEquals(2, groups.size());
        assertEquals("Fruits", groups.get(0).getGroupName());
        assertEquals("apple", groups.get(0).getItemCardList().get(0).getCardName());
        assertTrue(Pref.getString("PREF_MYAPP", "").contains("Word Puzzle"));
    }

    /** A forced update cannot be dismissed and finishes the app on OK and on Cancel. */
    @Test
    public void forcedUpdateFinishesOnOkAndCancel() throws Exception {
        serve(200, settings(200, "9.0", "1"));
        // Marking the app as shared keeps the share prompt away, so the update dialog is the one
        // on screen.
        Pref.putBoolean("PREF_SHARE_APP", true);
        MainActivity a = start();
        // A forced update is not cancelable, so back and outside taps cannot close it.
        assertFalse(shadowOf(shown()).isCancelable());
        assertTrue(tap(YES).contains("Version 9.0"));
        assertEquals(Intent.ACTION_VIEW + " https://store.example/new", started());
        assertTrue(a.isFinishing());
        // 5 is a multiple of five, so the second start shows the forced dialog again.
        Pref.putInt("PREF_COUNT_UPDATE", 5);
        MainActivity b = start();
        tap(NO);
        assertTrue(b.isFinishing());
        // Cancel finishes the activity without opening the store.
        assertNull(started());
    }

    /** The update dialog comes when the counter is a multiple of 5, and only for a newer version. */
    @Test
    public void updateDialogCadenceAndOlderVersion() throws Exception {
        serve(200, settings(200, "7.0", "0"));
        Pref.putBoolean("PREF_SHARE_APP", true);
        // With 4 the start shows no dialog and the counter becomes 5; the next start sees 5, shows
        // the dialog and leaves 6.
        Pref.putInt("PREF_COUNT_UPDATE", 4);
        start();
        assertNull(shown());
        assertEquals(5, Pref.getInt("PREF_COUNT_UPDATE", 0));
        MainActivity a = start();
        assertTrue(tap(NO).contains("Version 7.0"));
        assertFalse(a.isFinishing());
        assertEquals(6, Pref.getInt("PREF_COUNT_UPDATE", 0));
        // 1.1 is not newer than the installed version, so even a forced update at count 5 shows
        // nothing, yet the body is still stored as it came.
        serve(200, settings(200, "1.1", "1"));
        Pref.putInt("PREF_COUNT_UPDATE", 5);
        start();
        assertNull(shown());
        assertEquals(settings(200, "1.1", "1"), Pref.getString("PREF_SETTING", ""));
    }

    /** HTTP 500, a body status of 500 and no server at all: nothing stored, no dialog, the tabs stay. */
    @Test
    public void failingServerLeavesAppOnItsTabs() throws Exception {
        Pref.putBoolean("PREF_SHARE_APP", true);
        Pref.putString("PREF_SETTING", "kept");
        for (int i = 0; i < 3; i++) {
            // Round 0 is HTTP 500 with body status 200, round 1 is HTTP 200 with body status 500,
            // and round 2 points at a closed port.
            serve(i == 0 ? 500 : 200, settings(i == 0 ? 200 : 500, "9.0", "1"));
            if (i == 2) {
                // Opening and then closing a ServerSocket gives a port with nobody listening, so
                // the connection fails.
                ServerSocket closed = new ServerSocket(0);
                closed.close();
                System.setProperty("storm.server", "http://127.0.0.1:" + closed.getLocalPort());
            }
            MainActivity a = start();
            assertNull(shown());
            assertFalse(a.isFinishing());
            assertEquals("kept", Pref.getString("PREF_SETTING", ""));
            // Reading back the -5 default shows the counter was never written: in every failure
            // the update step is skipped.
            assertEquals(-5, Pref.getInt("PREF_COUNT_UPDATE", -5));
        }
    }

    /** A body whose status is not 200 goes to onError with that code; versions compare part by part. */
    @Test
    public void statusCodesAndVersionCompare() throws Exception {
        // Text that is not JSON gives -1.
        assertEquals(-1, ParserUtils.CheckStatusCode("<html>"));
        // HTTP succeeds, but the body's status 404 must reach onError as "404" while nothing is
        // stored.
        serve(200, settings(404, "9.0", "0"));
        String[] error = new String[1];
        MainActivityPresenter.getSetting(app, new MainActivityListener() {
            @Override
            public void onError(String code, String messager) {
                error[0] = code;
            }
        });
        assertTrue(TestSupport.idleUntil(() -> error[0] != null));
        assertEquals("404", error[0]);
        assertEquals("", Pref.getString("PREF_SETTING", ""));
        // 1.10 is newer than 1.9 because the parts compare as numbers (10 > 9), not as text.
        assertTrue(new Version("1.10").compareTo(new Version("1.9")) > 0);
        assertEquals(0, new Version("1.0").compareTo(new Version("1.0.0")));
        // 6.6.2 is not newer than the installed version.
        assertFalse(ParserUtils.getSetting(app, settings(200, "6.6.2", "0")).isNewVersion());
    }

    /** Rate prompt on back ("Yes" opens the store link), share prompt on the second start. */
    @Test
    public void ratePromptOnBackAndSharePromptOnStart() {
        // 2 is not a multiple of five, so no update dialog covers the rate and share prompts.
        Pref.putInt("PREF_COUNT_UPDATE", 2);
        MainActivity first = start();
        first.onBackPressed();
        assertTrue(tap(YES).contains(app.getString(R.string.rate_mes)));
        // Yes records PREF_RATE_ME and opens the store link but keeps the activity open.
        assertTrue(Pref.getBoolean("PREF_RATE_ME", false));
        assertEquals(Intent.ACTION_VIEW + " https://store.example/apps/storm.daily.english", started());
        assertFalse(first.isFinishing());
        start();
        assertTrue(tap(YES).contains(app.getString(R.string.share_app_to_friend)));
        assertTrue(Pref.getBoolean("PREF_SHARE_APP", false));
        // Accepting the share prompt starts an ACTION_SEND intent whose text begins as checked
        // below.
        Intent send = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("I learn English grammar"));
    }

    /** Rate prompt every 8th back press, "No" exits; share prompt at 2 and multiples of 6; neither once accepted. */
    @Test
    public void promptCadences() {
        Pref.putInt("PREF_COUNT_UPDATE", 2);
        Pref.putInt("PREF_COUNTRATE_ME", 7);
        Pref.putInt("PREF_COUNT_SHARE_APP", 5);
        MainActivity a = start();
        assertNull(shown());
        // A share count of 5 is neither 2 nor a multiple of 6, so no prompt appears, and the
        // counter moves on to 6.
        assertEquals(6, Pref.getInt("PREF_COUNT_SHARE_APP", 0));
        a.onBackPressed();
        assertNull(shown());
        // Back at a rate count of 7 shows no prompt and exits, leaving the counter at 8.
        assertTrue(a.isFinishing());
        assertEquals(8, Pref.getInt("PREF_COUNTRATE_ME", 0));
        MainActivity b = start();
        // b starts with a share count of 6, so the prompt appears; No leaves sharing unaccepted
        // and the counter at 7.
        assertTrue(tap(NO).contains(app.getString(R.string.share_app_to_friend)));
        assertEquals(7, Pref.getInt("PREF_COUNT_SHARE_APP", 0));
        b.onBackPressed();
        assertTrue(tap(NO).contains(app.getString(R.string.rate_mes)));
        // No on the rate prompt finishes the activity.
        assertTrue(b.isFinishing());
        assertEquals(10, Pref.getInt("PREF_COUNTRATE_ME", 0));
        // Neither No started any activity.
        assertNull(started());
        Pref.putBoolean("PREF_SHARE_APP", true);
        Pref.putBoolean("PREF_RATE_ME", true);
        // 12 and 16 would otherwise prompt (a multiple of 6 and a multiple of 8), but both
        // accepted flags suppress the prompts.
        Pref.putInt("PREF_COUNT_SHARE_APP", 12);
        Pref.putInt("PREF_COUNTRATE_ME", 16);
        MainActivity c = start();
        assertNull(shown());
        c.onBackPressed();
        assertNull(shown());
        assertTrue(c.isFinishing());
    }

    /** First start: a daily alarm at 20:00 starts ReminderService with TAG_START. */
    @Test
    public void firstStartSchedulesDailyReminderAtEight() {
        start();
        // The first start must have scheduled the reminder alarm.
        ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        // 20:00 is the default bedtime.
        assertEquals(20, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // The alarm's PendingIntent starts a service, not an activity.
        assertTrue(shadowOf(alarm.operation).isService());
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(ReminderService.class.getName(), intent.getComponent().getClassName());
        assertEquals(AlarmHelper.TAG_START, intent.getAction());
        // The first start also switches the bedtime reminder on.
        assertTrue(Pref.getBoolean("PREF_BEDTIME_ENABLE", false));
    }
}
