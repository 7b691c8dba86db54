/*
 * Reports a reward for a watched video ad to the server and tells the user the outcome.
 * videoAdWatched shows the shared loading dialog, posts the stored user id and the amount, then
 * hides the dialog in both the response and the failure callback. An HTTP 401 resets the app and
 * sends the user to login; otherwise the JSON body's statusCode decides which alert is shown, and
 * only "200" closes the screen. onCreate must run first, since it sets context and creates the
 * loading dialog these methods use.
 */
package com.milafen.sns.Talk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.milafen.sns.Talk.app.AppConfig;
import com.milafen.sns.Talk.helper.DialogManager;
import com.milafen.sns.Talk.helper.Helper;
import com.milafen.sns.Talk.helper.SharedPreferenceHelper;
import com.milafen.sns.Talk.util.web.ApiClient;
import com.milafen.sns.Talk.util.web.ApiInterface;
import com.milafen.sns.Talk.util.web.WebServiceLoading;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityWatchVideo extends AppCompatActivity {

    Context context;
    String TAG = ActivityWatchVideo.class.getSimpleName();
    WebServiceLoading webServiceLoading;
    RewardedAd rewardedAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_video);

        context = this;
        webServiceLoading = new WebServiceLoading(context);
    }

    //show progressbar
    private void showDialog() {
        // Skips dialog work once the activity is finishing, because showing or dismissing a dialog
        // whose window is being torn down can throw.
        if (!((Activity) context).isFinishing()) {
            // Checking isShowing keeps repeated calls from showing the same dialog again.
            if (!webServiceLoading.isShowing()) {
                webServiceLoading.show();
            }
        }
    }

    //hide progressbar
    private void hideDialog() {
        if (!((Activity) context).isFinishing()) {
            if (webServiceLoading.isShowing()) {
                webServiceLoading.dismiss();
            }
        }
    }

    private void videoAdWatched(int amount) {
        showDialog();

        Map<String, String> map = new HashMap<>();
        // Falls back to "0" when no user id is stored, so the request is still sent with that
        // value.
        map.put("userId", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userId, "0"));
        map.put("amount", String.valueOf(amount));

        ApiClient.getClient(context).create(ApiInterface.class).videoAdWatched(map).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                hideDialog();
                // HTTP 401 is handled before the body is read: app state is reset, login opens,
                // and finish removes this screen from the back stack.
                if (response.code() == 401) {
                    new Helper().resetApp(context);

                    Intent intent = new Intent(context, ActivityLogin.class);
                    startActivity(intent);
                    finish();
                } else {
                    try {
                        // A null body or a missing statusCode or message key throws here and lands
                        // in the catch, which only prints the trace, so no alert is shown.
                        JSONObject mainObject = new JSONObject(response.body().toString());
                        String statuscode = mainObject.getString("statusCode");
                        String message = mainObject.getString("message");

                        // statusCode is compared as text taken from the body, separately from the
                        // HTTP code. For example, a body statusCode of "400" shows the server's
                        // message and keeps the screen open. Any value other than the four listed
                        // shows nothing.
                        if (statuscode.equals("200")) {
                            new DialogManager().showAlertDialog(context, getString(R.string.app_name), "Coins added to your wallet");
                            finish();
                        } else if (statuscode.equals("400")) {
                            new DialogManager().showAlertDialog(context, getString(R.string.app_name), message);
                        } else if (statuscode.equals("401")) {
                            new DialogManager().showAlertDialog(context, getString(R.string.app_name), message);
                        } else if (statuscode.equals("500")) {
                            new DialogManager().showAlertDialog(context, getString(R.string.app_name), message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                hideDialog();
                // On a network failure the user sees no message; only the error text is logged
                // under TAG.
                new Helper().printLogError(TAG, t.toString());

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
