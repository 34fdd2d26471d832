/*
 * Holds one group of cards, as Gson maps it from the JSON keys id, name, image, member and cards.
 */
package storm.daily.english.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A card group, read from the groups table or from the card list file through
 * ItemGroupResponse.
 */
public class ItemGroup {
    @SerializedName("id")
    @Expose
    private int groupId;
    @SerializedName("name")
    @Expose
    private String groupName;
    @SerializedName("image")
    @Expose
    private String image;
    /**
     * An int read from the key "member"; it is 0 when the key is absent.
     */
    @SerializedName("member")
    @Expose
    private int member;
    /**
     * Null when the JSON has no "cards" key; ItemGroup never creates an empty list itself.
     */
    @SerializedName("cards")
    @Expose
    private List<ItemCard> itemCardList;

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getMember() {
        return member;
    }

    public void setMember(int member) {
        this.member = member;
    }

    public List<ItemCard> getItemCardList() {
        return itemCardList;
    }

    public void setItemCardList(List<ItemCard> itemCardList) {
        this.itemCardList = itemCardList;
    }
}
