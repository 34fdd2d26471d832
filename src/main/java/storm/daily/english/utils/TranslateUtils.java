package storm.daily.english.utils;

import org.json.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class TranslateUtils {

    /**
     * Asks the translation service for text from language code from to language code to and
     * returns the translation, "" when there is none or on any failure. It blocks, so it is called
     * off the main thread.
     */
    public static String translateText(String text, String from, String to) {
        HttpURLConnection connection = null;
        try {
            String url = "https://translate.googleapis.com/translate_a/single?client=gtx&sl=" + from
                    + "&tl=" + to + "&dt=t&q=" + URLEncoder.encode(text, "UTF-8");
            connection = (HttpURLConnection) new URL(Constants.resolveUrl(url)).openConnection();
            connection.setRequestMethod("GET");
            InputStream input = connection.getInputStream();
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] data = new byte[4096];
            int count;
            while ((count = input.read(data)) != -1) {
                output.write(data, 0, count);
            }
            input.close();

            // The reply is [[["<translation>","<text>",...],...],...]: the translation is element 0
            // of each entry of the first element, joined.
            JSONArray reply = new JSONArray(output.toString("UTF-8"));
            StringBuilder result = new StringBuilder();
            if (reply.length() > 0 && reply.get(0) instanceof JSONArray) {
                JSONArray entries = reply.getJSONArray(0);
                for (int i = 0; i < entries.length(); i++) {
                    result.append(entries.getJSONArray(i).getString(0));
                }
            }
            return result.toString();
        } catch (Exception e) {
            LogUtils.e("devlog", "translateText " + e);
            return "";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
