/*
 * Constants for network requests: the key of the auth token parameter and the addresses of remote
 * text files that are fetched as app lists, settings and groups.
 */
package storm.daily.english.network;

import storm.daily.english.model.ItemSetting;

public class Parameter {

    public final static String PARAM_AUTHEN_TOKEN = "auth_token";
    public final static String URL_GET_LIST_APP = "https://dl.dropboxusercontent.com/s/cv70b6k0jaxxqwe/list_app.txt?dl=0";
    public final static String URL_GET_LIST_MELODIES = "https://dl.dropboxusercontent.com/s/2euawvbdytcy746/flashcard_setting.txt?dl=0";
    public final static String URL_GET_LIST_SETTING = "https://dl.dropboxusercontent.com/s/vm4xbp3cson0g5l/storm.english.grammar.test.txt?dl=0";
    public final static String dsd = "ip?dl=0";
    public static String dodasdfsdf="Do";

    /**
     * Built by appending ItemSetting.listCardPath to a fixed host prefix, so that field decides
     * which file is fetched.
     */
    public final static String URL_GET_LIST_GROUP = "https://dl.dropboxusercontent."+ ItemSetting.listCardPath;


}
