/*
 * Collects an email address and sends it, with the stored user id, to the update-email web
 * service. Continue checks the trimmed text, first for emptiness and then with
 * Helper.isValidEmail, before calling updateEmailById. A 200 statusCode stores the email, sets the
 * isEmailExist flag and opens the landing screen. An HTTP 401 reply, or pressing back, resets the
 * app and returns to login.
 */
package com.milafen.sns.Talk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milafen.sns.Talk.app.AppConfig;
import com.milafen.sns.Talk.helper.DialogManager;
import com.milafen.sns.Talk.helper.Helper;
import com.milafen.sns.Talk.helper.SharedPreferenceHelper;
import com.milafen.sns.Talk.util.ui.editText.BariolRegular;
import com.milafen.sns.Talk.util.ui.textView.AdamCgPro;
import com.milafen.sns.Talk.util.web.ApiClient;
import com.milafen.sns.Talk.util.web.ApiInterface;
import com.milafen.sns.Talk.util.web.WebServiceLoading;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityUpdateEmail extends AppCompatActivity {
    String TAG = ActivityUpdateEmail.class.getSimpleName();
    Context context;

    /* Webservice progress dialog */
    WebServiceLoading webServiceLoading;


    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.edt_email)
    BariolRegular edtEmail;
    @BindView(R.id.btn_continue)
    AdamCgPro btnContinue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_email);
        ButterKnife.bind(this);
        /*
         * Initializing context
         * */
        context = this;

        /*
         * Initialize progress bar
         * */
        webServiceLoading = new WebServiceLoading(context);


        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both checks use the trimmed text, so whitespace-only input counts as empty, and
                // the same trimmed value is what gets sent.
                if (TextUtils.isEmpty(edtEmail.getText().toString().trim())) {
                    new DialogManager().showAlertDialog(context, getString(R.string.app_name), "Enter email address to continue");
                } else if (!new Helper().isValidEmail(edtEmail.getText().toString().trim())) {
                    new DialogManager().showAlertDialog(context, getString(R.string.app_name), "Enter valid email");
                } else {
                    updateEmailById();
                }
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back does more than close this screen: openLogin wipes app state, so the user
                // has to log in again.
                openLogin();
            }
        });
    }

    /**
     * Same steps as the HTTP 401 branch in updateEmailById: reset app state, open login, finish
     * this screen.
     */
    void openLogin() {
        new Helper().resetApp(context);
        Intent intent = new Intent(context, ActivityLogin.class);
        startActivity(intent);
        finish();
    }

    private void updateEmailById() {
        // Hidden again in both onResponse and onFailure.
        showDialog();
        Map<String, String> updateEmailMap = new HashMap<>();
        // The user id falls back to "0" when none is stored.
        updateEmailMap.put("userId", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userId, "0"));
        updateEmailMap.put("email", edtEmail.getText().toString().trim());
        // Logs the outgoing map, email included, through Helper.printLog.
        new Helper().printLog(TAG, "updateEmailById: " + updateEmailMap);
        ApiInterface apiInterface = ApiClient.getClient(context).create(ApiInterface.class);
        Call<JsonObject> userRegInfoCall = apiInterface.updateEmailById(updateEmailMap);

        userRegInfoCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                hideDialog();

                // An HTTP 401 resets the app below; any other HTTP code is parsed from the body,
                // or from the error body when the body is null.
                if (response.code() != 401) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body() != null ? response.body().toString() : response.errorBody().string());
                        String statusCode = jsonObject.getString("statusCode");
                        String message = jsonObject.getString("message");
                        Intent intent = null;
                        if (statusCode.equals("200")) {


                            // With isEmailExist true, a later successful update in
                            // ActivityUpdateCountry goes straight to the landing screen instead of
                            // routing back here.
                            new SharedPreferenceHelper().setSharedPreferenceBoolean(context, AppConfig.isEmailExist, true);
                            new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.userEmail, edtEmail.getText().toString().trim());
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                            intent = new Intent(context, ActivityLanding.class);
                            startActivity(intent);
                            finish();

                        } else if (statusCode.equals("400")) {
                            new DialogManager().showAlertDialog(context, getString(R.string.app_name), message);
                        } else if (statusCode.equals("401")) {
                            new DialogManager().showAlertDialog(context, getString(R.string.app_name), message);
                        } else if (statusCode.equals("500")) {
                            new DialogManager().showAlertDialog(context, getString(R.string.app_name), message);
                        }
                    } catch (Exception e) {
                        // Bad JSON or a missing key is only printed; the dialog is already hidden,
                        // and the user stays on this screen.
                        e.printStackTrace();
                    }
                } else {
                    new Helper().resetApp(context);
                    Intent intent = new Intent(context, ActivityLogin.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                hideDialog();
                // Failures are only logged, with no message to the user, who can press Continue
                // again.
                new Helper().printLogError(TAG, t.toString());
            }
        });
    }

    /* Show custom progress dialog */
    private void showDialog() {
        // Skips showing when the activity is finishing or the dialog is already up; context is
        // this activity, so the cast holds.
        if (!(((Activity) context).isFinishing()) && !webServiceLoading.isShowing()) {

            webServiceLoading.show();
        }
    }

    /* Hide custom progress dialog */
    private void hideDialog() {
        // Dismisses only a dialog that is showing, on an activity that is not finishing.
        if (!(((Activity) context).isFinishing()) && webServiceLoading.isShowing()) {
            webServiceLoading.dismiss();
        }
    }

}
