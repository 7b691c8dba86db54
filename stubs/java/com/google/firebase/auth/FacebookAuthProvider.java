// Stand-in for Firebase Auth's FacebookAuthProvider (firebase-auth): a credential from a Facebook
// access token.
package com.google.firebase.auth;

public class FacebookAuthProvider {

    public static final String PROVIDER_ID = "facebook.com";

    private FacebookAuthProvider() {
    }

    public static AuthCredential getCredential(String accessToken) {
        return new AuthCredential(PROVIDER_ID, accessToken);
    }
}
