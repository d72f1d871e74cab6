package comm.ceesiz.passwordsaverfree.realm.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Description : Model for 'Master' realm database
 *               This DB will be used to handle application's master password & email data
 */

public class Master extends RealmObject {

    /**
     * Neither constructor sets primaryKey, so callers assign it through setPrimaryKey before
     * storing a Master.
     */
    @PrimaryKey
    private String primaryKey;
    private String masterKey;
    private String email;

    // No args constructor
    public Master() {}

    public String getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public String getMasterKey() {
        return masterKey;
    }

    public void setMasterKey(String masterKey) {
        this.masterKey = masterKey;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Leaves primaryKey null. The no-args constructor above is still needed by Realm.
     */
    public Master(String masterKey, String email){
        this.masterKey = masterKey;
        this.email = email;
    }
}
