package storm.daily.english.model;

/**
 * Posted on EventBus when a card's correct count changes, so open lesson screens can copy it.
 */
public class MessageEvent {
    private ItemCard itemCard;

    public MessageEvent(ItemCard itemCard) {
        this.itemCard = itemCard;
    }

    public ItemCard getItemCard() {
        return itemCard;
    }

    public void setItemCard(ItemCard itemCard) {
        this.itemCard = itemCard;
    }
}
