package comm.ceesiz.passwordsaverfree;

import android.app.Application;

import comm.ceesiz.passwordsaverfree.specialfunctions.Functions;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * Description : Sets up the encrypted Realm database once, before any screen opens it
 */

public class PasswordSaverApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Realm.init(this);
        RealmConfiguration config = new RealmConfiguration.Builder()
                .encryptionKey(new Functions().encryptionKey())
                .build();
        Realm.setDefaultConfiguration(config);
    }
}
