package storm.daily.english.utils;

import android.content.Context;

/**
 * Storage paths of the lesson database and the remote audio base. The paths depend on the app's
 * own storage, so init must run (ApplicationController.onCreate) before anything reads them.
 */
public class Constants {

    public static String DATABASE_DIRECTORY;
    public static String DATABASE_NAME;
    public static String DATABASE_NAME_ZIP;

    /**
     * Replaced by MainActivity from the settings' base_url_audio once settings load.
     */
    public static String BASE_URL_MP3_ONLINE = "https://dl.dropboxusercontent.com/s/example0000000/audio/";

    /**
     * Sets the paths once, as DatabaseHandler keeps the file name it took first.
     */
    public static void init(Context context) {
        if (DATABASE_DIRECTORY != null) {
            return;
        }
        DATABASE_DIRECTORY = context.getFilesDir().getPath() + "/database/";
        DATABASE_NAME = DATABASE_DIRECTORY + "english.db";
        DATABASE_NAME_ZIP = context.getFilesDir().getPath() + "/db1.zip";
    }

    /**
     * When the system property storm.server is set, the url's scheme://host[:port] is replaced by
     * its value, path and query kept. For example, with storm.server=http://127.0.0.1:8765,
     * "https://host.example/s/a.txt?dl=0" becomes "http://127.0.0.1:8765/s/a.txt?dl=0". Unset, the
     * url is returned unchanged.
     */
    public static String resolveUrl(String url) {
        String server = System.getProperty("storm.server");
        if (server == null || server.isEmpty() || url == null) {
            return url;
        }
        return url.replaceFirst("^[A-Za-z]+://[^/?#]*", server);
    }
}
