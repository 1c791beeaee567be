// Stand-in for Firebase Cloud Firestore's Transaction (no registry serves Firestore): see FirebaseFirestore.
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Transaction {

    public interface Function<TResult> {
        TResult apply(Transaction transaction) throws FirebaseFirestoreException;
    }

    private final FirebaseFirestore db;
    private final Map<String, Map<String, Object>> writes = new LinkedHashMap<>();
    private String missing; // an updated document that does not exist

    Transaction(FirebaseFirestore db) {
        this.db = db;
    }

    /**
     * Unlike in a Firestore transaction, reads may follow writes here without error.
     */
    public DocumentSnapshot get(DocumentReference documentRef) throws FirebaseFirestoreException {
        return documentRef.snapshot();
    }

    public Transaction set(DocumentReference documentRef, Object data) {
        writes.put(documentRef.path, FirebaseFirestore.fields(data));
        return this;
    }

    public Transaction update(DocumentReference documentRef, String field, Object value) {
        Map<String, Object> current = writes.containsKey(documentRef.path) ? writes.get(documentRef.path) : db.read(documentRef.path);
        if (current == null) {
            missing = documentRef.path;
            return this;
        }
        Map<String, Object> fields = new HashMap<>(current);
        // A dotted field name becomes one literal key here, where Firestore reads it as a nested
        // path.
        fields.put(field, value);
        writes.put(documentRef.path, fields);
        return this;
    }

    void commit() throws FirebaseFirestoreException {
        if (missing != null) throw new FirebaseFirestoreException("NOT_FOUND: no document to update: " + missing);
        for (Map.Entry<String, Map<String, Object>> w : writes.entrySet()) db.write(w.getKey(), w.getValue());
    }
}
