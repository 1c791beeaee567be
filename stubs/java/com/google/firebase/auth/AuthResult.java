// Stand-in for Firebase Authentication's AuthResult (no registry serves Firebase Auth): see FirebaseAuth.
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
