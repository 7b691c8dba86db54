// Stand-in for Firebase Auth's AuthCredential (firebase-auth): a provider id and the token the
// provider gave. The account behind it is read from the token: a JWT-shaped token (the Google
// stand-in's ID token, the Facebook stand-in's access token) gives its claims sub (account id),
// email, name and picture; any other token string is itself the account id.
package com.google.firebase.auth;

import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class AuthCredential {

    final String provider;
    final String token;
    String accountId;
    String email;
    String displayName;
    String photoUrl;

    AuthCredential(String provider, String token) {
        this.provider = provider;
        this.token = token;
        this.accountId = token;
        String[] parts = token == null ? new String[0] : token.split("\\.");
        if (parts.length >= 2) {
            try {
                JSONObject claims = new JSONObject(new String(
                        Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING),
                        StandardCharsets.UTF_8));
                accountId = claims.optString("sub", token);
                email = claims.optString("email", null);
                displayName = claims.optString("name", null);
                photoUrl = claims.optString("picture", null);
            } catch (Exception notJwt) {
                accountId = token;
            }
        }
    }
}
