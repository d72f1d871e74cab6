package comm.ceesiz.passwordsaverfree.realm.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.UUID;

/**
 * Description : Model for 'password' realm database -Level 1-
 *               This DB just holds A TYPE major, category image, category name
 *               and whether the type is a favorite.
 */


public class TypeOne extends RealmObject {

    @PrimaryKey
    private String primaryKey;          // Unique-Key for database
    private int typeOneImageId;         // image-id of the category image that user selected
    private String typeOneCategory;     // type of user's password (e.g  Social Media)
    private String typeOneType;         // type of user's password (e.g  Facebook)
    /**
     * 1 marks a favorite and 0, the default, does not. RecyclerAdapter checks for == 1, so any
     * other value shows as not favorite.
     */
    private int typeOneIsFavorite;      // type is favorite or not

    // No args constructor
    public TypeOne() { this.primaryKey = UUID.randomUUID().toString();this.typeOneIsFavorite = 0; }

    /**
     * Gets a random UUID key like the no-args constructor, and always starts as not favorite.
     */
    public TypeOne(int typeOneImageId, String typeOneCategory, String typeOneType) {
        this.primaryKey = UUID.randomUUID().toString();
        this.typeOneImageId = typeOneImageId;
        this.typeOneCategory = typeOneCategory;
        this.typeOneType = typeOneType;
        this.typeOneIsFavorite = 0;
    }

    /**
     * Keeps primaryKey but resets the favorite flag to 0, so an entry saved after setAll loses its
     * favorite mark.
     */
    public void setAll(int typeOneImageId, String typeOneCategory, String typeOneType){
        this.typeOneImageId = typeOneImageId;
        this.typeOneCategory = typeOneCategory;
        this.typeOneType = typeOneType;
        this.typeOneIsFavorite = 0;
    }

    public String getPrimaryKey() { return primaryKey; }

    public void setPrimaryKey(String primaryKey) { this.primaryKey = primaryKey; }

    public int getTypeOneImageId() { return typeOneImageId; }

    public void setTypeOneImageId(int typeOneImageId) { this.typeOneImageId = typeOneImageId; }

    public String getTypeOneCategory() { return typeOneCategory; }

    public void setTypeOneCategory(String typeOneCategory) { this.typeOneCategory = typeOneCategory; }

    public String getTypeOneType() { return typeOneType; }

    public void setTypeOneType(String typeOneType) { this.typeOneType = typeOneType; }

    public int getTypeOneIsFavorite() { return typeOneIsFavorite; }

    public void setTypeOneIsFavorite(int typeOneIsFavorite) { this.typeOneIsFavorite = typeOneIsFavorite; }
}
