package com.Alralia.activa106fm.models

import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.Exclude

/**
 * A chat message as stored in the "Chat" collection.
 */
class Chat {
    /**
     * Firestore maps these by property name, and fields missing from the stored document stay
     * null.
     */
    var foto: String? = null
    var nombre: String? = null
    var mensaje: String? = null
    var timestamp: Long? = null

    // The snapshot the message came from, the cursor for the older page. Not stored.
    @get:Exclude
    var doc: DocumentSnapshot? = null
}
