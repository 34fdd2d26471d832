package storm.daily.english;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import storm.daily.english.activity.database.DatabaseHandler;
import storm.daily.english.utils.Constants;
import storm.stub.LocalServer;

/** Starts the local stand-in server once per test JVM and waits for work on other threads. */
public final class TestSupport {
    private static LocalServer server;

    private TestSupport() {
    }

    public static LocalServer server() {
        if (server == null) {
            server = LocalServer.start(0);
            System.setProperty("storm.server", server.url());
        }
        return server;
    }

    /** Puts the server's lesson database where the app looks for it, as after a first start. */
    public static void installDatabase() throws Exception {
        File target = new File(Constants.DATABASE_NAME);
        target.getParentFile().mkdirs();
        Files.copy(server().database(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        if (DatabaseHandler.databaseHandler != null) {
            DatabaseHandler.databaseHandler.close();
        }
    }

    /** Runs the main looper, its clock and frames moving on, until the condition holds (ten seconds at most). */
    public static boolean idleUntil(BooleanSupplier condition) {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return false;
    }

    /** Every text shown in a view tree, one per line, to read a screen as a user does. */
    public static String textOf(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(textOf(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
