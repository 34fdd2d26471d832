/*
 * Holds app-wide settings parsed from the string stored under PREF_SETTING and shares them through
 * one static instance. getInstance parses lazily the first time that preference is non-empty, then
 * keeps returning the cached object. resetValues parses again so that a newly stored string takes
 * effect. Until the preference holds something, getInstance returns null, so callers must check
 * for it. The remaining members are plain getters and setters for the parsed values.
 */
package storm.daily.english.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import storm.daily.english.network.ParserUtils;
import storm.daily.english.utils.Pref;

public class ItemSetting {
  /**
   * Both flags are false until a setter changes them.
   */
  boolean isNewVersion;
  boolean isForceUpdate;
  String link;
  String pro_link;
  String messenger;
  String proMessenger;
  String fbBanner;
  String fbNative;
  String fbInterstitial;
  String baseUrlAudio;

  String soundClap;
  String soundNice;
  String soundGreat;
  String soundGoodJob;
  String soundAmazing;
  String soundWellDone;
  String soundFantastic;
  String soundYouareawsome;
  String soundWrong;
  String shareMessage;
  /**
   * Starts as an empty list, so getListMyApp returns non-null unless setListMyApp is given null.
   */
  List<ItemMyApp> listMyApp = new ArrayList<>();
  /**
   * Defaults to an empty string rather than null; the String fields without initializers, apart
   * from shareMessage, stay null until set.
   */
  String shareButton = "";

  public static String listCardPath = "com/s/example0000000/list_card.txt?dl=0";

  /**
   * As a static field this one instance lives for the whole process and is shared by all callers.
   * resetValues replaces it only when the preference is non-empty, so an earlier value stays if
   * the preference is later emptied.
   */
  private static ItemSetting itemSetting = null;

  /**
   * The preference is read twice, once to test for emptiness and once to parse. Both reads use an
   * empty-string default, so a missing key is treated like an empty one and never reaches the
   * parser.
   */
  public static ItemSetting getInstance(Context context) {
    if (itemSetting == null && !Pref.getString("PREF_SETTING", "").isEmpty()) {
      itemSetting = ParserUtils.getSetting(context, Pref.getString("PREF_SETTING", ""));
    }
    return itemSetting;
  }

  public static void resetValues(Context context) {
    if (!Pref.getString("PREF_SETTING", "").isEmpty()) {
      itemSetting = ParserUtils.getSetting(context, Pref.getString("PREF_SETTING", ""));
    }
  }

  /**
   * shareMessage starts empty, so getShareMessage returns an empty string rather than null before
   * any setter runs.
   */
  public ItemSetting() {
    shareMessage ="";
  }
  public String getShareMessage() {
    return shareMessage;
  }

  public void setShareMessage(String shareMessage) {
    this.shareMessage = shareMessage;
  }

  public List<ItemMyApp> getListMyApp() {
    return listMyApp;
  }

  public void setListMyApp(List<ItemMyApp> listMyApp) {
    this.listMyApp = listMyApp;
  }

  public String getBaseUrlAudio() {
    return baseUrlAudio;
  }

  public void setBaseUrlAudio(String baseUrlAudio) {
    this.baseUrlAudio = baseUrlAudio;
  }

  public String getSoundClap() {
    return soundClap;
  }

  public void setSoundClap(String soundClap) {
    this.soundClap = soundClap;
  }

  public String getSoundNice() {
    return soundNice;
  }

  public void setSoundNice(String soundNice) {
    this.soundNice = soundNice;
  }

  public String getSoundGreat() {
    return soundGreat;
  }

  public void setSoundGreat(String soundGreat) {
    this.soundGreat = soundGreat;
  }

  public String getSoundGoodJob() {
    return soundGoodJob;
  }

  public void setSoundGoodJob(String soundGoodJob) {
    this.soundGoodJob = soundGoodJob;
  }

  public String getSoundAmazing() {
    return soundAmazing;
  }

  public void setSoundAmazing(String soundAmazing) {
    this.soundAmazing = soundAmazing;
  }

  public String getSoundWellDone() {
    return soundWellDone;
  }

  public void setSoundWellDone(String soundWellDone) {
    this.soundWellDone = soundWellDone;
  }

  public String getSoundFantastic() {
    return soundFantastic;
  }

  public void setSoundFantastic(String soundFantastic) {
    this.soundFantastic = soundFantastic;
  }

  public String getSoundYouareawsome() {
    return soundYouareawsome;
  }

  public void setSoundYouareawsome(String soundYouareawsome) {
    this.soundYouareawsome = soundYouareawsome;
  }

  public String getSoundWrong() {
    return soundWrong;
  }

  public void setSoundWrong(String soundWrong) {
    this.soundWrong = soundWrong;
  }

  public String getFbBanner() {
    return fbBanner;
  }

  public void setFbBanner(String fbBanner) {
    this.fbBanner = fbBanner;
  }

  public String getFbNative() {
    return fbNative;
  }

  public void setFbNative(String fbNative) {
    this.fbNative = fbNative;
  }

  public String getFbInterstitial() {
    return fbInterstitial;
  }

  public void setFbInterstitial(String fbInterstitial) {
    this.fbInterstitial = fbInterstitial;
  }

  public boolean isNewVersion() {
    return isNewVersion;
  }

  public void setNewVersion(boolean newVersion) {
    isNewVersion = newVersion;
  }

  public String getMessenger() {
    return messenger;
  }

  public void setMessenger(String messenger) {
    this.messenger = messenger;
  }

  public boolean isForceUpdate() {
    return isForceUpdate;
  }

  public void setForceUpdate(boolean forceUpdate) {
    isForceUpdate = forceUpdate;
  }

  public String getPro_link() {
    return pro_link;
  }

  public void setPro_link(String pro_link) {
    this.pro_link = pro_link;
  }

  public String getLink() {
    return link;
  }

  public void setLink(String link) {
    this.link = link;
  }

  public String getProMessenger() {
    return proMessenger;
  }

  public void setProMessenger(String proMessenger) {
    this.proMessenger = proMessenger;
  }

  public String getShareButton() {
    return shareButton;
  }

  public void setShareButton(String shareButton) {
    this.shareButton = shareButton;
  }
}
