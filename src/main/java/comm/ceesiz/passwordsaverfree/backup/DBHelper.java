package comm.ceesiz.passwordsaverfree.backup;

import android.content.Context;

import io.realm.Realm;

/**
 * Description : Gives LocalBackup the database file, the default Realm's path
 */

public class DBHelper {

    public DBHelper(Context context) {
    }

    public String getDbPath() {
        Realm realm = Realm.getDefaultInstance();
        String path = realm.getPath();
        realm.close();
        return path;
    }
}
