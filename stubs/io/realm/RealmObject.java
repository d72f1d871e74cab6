// Stand-in for Realm's RealmObject (Realm can't run on the JVM): base of the models kept by the stub store.
package io.realm;

public abstract class RealmObject {

    // false once the object is deleted from the store
    transient boolean valid = true;

    public final boolean isValid() {
        return valid;
    }
}
