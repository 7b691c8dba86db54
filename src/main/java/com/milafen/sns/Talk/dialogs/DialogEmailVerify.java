/*
 * Runs a two-step email check in a bottom-anchored dialog. The send area validates the typed
 * address (not blank, then Helper.isValidEmail) and calls requestEmailVerification, which posts
 * the stored user id and the email. The verify button accepts only a six-character OTP and calls
 * verfyEmail, which posts the user id and the code. Both requests handle responses the same way:
 * hide the overlay, reset the app and open login on HTTP 401, otherwise show the body's message
 * for a known statusCode. Only a "200" from verfyEmail reports the email to the listener and
 * closes the dialog.
 */
package com.milafen.sns.Talk.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milafen.sns.Talk.ActivityLogin;
import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.app.AppConfig;
import com.milafen.sns.Talk.helper.DialogManager;
import com.milafen.sns.Talk.helper.Helper;
import com.milafen.sns.Talk.helper.SharedPreferenceHelper;
import com.milafen.sns.Talk.util.ui.editText.BariolRegular;
import com.milafen.sns.Talk.util.ui.textView.BariolBold;
import com.milafen.sns.Talk.util.web.ApiClient;
import com.milafen.sns.Talk.util.web.ApiInterface;
import com.milafen.sns.Talk.util.web.WebServiceLoading;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

