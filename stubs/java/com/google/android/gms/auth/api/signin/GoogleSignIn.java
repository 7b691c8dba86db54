// Stand-in for Google Play services' GoogleSignIn (play-services-auth).
//
// The sign-in screen is the host's to play (a test or a tester): it answers the intent of
// GoogleSignInClient.getSignInIntent() with a result intent whose extras describe the account:
//   "google_account_id"    (required) the account id; without it the sign-in counts as cancelled
//   "google_id_token"      (optional) the ID token; when absent the stand-in makes an unsigned
//                          JWT ("alg":"none") whose claims are sub, email, name and picture
//   "google_email", "google_display_name", "google_photo_url" (optional) claims of that token
// getSignedInAccountFromIntent fails with ApiException (SIGN_IN_CANCELLED) when the intent is
// missing or carries no account id.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class GoogleSignIn {

    /** Action of the sign-in intent the host answers. */
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.STAND_IN_SIGN_IN";
    public static final String EXTRA_ACCOUNT_ID = "google_account_id";
    public static final String EXTRA_ID_TOKEN = "google_id_token";
    public static final String EXTRA_EMAIL = "google_email";
    public static final String EXTRA_DISPLAY_NAME = "google_display_name";
    public static final String EXTRA_PHOTO_URL = "google_photo_url";

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String id = data == null ? null : data.getStringExtra(EXTRA_ACCOUNT_ID);
        if (id == null || id.isEmpty()) {
            return Task.failed(new ApiException(ApiException.SIGN_IN_CANCELLED, "Sign in cancelled"));
        }
        String idToken = data.getStringExtra(EXTRA_ID_TOKEN);
        if (idToken == null) {
            idToken = unsignedToken(id, data.getStringExtra(EXTRA_EMAIL),
                    data.getStringExtra(EXTRA_DISPLAY_NAME), data.getStringExtra(EXTRA_PHOTO_URL));
        }
        return Task.completed(new GoogleSignInAccount(id, idToken));
    }

    private static String unsignedToken(String id, String email, String name, String photoUrl) {
        try {
            JSONObject claims = new JSONObject()
                    .put("iss", "https://accounts.google.com")
                    .put("sub", id)
                    .putOpt("email", email)
                    .putOpt("name", name)
                    .putOpt("picture", photoUrl);
            return encode("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + encode(claims.toString()) + ".";
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(String json) {
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
