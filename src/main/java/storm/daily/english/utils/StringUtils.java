package storm.daily.english.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class StringUtils {

    /**
     * The lesson database stores its text fields as Base64 of UTF-8 text; this returns the text.
     * For example, "SGVsbG8=" gives "Hello". null gives "".
     */
    public static String decode(String value) {
        if (value == null) {
            return "";
        }
        return new String(Base64.decode(value, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    /**
     * The word out of a tapped document link. For example, "http://word%20/" gives "word".
     */
    public static String formatInputTranslate(String url) {
        String input = url;
        int scheme = input.indexOf("://");
        if (scheme >= 0) {
            input = input.substring(scheme + 3);
        }
        while (input.endsWith("/")) {
            input = input.substring(0, input.length() - 1);
        }
        try {
            input = URLDecoder.decode(input, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            LogUtils.e("devlog", "formatInputTranslate " + e);
        }
        return input.trim();
    }
}