import in.aabhasjindal.otptextview.OtpTextView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DialogEmailVerify extends Dialog {
    @BindView(R.id.edt_email)
    BariolRegular edtEmail;
    @BindView(R.id.passwordWrapper)
    TextInputLayout passwordWrapper;
    @BindView(R.id.lyt_send)
    RelativeLayout lytSend;
    @BindView(R.id.otp_view)
    OtpTextView otpView;
    @BindView(R.id.btn_verify)
    BariolBold btnVerify;
    /**
     * Log tag that Helper.printLogError receives in both failure callbacks.
     */
    private static final String TAG = "DialogFilter";
    Context context;
    /**
     * Created in onCreate; the null checks in showDialog and hideDialog cover calls made before
     * that.
     */
    WebServiceLoading webServiceLoading;
    /**
     * Called once, with the field's address, when the code check returns statusCode "200".
     */
    EmailVerifiedListener emailVerifiedListener;

    public DialogEmailVerify(Context context, EmailVerifiedListener emailVerifiedListener) {
        // The context must be an Activity, because showDialog and hideDialog cast it to check
        // isFinishing.
        super(context, R.style.DialogSlideAnim);
        this.context = context;
        this.emailVerifiedListener = emailVerifiedListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_verify_email);
        // Binding has to come after setContentView, because the listeners below use the bound
        // fields.
        ButterKnife.bind(this);
        webServiceLoading = new WebServiceLoading(context);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.dimAmount = 0.5f;
        getWindow().setAttributes(layoutParams);
        layoutParams.gravity = Gravity.BOTTOM;
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        lytSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check uses trimmed text, so "   " counts as empty and shows the "Enter email
                // address" alert.
                if (TextUtils.isEmpty(edtEmail.getText().toString().trim())) {
                    DialogManager dialogManager = new DialogManager();
                    dialogManager.showAlertDialog(context, context.getString(R.string.app_name)
                            , "Enter email address to continue");
                } else if (!new Helper().isValidEmail(edtEmail.getText().toString().trim())) {
                    DialogManager dialogManager = new DialogManager();
                    dialogManager.showAlertDialog(context, context.getString(R.string.app_name)
                            , "Enter valid email");
                } else {
                    requestEmailVerification();
                }
            }
        });
        btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an OTP of exactly six characters is sent; five digits, for example, show
                // the "Enter OTP" alert and no request.
                if (otpView.getOTP().length() == 6) {
                    verfyEmail();
                } else {
                    DialogManager dialogManager = new DialogManager();
                    dialogManager.showAlertDialog(context, context.getString(R.string.app_name)
                            , "Enter OTP");
                }
            }
        });
    }

    /*api for requesting an email verification code for the entered email*/
    void requestEmailVerification() {
        // The overlay stays up until one of the callbacks below hides it.
        showDialog();
        Map<String, String> params = new HashMap<>();
        SharedPreferenceHelper preferenceHelper = new SharedPreferenceHelper();
        // If no user id is stored, "0" is sent.
        String userId = preferenceHelper.getSharedPreferenceString(context, AppConfig.userId, "0");
        params.put("userId", userId);
        // Sends the field text as typed, without the trim used during validation.
        params.put("email", edtEmail.getText().toString());

        ApiInterface apiInterface = ApiClient.getClient(context).create(ApiInterface.class);
        Call<JsonObject> call = apiInterface.requestEmailVerification(params);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                hideDialog();
                // HTTP 401 ends the session: app state is reset and login is opened. Other codes
                // go to body parsing.
                if (response.code() != 401) {
                    // Retrofit gives a null body for non-2xx responses, so those end here with
                    // only the overlay hidden.
                    if (response.body() == null) {
                        return;
                    }
                    try {
                        // The Gson tree is reparsed with org.json. A missing statusCode or message
                        // throws and is only printed.
                        JSONObject object = new JSONObject(response.body().toString());
                        String status = object.getString("statusCode");
                        String message = object.getString("message");
                        // Success here only shows the server message; the dialog stays open so the
                        // code can be typed and verified.
                        if (status.equals("200")) {
                            DialogManager dialogManager = new DialogManager();
                            dialogManager.showAlertDialog(context, context.getString(R.string.app_name), message);
                        } else if (status.equals("400")) {
                            DialogManager dialogManager = new DialogManager();
                            dialogManager.showAlertDialog(context, context.getString(R.string.app_name), message);
                        } else if (status.equals("401")) {
                            DialogManager dialogManager = new DialogManager();
                            dialogManager.showAlertDialog(context, context.getString(R.string.app_name), message);
                        } else if (status.equals("500")) {
                            DialogManager dialogManager = new DialogManager();
                            dialogManager.showAlertDialog(context, context.getString(R.string.app_name), message);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Helper helper = new Helper();
                    helper.resetApp(context);
                    Intent intent = new Intent(context, ActivityLogin.class);
                    context.startActivity(intent);
                    dismiss();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Network failures are only logged, leaving the dialog open for another try.
                hideDialog();
                Helper helper = new Helper();
                helper.printLogError(TAG, t.toString());
            }
        });
    }

    void verfyEmail() {
        showDialog();
        Map<String, String> params = new HashMap<>();
        SharedPreferenceHelper preferenceHelper = new SharedPreferenceHelper();
        String userId = preferenceHelper.getSharedPreferenceString(context, AppConfig.userId, "0");
        params.put("userId", userId);
        // The same OTP text that passed the six-character check in onCreate.
        params.put("verificationCode", otpView.getOTP());

        ApiInterface apiInterface = ApiClient.getClient(context).create(ApiInterface.class);
        Call<JsonObject> call = apiInterface.verifyEmail(params);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                hideDialog();
                if (response.code() != 401) {
                    if (response.body() == null) {
                        return;
                    }
                    try {
                        JSONObject object = new JSONObject(response.body().toString());
                        String status = object.getString("statusCode");
                        String message = object.getString("message");
                        if (status.equals("200")) {
                            DialogManager dialogManager = new DialogManager();
                            dialogManager.showAlertDialog(context, context.getString(R.string.app_name), message);
                            // The address passed on is read from the email field at this moment.
                            emailVerifiedListener.onEmailVerified(edtEmail.getText().toString());
                            // Closes only after the listener has been told, so the caller has the
                            // address before the dialog goes away.
                            dismiss();
                        } else if (status.equals("400")) {
                            DialogManager dialogManager = new DialogManager();
                            dialogManager.showAlertDialog(context, context.getString(R.string.app_name), message);
                        } else if (status.equals("401")) {
                            DialogManager dialogManager = new DialogManager();
                            dialogManager.showAlertDialog(context, context.getString(R.string.app_name), message);
                        } else if (status.equals("500")) {
                            DialogManager dialogManager = new DialogManager();
                            dialogManager.showAlertDialog(context, context.getString(R.string.app_name), message);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Helper helper = new Helper();
                    helper.resetApp(context);
                    Intent intent = new Intent(context, ActivityLogin.class);
                    context.startActivity(intent);
                    dismiss();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Logs the failure and leaves the dialog open so the code can be resent.
                hideDialog();
                Helper helper = new Helper();
                helper.printLogError(TAG, t.toString());
            }
        });
    }


    private void showDialog() {
        // Skips when the overlay doesn't exist yet, the activity is closing, or the overlay is
        // already visible, so repeated taps don't stack shows.
        if (webServiceLoading != null && !((Activity) context).isFinishing() && !webServiceLoading.isShowing()) {
            webServiceLoading.show();
        }
    }

    private void hideDialog() {
        // Mirrors showDialog, dismissing only an overlay that is currently visible.
        if (webServiceLoading != null && !((Activity) context).isFinishing() && webServiceLoading.isShowing()) {
            webServiceLoading.dismiss();
        }
    }

    /**
     * Implemented by the caller to receive the address after the server accepts the code.
     */
    public interface EmailVerifiedListener {
        void onEmailVerified(String email);
    }
}
