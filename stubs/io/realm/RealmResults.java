// Stand-in for Realm's RealmResults (Realm can't run on the JVM): a live list, each read runs its query again.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final RealmQuery<E> query;
    boolean loaded = true;

    RealmResults(RealmQuery<E> query) {
        this.query = query;
    }

    @Override
    public E get(int index) {
        return rows().get(index);
    }

    @Override
    public int size() {
        return rows().size();
    }

    private List<E> rows() {
        return loaded ? query.run() : Collections.<E>emptyList();
    }

    public boolean load() {
        loaded = true;
        return true;
    }

    public RealmQuery<E> where() {
        return new RealmQuery<>(query.store, query.clazz, new ArrayList<>(query.conditions));
    }

    /**
     * The stub deletes without checking for a write transaction, unlike Realm, which throws when
     * none is open.
     */
    public void deleteFromRealm(int location) {
        E object = get(location);
        query.store.objects().remove(object);
        object.valid = false;
    }
}
