/*
 * Robolectric tests of the app's first start. With the database file removed, MainActivity starts
 * DownloadService instead of filling its tabs, and Robolectric only records that start. Each test
 * therefore runs the recorded service itself, then checks the pager adapter, the database file,
 * the last notification and the progress broadcasts. The setup points the "storm.server" system
 * property at the TestSupport server, and host() replaces it with a local HttpServer for the
 * failure and chunked cases. download() takes the next recorded service start, so it must run
 * after MainActivity has been built.
 */
package storm.daily.english.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import storm.daily.english.TestSupport;
import storm.daily.english.activity.database.DatabaseHandler;
import storm.daily.english.adapter.HomeAdapter;
import storm.daily.english.service.DownloadService;
import storm.daily.english.utils.Constants;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Each test starts as a first start: no database yet. */
    @Before
    public void noDatabase() {
        // Removing the file is what makes MainActivity treat the launch as a first start. The
        // directory is kept so the download has somewhere to unzip.
        new File(Constants.DATABASE_NAME).delete();
        new File(Constants.DATABASE_DIRECTORY).mkdirs();
        // The static handler can outlive a test; closing it keeps the next test from using a
        // connection to the file that was just deleted.
        if (DatabaseHandler.databaseHandler != null) {
            DatabaseHandler.databaseHandler.close();
        }
        // The app reads its server from this property; host() overwrites it later when a test
        // needs a different reply.
        System.setProperty("storm.server", TestSupport.server().url());
    }

    /** No database, DownloadService fetches and unzips it, then the five tabs fill from it. */
    @Test
    public void firstStartDownloadsDatabaseThenShowsTabs() {
        TestSupport.server();
        assertFalse(new File(Constants.DATABASE_NAME).exists());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric records started services without running them, so the test takes the intent
        // and runs DownloadService at the next step.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), started.getComponent().getClassName());
        // No database yet, so the pager has no adapter until the download finishes.
        assertEquals(null, activity.pager.getAdapter());

        // startCommand(0, 1) passes flags 0 and start id 1 to onStartCommand.
        Robolectric.buildService(DownloadService.class, started).create().startCommand(0, 1);
        assertTrue(TestSupport.idleUntil(() -> activity.pager.getAdapter() != null));
        assertTrue(new File(Constants.DATABASE_NAME).exists());

        HomeAdapter adapter = (HomeAdapter) activity.pager.getAdapter();
        assertEquals(5, adapter.getCount());
        String[] expected = {"Nouns", "Daily Life", "Fruits", "Animals", "Notifications"};
        for (int i = 0; i < expected.length; i++) {
            // The lambda needs an effectively final copy of the loop index.
            int page = i;
            assertTrue("page " + i, TestSupport.idleUntil(
                    () -> TestSupport.textOf(adapter.getItem(page).getView()).contains(expected[page])));
        }
    }

    /** The user leaves while the database downloads; back in the app, the tabs are there. */
    @Test
    public void downloadEndingInBackgroundStillShowsTabs() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Stopping before the download ends makes the completion arrive while the activity is in
        // the background.
        controller.pause().stop();
        download();
        assertTrue(new File(Constants.DATABASE_NAME).exists());
        // The tabs must appear once the activity comes back, even though the download ended while
        // it was stopped.
        controller.start().resume();
        assertTrue(TestSupport.idleUntil(() -> controller.get().pager.getAdapter() != null));
        assertEquals(5, controller.get().pager.getAdapter().getCount());
    }

    /** A server error or a broken archive is not reported as success: no tabs, no database, a failure notice. */
    @Test
    public void failedDownloadIsNotSuccess() throws Exception {
        byte[] page = "not found".getBytes(StandardCharsets.UTF_8);
        // Both hosts send the same non-archive body, one with status 404 and one with 200. The
        // loop runs the same failure checks once per host and stops each host at the end of its
        // pass.
        for (HttpServer host : new HttpServer[]{host(404, page, false), host(200, page, false)}) {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            Notification last = download();
            // Runs any work posted to the main thread before checking that no adapter was set.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(null, activity.pager.getAdapter());
            assertFalse(new File(Constants.DATABASE_NAME).exists());
            assertEquals("Download failed", last.extras.getString(Notification.EXTRA_TEXT));
            host.stop(0);
        }
    }

    /** A server that sends no Content-Length: progress stays within 0 to 100 and the tabs appear. */
    @Test
    public void downloadWithoutLengthShowsTabs() throws Exception {
        // Fetches valid archive bytes from the test server so the local host can resend them
        // without a length.
        byte[] zip = new URL(TestSupport.server().url() + "/s/xxxxxxxxxxxxxxx/db1.zip").openStream().readAllBytes();
        HttpServer host = host(200, zip, true);
        List<Integer> progress = new ArrayList<>();
        // Collects every progress value that DownloadService broadcasts; with no Content-Length
        // the service cannot divide by a known size, and the values must still stay within 0 to
        // 100.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                progress.add(intent.getIntExtra(DownloadService.EXTRA_INTENT_SIZE, 0));
            }
        }, new IntentFilter(DownloadService.EXTRA_ACTION_DOWNLOAD_DATABASE));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        download();
        assertTrue(TestSupport.idleUntil(() -> activity.pager.getAdapter() != null));
        // At least one progress broadcast is required, so the range check below cannot pass on an
        // empty list.
        assertFalse(progress.isEmpty());
        for (int percent : progress) {
            assertTrue(progress.toString(), percent >= 0 && percent <= 100);
        }
        host.stop(0);
    }

    /** Runs the DownloadService that MainActivity started until it stops itself; returns its last notification. */
    private Notification download() {
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), started.getComponent().getClassName());
        DownloadService service = Robolectric.buildService(DownloadService.class, started).create().startCommand(0, 1).get();
        // Waits until the service has called stopSelf, which means the download has ended, in
        // success or in failure.
        assertTrue(TestSupport.idleUntil(() -> shadowOf(service).isStoppedBySelf()));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // DownloadService's notification is read under id 1.
        return shadowOf(notifications).getNotification(1);
    }

    /** Points the app at a host answering every request with this code and body, chunked (no Content-Length) or not. */
    private static HttpServer host(int code, byte[] body, boolean chunked) throws Exception {
        // Port 0 lets the system pick a free port; a backlog of 0 uses the default.
        HttpServer host = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        host.createContext("/", exchange -> {
            // With com.sun.net.httpserver, a length of 0 sends the body chunked with no
            // Content-Length, while a positive length sets Content-Length.
            exchange.sendResponseHeaders(code, chunked ? 0 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        host.start();
        // Only the latest call to host() decides which server the app uses.
        System.setProperty("storm.server", "http://127.0.0.1:" + host.getAddress().getPort());
        return host;
    }
}
