// Stand-in for Firebase Cloud Firestore (com.google.firebase:firebase-firestore), which no registry serves:
// an in-memory store in this process with only the members the app calls. Snapshots come on the main thread.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseFirestore {

    private static final FirebaseFirestore instance = new FirebaseFirestore();

    // Document path ("Chat/abc") -> its fields.
    private final Map<String, Map<String, Object>> docs = new LinkedHashMap<>();
    // Each live listener: run after every write, it posts a snapshot when its result changed.
    private final List<Runnable> watches = new CopyOnWriteArrayList<>();

    public static FirebaseFirestore getInstance() {
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    /** Runs the function and applies its writes together; no other write can come in between. */
    public synchronized <TResult> Task<TResult> runTransaction(Transaction.Function<TResult> updateFunction) {
        // Runs once on the caller's thread here; Firestore runs it in the background and may retry
        // it.
        Transaction transaction = new Transaction(this);
        try {
            TResult result = updateFunction.apply(transaction);
            transaction.commit();
            return Tasks.forResult(result);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    synchronized Map<String, Object> read(String path) {
        return docs.get(path);
    }

    synchronized List<QueryDocumentSnapshot> documents(String collectionPath) {
        List<QueryDocumentSnapshot> list = new ArrayList<>();
        // Insertion order here; Firestore orders query results by document id.
        for (Map.Entry<String, Map<String, Object>> e : docs.entrySet()) {
            if (e.getKey().startsWith(collectionPath + "/")) {
                list.add(new QueryDocumentSnapshot(e.getKey().substring(collectionPath.length() + 1), e.getValue()));
            }
        }
        return list;
    }

    synchronized void write(String path, Map<String, Object> fields) {
        docs.put(path, fields);
        for (Runnable watch : watches) watch.run();
    }

    ListenerRegistration listen(Runnable watch) {
        watches.add(watch);
        watch.run();
        return () -> watches.remove(watch);
    }

    /** Posts a snapshot to the main thread; it is dropped if the listener was removed meanwhile. */
    void deliver(Runnable watch, Runnable event) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (watches.contains(watch)) event.run();
        });
    }

    /** The stored fields of a Map or of an object's getters and public fields, without @Exclude ones. */
    static Map<String, Object> fields(Object data) {
        Map<String, Object> fields = new HashMap<>();
        if (data instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) data).entrySet()) fields.put(e.getKey().toString(), e.getValue());
            return fields;
        }
        try {
            for (Method m : data.getClass().getMethods()) {
                String name = m.getName();
                // Only get-prefixed getters count here; Firestore also reads is-prefixed ones.
                if (!name.startsWith("get") || name.length() == 3 || m.getParameterCount() > 0
                        || Modifier.isStatic(m.getModifiers()) || m.getDeclaringClass() == Object.class
                        || m.isAnnotationPresent(Exclude.class)) continue;
                fields.put(Character.toLowerCase(name.charAt(3)) + name.substring(4), m.invoke(data));
            }
            for (Field f : data.getClass().getFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && !f.isAnnotationPresent(Exclude.class)) {
                    fields.put(f.getName(), f.get(data));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
        return fields;
    }
}
