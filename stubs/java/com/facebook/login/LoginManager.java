// Stand-in for the Facebook SDK's LoginManager (facebook-login).
//
// logInWithReadPermissions starts, for a result with the request code LOGIN_REQUEST_CODE, an intent
// with the action ACTION_LOGIN (extra "permissions": the asked permissions) that no app on the host
// answers: the host (a test or a tester) plays the Facebook login screen. Its result intent, passed
// through the activity's onActivityResult to the CallbackManager, is read as:
//   RESULT_OK with "facebook_user_id" and/or "facebook_access_token" -> onSuccess; when no token
//     is given the stand-in makes an unsigned JWT-shaped token ("alg":"none") whose claims are
//     sub (the user id) and, when given, email ("facebook_email"), name ("facebook_name") and
//     picture ("facebook_picture")
//   an extra "facebook_error" (a message) -> onError with FacebookException
//   anything else (RESULT_CANCELED, no data)   -> onCancel
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {

    public static final int LOGIN_REQUEST_CODE = 64206;
    public static final String ACTION_LOGIN = "com.facebook.login.STAND_IN_LOGIN";
    public static final String EXTRA_USER_ID = "facebook_user_id";
    public static final String EXTRA_ACCESS_TOKEN = "facebook_access_token";
    public static final String EXTRA_EMAIL = "facebook_email";
    public static final String EXTRA_NAME = "facebook_name";
    public static final String EXTRA_PICTURE = "facebook_picture";
    public static final String EXTRA_ERROR = "facebook_error";

    private static final LoginManager INSTANCE = new LoginManager();

    private AccessToken currentAccessToken;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logOut() {
        currentAccessToken = null;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(ACTION_LOGIN)
                .putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        activity.startActivityForResult(intent, LOGIN_REQUEST_CODE);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.registerHandler(LOGIN_REQUEST_CODE, (resultCode, data) -> {
            if (data != null && data.hasExtra(EXTRA_ERROR)) {
                callback.onError(new FacebookException(data.getStringExtra(EXTRA_ERROR)));
                return;
            }
            String token = data == null ? null : data.getStringExtra(EXTRA_ACCESS_TOKEN);
            String userId = data == null ? null : data.getStringExtra(EXTRA_USER_ID);
            if (resultCode != Activity.RESULT_OK || (token == null && userId == null)) {
                callback.onCancel();
                return;
            }
            if (token == null) {
                token = unsignedToken(userId, data.getStringExtra(EXTRA_EMAIL),
                        data.getStringExtra(EXTRA_NAME), data.getStringExtra(EXTRA_PICTURE));
            }
            currentAccessToken = new AccessToken(token);
            callback.onSuccess(new LoginResult(currentAccessToken));
        });
    }

    private static String unsignedToken(String userId, String email, String name, String picture) {
        try {
            JSONObject claims = new JSONObject()
                    .put("sub", userId)
                    .putOpt("email", email)
                    .putOpt("name", name)
                    .putOpt("picture", picture);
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
