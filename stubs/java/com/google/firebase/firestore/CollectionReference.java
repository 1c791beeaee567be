// Stand-in for Firebase Cloud Firestore's CollectionReference (no registry serves Firestore): see FirebaseFirestore.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class CollectionReference extends Query {

    CollectionReference(FirebaseFirestore db, String path) {
        super(db, path);
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(db, path + "/" + documentPath);
    }

    /** Stores the object's fields as a new document with a random id. */
    public Task<DocumentReference> add(Object data) {
        // Ids are hex here; Firestore's use letters and digits.
        DocumentReference ref = document(UUID.randomUUID().toString().replace("-", "").substring(0, 20));
        db.write(ref.path, FirebaseFirestore.fields(data));
        return Tasks.forResult(ref);
    }
}
