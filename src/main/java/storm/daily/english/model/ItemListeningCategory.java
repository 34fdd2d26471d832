/*
 * Model of a listening category whose setters clean their input. The name and the image pass
 * through StringUtils.decode, and the image is then rebuilt from its file name under a fixed host
 * and the image path segment.
 */
package storm.daily.english.model;

import storm.daily.english.utils.StringUtils;

public class ItemListeningCategory {
    private int categoryId;
    private String catygoryName;
    private String image;
    private String number;
    private transient ItemAdvertisment itemAdvertisment;
    String preDi = "image";
    public ItemAdvertisment getItemAdvertisment() {
        return itemAdvertisment;
    }

    public void setItemAdvertisment(ItemAdvertisment itemAdvertisment) {
        this.itemAdvertisment = itemAdvertisment;
    }
    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCatygoryName() {
        return catygoryName;
    }

    public void setCatygoryName(String catygoryName) {
        this.catygoryName = StringUtils.decode(catygoryName);
    }

    public String getImage() {
        return image;
    }
    public void setImage(String image) {
        this.image = StringUtils.decode(image);
        // Only the last path segment is kept, so a/b/cat.png becomes the fixed host, the image
        // segment and cat.png, whatever folders the input named.
        String[] split = this.image.split("/");
        if (split.length > 0) {
            this.image = "http://media-host.example//"+preDi +"/"+ split[split.length - 1];
        }
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
