package com.milafen.sns.Talk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.JsonObject;
import com.milafen.sns.Talk.app.AppConfig;
import com.milafen.sns.Talk.helper.SharedPreferenceHelper;
import com.milafen.sns.Talk.util.web.ApiClient;
import com.milafen.sns.Talk.util.web.ApiInterface;

import org.junit.Test;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

/** Issue 9: the backend stand-in answers the app's own ApiInterface as the app expects. */
public class BackendApiTest extends AppTestSupport {

    /** Sign up with the fields ActivityLogin sends, log in with the same id, and a customer/ call needs the session token. */
    @Test
    public void signUpThenLogInWithToken() throws Exception {
        ApiInterface api = ApiClient.getClient(app).create(ApiInterface.class);
        Map<String, String> signUp = new HashMap<>();
        String[] fields = {"userId", "firebase-new-9", "fname", "Lea", "lname", "Moreau", "pushToken", "push-9",
                "platform", "1", "userMobile", "+33612345678", "userRegion", "FR", "language", "fr", "userGender", "1",
                "birthday", "01/02/1990", "userImage", "null?sz=500", "userEmail", "lea@example.com",
                "timezone", "Europe/Paris", "idToken", "id-token-9"};
        for (int i = 0; i < fields.length; i += 2) signUp.put(fields[i], fields[i + 1]);
        JsonObject created = api.endUserSignup(signUp).execute().body();
        assertEquals("200 success", created.get("statusCode").getAsString() + " " + created.get("status").getAsString());
        String id = created.getAsJsonObject("data").get("id").getAsString();

        Map<String, String> login = new HashMap<>();
        login.put("id", "firebase-new-9");
        login.put("platform", "1");
        login.put("pushToken", "push-9");
        login.put("idToken", "id-token-9");
        login.put("timezone", "Europe/Paris");
        JsonObject data = api.isRegistredById(login).execute().body().getAsJsonObject("data");
        assertEquals(id + " Lea +33612345678 FR 1", String.join(" ", data.get("id").getAsString(),
                data.get("fname").getAsString(), data.get("userMobile").getAsString(),
                data.get("userRegion").getAsString(), data.get("phoneVerified").getAsString()));
        String token = data.get("JWToken").getAsString();
        assertFalse(token.isEmpty());

        Map<String, String> user = Collections.singletonMap("userId", id);
        assertEquals(401, api.loadData(user).execute().code());
        new SharedPreferenceHelper().setSharedPreferenceString(app, AppConfig.token, token);
        Response<JsonObject> loaded = api.loadData(user).execute();
        assertEquals("200", loaded.body().get("statusCode").getAsString());
        assertEquals("100", loaded.body().getAsJsonObject("data").get("totalCoinsAmount").getAsString());
    }
}
