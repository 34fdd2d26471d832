package storm.daily.english.activity.lesson;

import java.util.ArrayList;
import java.util.List;

import storm.daily.english.model.ItemCard;
import storm.daily.english.model.ItemSubTopic;

/**
 * One page of the lesson pager: a title, the card names as content, the lesson's cards and the
 * per-lesson sub topic handed to the game. The card list starts empty, never null, because
 * LessonActivity adds to it directly.
 */
public class CardItem {
    private String title;
    private String content;
    private List<ItemCard> itemCardList = new ArrayList<>();
    private ItemSubTopic itemSubTopic;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<ItemCard> getItemCardList() {
        return itemCardList;
    }

    public void setItemCardList(List<ItemCard> itemCardList) {
        this.itemCardList = itemCardList;
    }

    public ItemSubTopic getItemSubTopic() {
        return itemSubTopic;
    }

    public void setItemSubTopic(ItemSubTopic itemSubTopic) {
        this.itemSubTopic = itemSubTopic;
    }
}
