// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), which no registry serves: a plain
// sign-in service in this process with only the members the app calls. Every credential signs its user in.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {

    private static final FirebaseAuth instance = new FirebaseAuth();

    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    /** Null until someone signs in. */
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /**
     * Never fails here, unlike Firebase, which verifies the credential remotely.
     */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        // The provider's profile (name, photo) can't be fetched here, so the user has none.
        FirebaseUser user = new FirebaseUser(null, null);
        currentUser = user;
        AuthResult result = () -> user;
        return Tasks.forResult(result);
    }
}
