// Stand-in for Firebase Cloud Firestore's DocumentChange (no registry serves Firestore): see FirebaseFirestore.
package com.google.firebase.firestore;

public class DocumentChange {

    public enum Type { ADDED, MODIFIED, REMOVED }

    private final QueryDocumentSnapshot document;
    private final Type type;
    private final int newIndex;

    DocumentChange(QueryDocumentSnapshot document, Type type, int newIndex) {
        this.document = document;
        this.type = type;
        this.newIndex = newIndex;
    }

    public QueryDocumentSnapshot getDocument() {
        return document;
    }

    public Type getType() {
        return type;
    }

    /** The document's index in the new result, -1 when REMOVED. */
    public int getNewIndex() {
        return newIndex;
    }
}
