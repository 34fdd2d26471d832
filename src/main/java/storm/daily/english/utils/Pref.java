package storm.daily.english.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static wrapper over the app's one SharedPreferences file. init must run before any get or put.
 * Writes are committed at once, so a read right after a write sees the new value.
 */
public class Pref {

    private static final String PREF_NAME = "storm_daily_english";
    private static SharedPreferences sharedPreferences;

    public static void init(Context context) {
        sharedPreferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isNull() {
        return sharedPreferences == null;
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sharedPreferences.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).commit();
    }

    public static int getInt(String key, int defValue) {
        return sharedPreferences.getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        sharedPreferences.edit().putInt(key, value).commit();
    }

    public static String getString(String key, String defValue) {
        return sharedPreferences.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        sharedPreferences.edit().putString(key, value).commit();
    }

    public static float getFloat(String key, float defValue) {
        return sharedPreferences.getFloat(key, defValue);
    }

    public static void putFloat(String key, float value) {
        sharedPreferences.edit().putFloat(key, value).commit();
    }

    /**
     * Removes every stored value; later reads return their defaults.
     */
    public static void clearAll() {
        sharedPreferences.edit().clear().commit();
    }
}
