// Stand-in for Realm's RealmConfiguration (Realm can't run on the JVM): the stub store's file and encryption key.
package io.realm;

import io.realm.internal.SyncObjectServerFacade;

import java.io.File;

public class RealmConfiguration {

    final File file;
    final byte[] key;

    private RealmConfiguration(File file, byte[] key) {
        this.file = file;
        this.key = key;
    }

    public static class Builder {

        private byte[] key;

        public Builder encryptionKey(byte[] key) {
            this.key = key;
            return this;
        }

        // "default.realm" in the files folder of the context given to Realm.init
        public RealmConfiguration build() {
            return new RealmConfiguration(new File(SyncObjectServerFacade.getApplicationContext().getFilesDir(), "default.realm"), key);
        }
    }
}
