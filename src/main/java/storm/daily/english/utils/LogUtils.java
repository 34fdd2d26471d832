/*
 * Thin wrappers over android.util.Log: d, e and w take the caller's tag, while both log methods
 * write under the fixed tag devlog.
 */
package storm.daily.english.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "devlog";

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }

    /**
     * priority is one of the android.util.Log levels, e.g. Log.ERROR.
     */
    public static void log(String message, int priority) {
        // Log.println takes the level as a number, so any Log level works here.
        Log.println(priority, TAG, message);
    }
}
