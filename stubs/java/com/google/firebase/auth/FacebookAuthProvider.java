// Stand-in for Firebase Authentication's FacebookAuthProvider (no registry serves Firebase Auth): see FirebaseAuth.
package com.google.firebase.auth;

public class FacebookAuthProvider {

    public static AuthCredential getCredential(String accessToken) {
        return new AuthCredential("facebook.com", accessToken);
    }
}
