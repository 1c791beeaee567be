// Stand-in for Firebase Cloud Firestore's FirebaseFirestoreException (no registry serves Firestore).
package com.google.firebase.firestore;

public class FirebaseFirestoreException extends Exception {
    /**
     * Takes no Code, unlike Firestore's exception, which reports the error kind through getCode().
     */
    public FirebaseFirestoreException(String detailMessage) {
        super(detailMessage);
    }
}
