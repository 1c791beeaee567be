// Stand-in for Firebase Cloud Firestore's EventListener (no registry serves Firestore): see FirebaseFirestore.
package com.google.firebase.firestore;

public interface EventListener<T> {
    void onEvent(T value, FirebaseFirestoreException error);
}
