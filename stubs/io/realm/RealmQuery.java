// Stand-in for Realm's RealmQuery (Realm can't run on the JVM): field-equals conditions over the stub store.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmObject> {

    final Realm.Store store;
    final Class<E> clazz;
    final List<String[]> conditions;   // {field name, value}

    RealmQuery(Realm.Store store, Class<E> clazz, List<String[]> conditions) {
        this.store = store;
        this.clazz = clazz;
        this.conditions = conditions;
    }

    public RealmQuery<E> equalTo(String field, String value) {
        conditions.add(new String[]{field, value});
        return this;
    }

    public E findFirst() {
        List<E> found = run();
        return found.isEmpty() ? null : found.get(0);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(this);
    }

    // Empty until the calling thread's looper runs the query or load() is called, as Realm's async queries are
    public RealmResults<E> findAllAsync() {
        final RealmResults<E> results = findAll();
        results.loaded = false;
        new Handler(Looper.myLooper()).post(new Runnable() {
            @Override
            public void run() {
                results.load();
            }
        });
        return results;
    }

    // The stored objects themselves that match, in store order
    List<E> run() {
        List<E> found = new ArrayList<>();
        for (RealmObject object : store.objects()) {
            boolean match = object.getClass() == clazz;
            for (String[] condition : conditions) {
                match = match && Objects.equals(Realm.Store.get(object, Realm.Store.field(clazz, condition[0])), condition[1]);
            }
            if (match) {
                found.add(clazz.cast(object));
            }
        }
        return found;
    }
}
