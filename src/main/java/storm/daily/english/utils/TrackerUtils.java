package storm.daily.english.utils;

/**
 * Records analytics events, screens and caught exceptions in the log.
 */
public class TrackerUtils {

    private static final String TAG = "Tracker";

    public static void sendEvent(String category, String action) {
        LogUtils.d(TAG, "event " + category + ": " + action);
    }

    public static void trackerScreen(String name) {
        LogUtils.d(TAG, "screen " + name);
    }

    public static void logException(Throwable e) {
        LogUtils.e(TAG, "exception " + e);
    }
}
