// Stand-in for Firebase Auth's FirebaseUser (firebase-auth): a user of the stand-in FirebaseAuth.
// The uid derives from the sign-in credential's provider and account id; email, display name and
// photo come from that credential's token claims. getIdToken gives an unsigned JWT ("alg":"none")
// whose claims are sub and user_id (the uid), email, name, picture, phone_number, provider, iat
// and exp. Only a phone credential can be linked (and unlinked).
package com.google.firebase.auth;

import android.net.Uri;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class FirebaseUser {

    private final String uid;
    private final String provider;
    String email;
    String displayName;
    String photoUrl;
    String phoneNumber;

    FirebaseUser(String uid, String provider) {
        this.uid = uid;
        this.provider = provider;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPhotoUrl() {
        return photoUrl == null ? null : Uri.parse(photoUrl);
    }

    /** Always a fresh token, valid for an hour. */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        long now = System.currentTimeMillis() / 1000;
        try {
            JSONObject claims = new JSONObject()
                    .put("sub", uid)
                    .put("user_id", uid)
                    .putOpt("email", email)
                    .putOpt("name", displayName)
                    .putOpt("picture", photoUrl)
                    .putOpt("phone_number", phoneNumber)
                    .put("provider", provider)
                    .put("iat", now)
                    .put("exp", now + 3600);
            return Task.completed(new GetTokenResult(
                    encode("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + encode(claims.toString()) + "."));
        } catch (JSONException e) {
            return Task.failed(e);
        }
    }

    public Task<AuthResult> linkWithCredential(AuthCredential credential) {
        if (!(credential instanceof PhoneAuthCredential)) {
            return Task.failed(new FirebaseException("The stand-in links phone credentials only."));
        }
        String phone = PhoneAuthProvider.verifiedPhoneNumber((PhoneAuthCredential) credential);
        if (phone == null) {
            return Task.failed(new FirebaseAuthInvalidCredentialsException(
                    "The sms verification code used to create the phone auth credential is invalid."));
        }
        return FirebaseAuth.getInstance().linkPhone(this, phone);
    }

    public Task<AuthResult> unlink(String providerId) {
        if (!PhoneAuthProvider.PROVIDER_ID.equals(providerId) || phoneNumber == null) {
            return Task.failed(new FirebaseException("User was not linked to an account with the given provider."));
        }
        return FirebaseAuth.getInstance().unlinkPhone(this);
    }

    private static String encode(String json) {
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
