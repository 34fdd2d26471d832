/*
 * Builds the parameter map for the settings request. getSetting copies in the common parameters,
 * which hold only the auth token key with an empty value. It then logs each entry and returns a
 * new HashMap.
 */
package storm.daily.english.network;

import java.util.HashMap;
import java.util.Map;

import storm.daily.english.utils.LogUtils;

public class PaserParameter {
    /**
     * The separator line is logged once, before the first entry; an empty map logs nothing.
     */
    private static void logParam(Map<String, String> getPostingDetail) {
        int i = 0;
        for (Map.Entry<String, String> e : getPostingDetail.entrySet()) {
            if (i == 0) {
                LogUtils.log("==========================================");
                i++;
            }
            LogUtils.log(e.getKey() + ": " + e.getValue());
        }
    }

    private static Map<String, String> commonParam() {
        Map<String, String> params = new HashMap<String, String>();
        params.put(Parameter.PARAM_AUTHEN_TOKEN, "");
        return params;
    }

    public static Map<String, String> getSetting() {
        Map<String, String> params = new HashMap<String, String>();
        params.putAll(commonParam());
        logParam(params);
        return params;
    }


}
