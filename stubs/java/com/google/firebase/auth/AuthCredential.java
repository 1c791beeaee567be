// Stand-in for Firebase Authentication's AuthCredential (no registry serves Firebase Auth): see FirebaseAuth.
package com.google.firebase.auth;

public class AuthCredential {

    final String provider;
    final String token;

    AuthCredential(String provider, String token) {
        this.provider = provider;
        this.token = token;
    }
}
