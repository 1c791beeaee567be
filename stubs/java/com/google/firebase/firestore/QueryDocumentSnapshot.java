// Stand-in for Firebase Cloud Firestore's QueryDocumentSnapshot (no registry serves Firestore): see FirebaseFirestore.
package com.google.firebase.firestore;

import java.util.Map;

public class QueryDocumentSnapshot extends DocumentSnapshot {

    QueryDocumentSnapshot(String id, Map<String, Object> data) {
        super(id, data);
    }
}
