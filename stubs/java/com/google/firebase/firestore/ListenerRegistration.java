// Stand-in for Firebase Cloud Firestore's ListenerRegistration (no registry serves Firestore): see FirebaseFirestore.
package com.google.firebase.firestore;

public interface ListenerRegistration {
    /** Stops the listener: no snapshot reaches it after this. */
    void remove();
}
