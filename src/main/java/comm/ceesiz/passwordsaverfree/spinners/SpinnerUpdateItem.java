package comm.ceesiz.passwordsaverfree.spinners;

/**
 * Immutable holder for one spinner row: a drawable resource id, the label shown and a category
 * string, all set once by the constructor with no setters.
 */
public class SpinnerUpdateItem {

    private int imageId;
    private String type;
    private String category;


    public SpinnerUpdateItem(int imageId, String type, String category) {
        this.imageId = imageId;
        this.type = type;
        this.category = category;
    }

    public int getImageId() {
        return imageId;
    }

    public String getType() {
        return type;
    }

    public String getCategory() {
        return category;
    }
}
