/*
 * Parses JSON replies into app models with org.json and Gson. It reads a status code or a single
 * field, builds an ItemSetting from the settings reply with a filtered list of other apps, maps a
 * group reply and reads a speaker array. Most methods catch parse errors and return a default,
 * such as -1, an empty string, a partly filled ItemSetting or an empty list. getListGroup has no
 * handling, so its errors reach the caller.
 */
package storm.daily.english.network;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import storm.daily.english.R;
import storm.daily.english.model.ItemGroup;
import storm.daily.english.model.ItemGroupResponse;
import storm.daily.english.model.ItemMyApp;
import storm.daily.english.model.ItemSetting;
import storm.daily.english.model.ItemSpeaker;
import storm.daily.english.utils.DeviceInfo;
import storm.daily.english.utils.JsonUtil;
import storm.daily.english.utils.LogUtils;
import storm.daily.english.utils.Version;

public class ParserUtils {

    /**
     * Returns -1 if the text is not JSON, "status" is not an integer string, or anything else
     * throws. For example {"status":" 200 "} gives 200 after the trim.
     */
    public static int CheckStatusCode(String jsonString) {
        int statusCode = -1;
        try {
            JSONObject object = new JSONObject(jsonString);
            statusCode = Integer.valueOf(JsonUtil.getValue(object, "status").trim());

        } catch (Exception e) {
            // The raw input is logged with the error so a bad reply can be seen.
            LogUtils.log("CheckStatusCode=======" + jsonString + e, Log.ERROR);

            e.printStackTrace();

        }
        return statusCode;
    }

    /**
     * Null or empty input returns "" without parsing, and a parse failure also returns "". The log
     * tag reuses the CheckStatusCode text.
     */
    public static String getItem(String jsonString, String item) {
        String itemString = "";
        if (jsonString != null && jsonString.length() > 0) {
            try {
                JSONObject object = new JSONObject(jsonString);
                itemString = JsonUtil.getValue(object, item).trim();

            } catch (Exception e) {
                LogUtils.log("CheckStatusCode=======" + e, Log.ERROR);

                e.printStackTrace();

            }
        }
        return itemString;
    }

