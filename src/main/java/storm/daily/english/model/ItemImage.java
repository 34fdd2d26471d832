package storm.daily.english.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One picture of a card. getCardList gives each card a single image with id 0, holding the image
 * name from the vocabulary table.
 */
public class ItemImage implements Serializable {
    @SerializedName("id")
    @Expose
    private int imageId;
    @SerializedName("image")
    @Expose
    private String image;

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
