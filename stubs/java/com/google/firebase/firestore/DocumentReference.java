// Stand-in for Firebase Cloud Firestore's DocumentReference (no registry serves Firestore): see FirebaseFirestore.
package com.google.firebase.firestore;

import java.util.Map;
import java.util.Objects;

public class DocumentReference {

    final FirebaseFirestore db;
    final String path;

    DocumentReference(FirebaseFirestore db, String path) {
        this.db = db;
        this.path = path;
    }

    DocumentSnapshot snapshot() {
        return new DocumentSnapshot(path.substring(path.lastIndexOf('/') + 1), db.read(path));
    }

    /** A first snapshot (the document may not exist yet), then one after every write that changes it. */
    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        return db.listen(new Runnable() {
            boolean first = true;
            Map<String, Object> last;

            @Override
            public void run() {
                DocumentSnapshot now = snapshot();
                if (!first && Objects.equals(last, now.data)) return;
                first = false;
                last = now.data;
                // Never passes an error, unlike Firestore, which can report one.
                db.deliver(this, () -> listener.onEvent(now, null));
            }
        });
    }
}
