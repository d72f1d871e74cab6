// Stand-in for Realm's SyncObjectServerFacade (Realm can't run on the JVM): hands back the context given to Realm.init.
package io.realm.internal;

import android.content.Context;

public class SyncObjectServerFacade {

    private static Context applicationContext;

    public static void setApplicationContext(Context context) {
        applicationContext = context;
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }
}
