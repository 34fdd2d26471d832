/*
 * Holds one vocabulary card. Gson maps it from JSON through the @SerializedName keys, and Java
 * serialization carries it whole between screens.
 */
package storm.daily.english.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A vocabulary card. correctCountInDB is the count read from the database; correctCount is the
 * value DatabaseHandler.updateCorrectCount writes back, and it starts from the stored count. A card that only carries an ad has
 * itemAdvertisment set; it is transient, so it is null again after deserialization.
 */
public class ItemCard implements Serializable {
    /**
     * Read from the JSON key "id". Other code uses it to identify the card.
     */
    @SerializedName("id")
    @Expose
    private int cardId;
    @SerializedName("name")
    @Expose
    private String cardName;
    @SerializedName("pronounce")
    @Expose
    private String cardPronounce;
    @SerializedName("sound")
    @Expose
    private String sound;
    @SerializedName("sound_more")
    @Expose
    private String soundMore;
    @SerializedName("gif")
    @Expose
    private String gif;
    @SerializedName("desc")
    @Expose
    private String desc;
    @SerializedName("usage")
    @Expose
    private String usage;
    @SerializedName("video")
    @Expose
    private String video;
    /**
     * A plain boolean taken from the key "favorite"; it is false when the key is absent.
     */
    @SerializedName("favorite")
    @Expose
    private boolean favorite;
    /**
     * Read from the JSON key "correct". setCorrectCountInDB overwrites it, so a value parsed here
     * does not survive a later load from the database.
     */
    @SerializedName("correct")
    @Expose
    private int correctCount;
    private int correctCountInDB;
    /**
     * Null when the JSON has no "images" key, so callers must check before they read it.
     */
    @SerializedName("images")
    @Expose
    private List<ItemImage> itemImageList;
    private transient ItemAdvertisment itemAdvertisment;

    public ItemAdvertisment getItemAdvertisment() {
        return itemAdvertisment;
    }

    public void setItemAdvertisment(ItemAdvertisment itemAdvertisment) {
        this.itemAdvertisment = itemAdvertisment;
    }

    public int getCardId() {
        return cardId;
    }

    public void setCardId(int cardId) {
        this.cardId = cardId;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getCardPronounce() {
        return cardPronounce;
    }

    public void setCardPronounce(String cardPronounce) {
        this.cardPronounce = cardPronounce;
    }

    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public String getSoundMore() {
        return soundMore;
    }

    public void setSoundMore(String soundMore) {
        this.soundMore = soundMore;
    }

    public String getGif() {
        return gif;
    }

    public void setGif(String gif) {
        this.gif = gif;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUsage() {
        return usage;
    }

    public void setUsage(String usage) {
        this.usage = usage;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public int getCorrectCount() {
        return correctCount;
    }

    /**
     * Leaves correctCountInDB as it is, so the two counts can differ. For example,
     * setCorrectCountInDB(3) and then setCorrectCount(4) leave 4 here and 3 stored.
     */
    public void setCorrectCount(int correctCount) {
        this.correctCount = correctCount;
    }

    public int getCorrectCountInDB() {
        return correctCountInDB;
    }

    /**
     * Also moves correctCount to the stored value, so a game adds to what was saved before.
     */
    public void setCorrectCountInDB(int correctCountInDB) {
        this.correctCountInDB = correctCountInDB;
        this.correctCount = correctCountInDB;
    }

    public List<ItemImage> getItemImageList() {
        return itemImageList;
    }

    public void setItemImageList(List<ItemImage> itemImageList) {
        this.itemImageList = itemImageList;
    }
}
