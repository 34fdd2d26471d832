package storm.daily.english.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import storm.daily.english.TestSupport;
import storm.daily.english.adapter.HomeAdapter;
import storm.daily.english.service.DownloadService;
import storm.daily.english.utils.Constants;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Job 1: no database, DownloadService fetches and unzips it, then the five tabs fill from it. */
    @Test
    public void firstStartDownloadsDatabaseThenShowsTabs() {
        TestSupport.server();
        assertFalse(new File(Constants.DATABASE_NAME).exists());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        Application app = RuntimeEnvironment.getApplication();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), started.getComponent().getClassName());
        assertEquals(null, activity.pager.getAdapter());

        Robolectric.buildService(DownloadService.class, started).create().startCommand(0, 1);
        assertTrue(TestSupport.idleUntil(() -> activity.pager.getAdapter() != null));
        assertTrue(new File(Constants.DATABASE_NAME).exists());

        HomeAdapter adapter = (HomeAdapter) activity.pager.getAdapter();
        assertEquals(5, adapter.getCount());
        String[] expected = {"Nouns", "Daily Life", "Fruits", "Animals", "Notifications"};
        for (int i = 0; i < expected.length; i++) {
            int page = i;
            assertTrue("page " + i, TestSupport.idleUntil(
                    () -> TestSupport.textOf(adapter.getItem(page).getView()).contains(expected[page])));
        }
    }
}
