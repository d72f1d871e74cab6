// Stand-in for Realm (its AAR holds Android-only native code, so it can't run on the JVM): a small store kept in an encrypted file.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;
import io.realm.internal.SyncObjectServerFacade;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Realm {

    private static RealmConfiguration defaultConfiguration;
    private static final Map<String, Store> stores = new HashMap<>();   // one store per database file

    private final Store store;

    private Realm(Store store) {
        this.store = store;
    }

    public static void init(Context context) {
        SyncObjectServerFacade.setApplicationContext(context);
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    /**
     * Each call returns a new wrapper over the one shared Store per file, while Realm caches
     * instances per thread. With no default configuration set, this throws NullPointerException,
     * whereas Realm.init already installs a default configuration.
     */
    public static Realm getDefaultInstance() {
        String path = defaultConfiguration.file.getPath();
        if (!stores.containsKey(path)) {
            stores.put(path, new Store(defaultConfiguration.file, defaultConfiguration.key));
        }
        return new Realm(stores.get(path));
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(store, clazz, new ArrayList<String[]>());
    }

    /**
     * No write transaction is opened in this stub. If execute throws, edits already made to stored
     * objects stay in memory and the file is not written, whereas Realm cancels the transaction,
     * rolling the edits back, and rethrows.
     */
    public void executeTransaction(Transaction transaction) {
        transaction.execute(this);
        store.write();
    }

    // Runs at once on the calling thread
    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess, Transaction.OnError onError) {
        try {
            executeTransaction(transaction);
        } catch (Throwable error) {
            onError.onError(error);
            return;
        }
        onSuccess.onSuccess();
    }

    // Copies every field into the stored object with the same primary key (null matches null), or stores a copy
    public void insertOrUpdate(RealmObject object) {
        // This also works outside a transaction, where Realm throws IllegalStateException; here
        // the change reaches the file only at the next executeTransaction.
        Field key = Store.primaryKey(object.getClass());
        RealmObject stored = null;
        for (RealmObject o : store.objects()) {
            if (o.getClass() == object.getClass() && Objects.equals(Store.get(o, key), Store.get(object, key))) {
                stored = o;
            }
        }
        if (stored == null) {
            stored = Store.newInstance(object.getClass());
            store.objects().add(stored);
        }
        for (Field field : Store.fields(object.getClass())) {
            Store.set(stored, field, Store.get(object, field));
        }
    }

    /**
     * This does nothing, so the instance stays usable afterwards, unlike Realm, which throws
     * IllegalStateException on use of a closed instance.
     */
    public void close() {
    }

    public String getPath() {
        return store.file.getPath();
    }

    public interface Transaction {

        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    // The objects of one database file. Written whole after each transaction; read again when the file changed on disk.
    static class Store {

        final File file;
        private final byte[] key;
        private List<RealmObject> objects = new ArrayList<>();
        private long lastModified;  // of the file when last read or written (0 and 0: missing)
        private long length;

        Store(File file, byte[] key) {
            this.file = file;
            this.key = key;
        }

        List<RealmObject> objects() {
            if (file.lastModified() != lastModified || file.length() != length) {
                read();
            }
            return objects;
        }

        // Format: count, then per object its class name, field count, and each field's name, tag (N, S, I) and value
        private void read() {
            objects = new ArrayList<>();
            try {
                if (file.exists()) {
                    byte[] data = Files.readAllBytes(file.toPath());
                    byte[] plain = cipher(Cipher.DECRYPT_MODE, Arrays.copyOf(data, 16)).doFinal(data, 16, data.length - 16);
                    DataInputStream in = new DataInputStream(new ByteArrayInputStream(plain));
                    int count = in.readInt();
                    for (int i = 0; i < count; i++) {
                        Class<?> clazz = Class.forName(in.readUTF(), true, Realm.class.getClassLoader());
                        RealmObject object = newInstance(clazz);
                        int fieldCount = in.readInt();
                        for (int f = 0; f < fieldCount; f++) {
                            Field field = field(clazz, in.readUTF());
                            byte tag = in.readByte();
                            set(object, field, tag == 'N' ? null : tag == 'I' ? (Object) in.readInt() : in.readUTF());
                        }
                        objects.add(object);
                    }
                }
            } catch (IOException | GeneralSecurityException | ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
            lastModified = file.lastModified();
            length = file.length();
        }

        void write() {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                DataOutputStream out = new DataOutputStream(bytes);
                out.writeInt(objects.size());
                for (RealmObject object : objects) {
                    List<Field> fields = fields(object.getClass());
                    out.writeUTF(object.getClass().getName());
                    out.writeInt(fields.size());
                    for (Field field : fields) {
                        Object value = get(object, field);
                        out.writeUTF(field.getName());
                        if (value == null) {
                            out.writeByte('N');
                        } else if (value instanceof Integer) {
                            out.writeByte('I');
                            out.writeInt((Integer) value);
                        } else {
                            out.writeByte('S');
                            out.writeUTF((String) value);
                        }
                    }
                }
                byte[] iv = new byte[16];
                new SecureRandom().nextBytes(iv);
                FileOutputStream fileOut = new FileOutputStream(file);
                fileOut.write(iv);
                fileOut.write(cipher(Cipher.ENCRYPT_MODE, iv).doFinal(bytes.toByteArray()));
                fileOut.close();
            } catch (IOException | GeneralSecurityException e) {
                throw new RuntimeException(e);
            }
            lastModified = file.lastModified();
            length = file.length();
        }

        // AES with a key derived from the configuration's 64 bytes through SHA-256
        private Cipher cipher(int mode, byte[] iv) throws GeneralSecurityException {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(key), "AES"), new IvParameterSpec(iv));
            return cipher;
        }

        // The model's stored fields: non-static, non-transient, declared below RealmObject
        static List<Field> fields(Class<?> clazz) {
            List<Field> fields = new ArrayList<>();
            for (Class<?> c = clazz; c != RealmObject.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()) {
                        field.setAccessible(true);
                        fields.add(field);
                    }
                }
            }
            return fields;
        }

        static Field field(Class<?> clazz, String name) {
            for (Field field : fields(clazz)) {
                if (field.getName().equals(name)) {
                    return field;
                }
            }
            return null;
        }

        static Field primaryKey(Class<?> clazz) {
            for (Field field : fields(clazz)) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    return field;
                }
            }
            return null;
        }

        static Object get(Object object, Field field) {
            try {
                return field.get(object);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }

        static void set(Object object, Field field, Object value) {
            try {
                field.set(object, value);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }

        static RealmObject newInstance(Class<?> clazz) {
            try {
                return (RealmObject) clazz.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