    /**
     * Expects a root object whose "data" value parses as an object and whose "app" value parses as
     * an array. Only JSONException is caught, so on such a failure the ItemSetting comes back with
     * the fields set before it. For example, a bad "app" array leaves the app list unset while the
     * messages and sounds are already filled.
     */
    public static ItemSetting getSetting(Context context, String jsonString) {
        ItemSetting itemSetting = new ItemSetting();
        try {
            JSONObject mainObject = new JSONObject(jsonString);
            JSONObject object = new JSONObject(JsonUtil.getValue(mainObject, "data"));
            // The installed version name is compared with the server's "version". newVersion is
            // true only when the installed one is strictly lower, e.g. installed 1.2 against
            // server 1.3.
            Version mVersion = new Version(DeviceInfo.getNameVersion(context));
            Version versionData = new Version(JsonUtil.getValue(object, "version"));

            //Version
            if (mVersion.compareTo(versionData) < 0) {
                itemSetting.setNewVersion(true);
            } else {
                itemSetting.setNewVersion(false);
            }

            //Message
            itemSetting.setMessenger(JsonUtil.getValue(object, context.getResources().getString(R.string.message_key)));
            itemSetting.setProMessenger(JsonUtil.getValue(object, "pro_message"));
            // Force update is on only for the value "1", in any case; any other value turns it
            // off.
            itemSetting.setForceUpdate(JsonUtil.getValue(object, "force_update").equalsIgnoreCase("1"));
            itemSetting.setLink(JsonUtil.getValue(object, "link"));
            itemSetting.setPro_link(JsonUtil.getValue(object, "pro_link"));

            //Facebook ID
            itemSetting.setFbBanner(JsonUtil.getValue(object, "fb_banner"));
            itemSetting.setFbNative(JsonUtil.getValue(object, "fb_native"));
            itemSetting.setFbInterstitial(JsonUtil.getValue(object, "fb_interstitial"));
            itemSetting.setShareButton(JsonUtil.getValue(object, "share_button"));

            //Melodies
            itemSetting.setSoundClap(JsonUtil.getValue(object, "sound_clap"));
            itemSetting.setSoundNice(JsonUtil.getValue(object, "sound_nice"));
            itemSetting.setSoundGreat(JsonUtil.getValue(object, "sound_great"));
            itemSetting.setSoundGoodJob(JsonUtil.getValue(object, "sound_good_job"));
            itemSetting.setSoundAmazing(JsonUtil.getValue(object, "sound_amazing"));
            itemSetting.setSoundWellDone(JsonUtil.getValue(object, "sound_well_done"));
            itemSetting.setSoundFantastic(JsonUtil.getValue(object, "sound_fantasitic"));
            itemSetting.setSoundYouareawsome(JsonUtil.getValue(object, "sound_youareawsome"));
            itemSetting.setSoundWrong(JsonUtil.getValue(object, "sound_wrong"));
            itemSetting.setBaseUrlAudio(JsonUtil.getValue(object, "base_url_audio"));
            itemSetting.setShareMessage(JsonUtil.getValue(object, "share_message"));


            //List App
            JSONArray jsonArray = new JSONArray(JsonUtil.getValue(mainObject, "app"));
            ArrayList<ItemMyApp> listApp = new ArrayList<ItemMyApp>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject objectMyApp = jsonArray.getJSONObject(i);
                ItemMyApp itemMyApp = new ItemMyApp();
                itemMyApp.setId(JsonUtil.getValue(objectMyApp, "package"));
                itemMyApp.setName(JsonUtil.getValue(objectMyApp, "name"));
                itemMyApp.setUrlPhoto(JsonUtil.getValue(objectMyApp, "url_photo"));
                itemMyApp.setPlayStore(JsonUtil.getValue(objectMyApp, "playstore"));
                itemMyApp.setType(JsonUtil.getValue(objectMyApp, "type"));
                itemMyApp.setIsPro(JsonUtil.getValue(objectMyApp, "is_pro"));
                itemMyApp.setPriority(JsonUtil.getValue(objectMyApp, "priority"));
                itemMyApp.setVersion(JsonUtil.getValue(objectMyApp, "version"));
                itemMyApp.setDes(JsonUtil.getValue(objectMyApp, "des"));
                // Leaves out the entry for this app's own package and any package already
                // installed on the device.
                if (!itemMyApp.getId().equalsIgnoreCase(context.getPackageName()) && !DeviceInfo.appInstalledOrNot(context, itemMyApp.getId())) {
                    listApp.add(itemMyApp);
                }
            }

            itemSetting.setListMyApp(listApp);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return itemSetting;
    }

    /**
     * Gson maps the whole reply; malformed JSON throws to the caller, and the returned list is the
     * one held in the response object.
     */
    public static List<ItemGroup> getListGroup(String response) {
        Gson gson = new Gson();
        ItemGroupResponse itemGroupResponse = gson.fromJson(response, ItemGroupResponse.class);
        List<ItemGroup> itemGroupList = itemGroupResponse.getData();
        return itemGroupList;
    }

    /**
     * Expects a top-level JSON array; on a parse error it returns the speakers read before the
     * failure, possibly none.
     */
    public static List<ItemSpeaker> getListSpeaker(String response) {
        List<ItemSpeaker> arrList = new ArrayList<ItemSpeaker>();
        try {
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                ItemSpeaker itemSpeaker = new ItemSpeaker();
                itemSpeaker.setName(JsonUtil.getValue(object, "name"));
                itemSpeaker.setSentence(JsonUtil.getValue(object, "sentence"));
                arrList.add(itemSpeaker);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrList;
    }


}
