package storm.daily.english.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A vocabulary sub topic with its cards. It travels between screens as the "ITEM_GROUP" extra.
 */
public class ItemSubTopic implements Serializable {
    private int subTopicId;
    private String name;
    private String image;
    private List<ItemCard> itemCardList = new ArrayList<>();

    public int getSubTopicId() {
        return subTopicId;
    }

    public void setSubTopicId(int subTopicId) {
        this.subTopicId = subTopicId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public List<ItemCard> getItemCardList() {
        return itemCardList;
    }

    public void setItemCardList(List<ItemCard> itemCardList) {
        this.itemCardList = itemCardList;
    }

    /**
     * The lesson's star rating as a percentage of five stars, capped at 100. The rating is the
     * one CardPagerAdapter shows: the stored correct counts summed and divided by four fifths of
     * the card count (integer division). For example, 6 cards give a divisor of 4, so 10 correct
     * rate 2.5 stars, which is 50, and 20 or more correct give 100. Under 2 cards the divisor is
     * 0: any correct answer then gives 100 and none gives 0
     * (the NaN rate casts to 0).
     */
    public int getPercent() {
        int correctCount = 0;
        for (ItemCard itemCard : itemCardList) {
            correctCount = correctCount + itemCard.getCorrectCountInDB();
        }
        float rate = (float) correctCount / (itemCardList.size() * 4 / 5);
        return (int) Math.min(100f, rate * 100 / 5);
    }
}
