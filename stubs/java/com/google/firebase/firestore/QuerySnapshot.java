// Stand-in for Firebase Cloud Firestore's QuerySnapshot (no registry serves Firestore): see FirebaseFirestore.
package com.google.firebase.firestore;

import java.util.List;

/**
 * Holds only the changes, unlike Firestore's QuerySnapshot, which also gives the whole result.
 */
public class QuerySnapshot {

    private final List<DocumentChange> changes;

    QuerySnapshot(List<DocumentChange> changes) {
        this.changes = changes;
    }

    /** The changes since the listener's previous snapshot (all ADDED in the first one). */
    public List<DocumentChange> getDocumentChanges() {
        return changes;
    }
}
