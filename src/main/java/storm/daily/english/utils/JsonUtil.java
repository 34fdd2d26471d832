package storm.daily.english.utils;

import org.json.JSONObject;

public class JsonUtil {

    /**
     * The value under key as text (a nested object or array as its JSON text), "" when absent.
     */
    public static String getValue(JSONObject object, String key) {
        if (object == null || !object.has(key)) {
            return "";
        }
        return object.opt(key).toString();
    }
}
