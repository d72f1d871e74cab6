package comm.ceesiz.passwordsaverfree.realm.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.UUID;

/**
 * Description : Model for 'password' realm database
 *               This DB will be used to handle application's password data
 */


public class PassOne extends RealmObject {

    @PrimaryKey
    private String primaryKey;          // Unique-Key for database
    /**
     * Kept as a String and never parsed here, so its format is whatever callers write.
     */
    private String lastDate;            // the last time(date) password edited
    private int passImageId;            // image-id of the category image that user selected
    private String passCategory;        // type of user's password (e.g  Social Media)
    private String passType;            // type of user's password (e.g  Facebook)
    private String passUser;            // User enter this user-name
    private String password;            // User enter this field password
    private int passBackgroundColor;    // WHICH Row background color will be used for this password
    private String passNotice;
    private String passOneURL;          // to handle user enter a URL


    // No args constructor
    public PassOne() {
        // Every new instance gets a random UUID key, so separately created entries do not share a
        // row unless setPrimaryKey overwrites it.
        this.primaryKey = UUID.randomUUID().toString();
        this.passNotice = null;
    }

    /**
     * Starts with the same defaults as setAll: URL and notice are null and must be set separately.
     * primaryKey is the only field setAll does not touch.
     */
    public PassOne(int passImageId, String passCategory, String passType, String passUser, String password, String lastDate, int passBackgroundColor) {
        this.primaryKey = UUID.randomUUID().toString();
        this.passImageId = passImageId;
        this.passCategory = passCategory;
        this.passType = passType;
        this.passUser = passUser;
        this.password = password;
        this.lastDate = lastDate;
        this.passOneURL = null;
        this.passBackgroundColor = passBackgroundColor;
        this.passNotice = null;
    }

    /**
     * Overwrites every field except primaryKey, so an edited entry keeps its identity. It also
     * resets passOneURL and passNotice to null, so set those again after calling setAll.
     */
    public void setAll(int passImageId, String passCategory, String passType, String passUser, String password, String lastDate, int passBackgroundColor){
        this.passImageId = passImageId;
        this.passCategory = passCategory;
        this.passType = passType;
        this.passUser = passUser;
        this.password = password;
        this.lastDate = lastDate;
        this.passOneURL = null;
        this.passBackgroundColor = passBackgroundColor;
        this.passNotice = null;
    }

    public int getPassImageId() {
        return passImageId;
    }

    public String getPassCategory() {
        return passCategory;
    }

    public String getPassType() {
        return passType;
    }

    public String getPassUser() {
        return passUser;
    }

    public String getPassword() {
        return password;
    }

    public String getPrimaryKey() {
        return primaryKey;
    }

    public String getLastDate() {
        return lastDate;
    }

    /**
     * Replaces the generated UUID, so the caller becomes responsible for keeping keys unique
     * across PassOne rows.
     */
    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public void setPassImageId(int passImageId) {
        this.passImageId = passImageId;
    }

    public void setPassCategory(String passCategory) {
        this.passCategory = passCategory;
    }

    public void setPassType(String passType) {
        this.passType = passType;
    }

    public void setPassUser(String passUser) {
        this.passUser = passUser;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setLastDate(String lastDate) {
        this.lastDate = lastDate;
    }

    public String getPassNotice() {
        return passNotice;
    }

    public void setPassNotice(String passNotice) {
        this.passNotice = passNotice;
    }

    public int getPassBackgroundColor() {
        return passBackgroundColor;
    }

    public void setPassBackgroundColor(int passBackgroundColor) {
        this.passBackgroundColor = passBackgroundColor;
    }

    public String getPassOneURL() {
        return passOneURL;
    }

    public void setPassOneURL(String passOneURL) {
        this.passOneURL = passOneURL;
    }


}
