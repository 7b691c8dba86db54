/*
 * Shows a centered confirmation dialog for deleting the signed-in account. The delete button posts
 * the stored user id to the delete-account endpoint while a loading overlay is shown. If the
 * body's statusCode is "200", the DeleteOnClick callback runs and the dialog closes. The codes
 * "400", "401" and "500" show the server's message in an alert. An HTTP 401 resets the app and
 * opens the login screen. The cancel button only dismisses. onCreate has to run, through show,
 * before any click, because it binds the buttons and creates the overlay that showDialog and
 * hideDialog use.
 */
package com.milafen.sns.Talk.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milafen.sns.Talk.ActivityLogin;
import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.app.AppConfig;
import com.milafen.sns.Talk.helper.DialogManager;
import com.milafen.sns.Talk.helper.Helper;
import com.milafen.sns.Talk.helper.SharedPreferenceHelper;
import com.milafen.sns.Talk.helper.onClickInterface.DeleteOnClick;
import com.milafen.sns.Talk.util.ui.textView.AdamCgPro;
import com.milafen.sns.Talk.util.ui.textView.BariolBold;
import com.milafen.sns.Talk.util.ui.textView.BariolRegular;
import com.milafen.sns.Talk.util.web.ApiClient;
import com.milafen.sns.Talk.util.web.ApiInterface;
import com.milafen.sns.Talk.util.web.WebServiceLoading;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DialogDeleteUser extends Dialog {
    @BindView(R.id.txt_heading)
    BariolBold txtHeading;
    @BindView(R.id.txt_message)
    BariolRegular txtMessage;
    @BindView(R.id.btn_delete_account)
    AdamCgPro btnDeleteAccount;
    @BindView(R.id.btn_cancel)
    AdamCgPro btnCancel;
    private static final String TAG = "DialogDeleteUser";
    Context context;
    /**
     * Loading overlay created in onCreate; it stays null until then, and showDialog has no null
     * check.
     */
    WebServiceLoading webServiceLoading;
    /**
     * Receives onAccountDelete only after the server reports statusCode "200".
     */
    DeleteOnClick deleteOnClick;


    /**
     * The context must be an Activity, because showDialog and hideDialog cast it to check
     * isFinishing.
     */
    public DialogDeleteUser(Context context, DeleteOnClick deleteOnClick) {
        super(context);
        this.context = context;
        this.deleteOnClick = deleteOnClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_delete_user);
        ButterKnife.bind(this);
        webServiceLoading = new WebServiceLoading(context);
        // A transparent window background lets the layout draw its own shape.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Dims the screen behind the dialog to half strength.
        layoutParams.dimAmount = 0.5f;
        getWindow().setAttributes(layoutParams);
        layoutParams.gravity = Gravity.CENTER;
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    private void showDialog() {
        // Skips showing when the activity is closing, because a window can't be added for a
        // finishing activity. The isShowing check stops a second tap from stacking another show
        // call.
        if (!((Activity) context).isFinishing() && !webServiceLoading.isShowing()) {
            webServiceLoading.show();
        }
    }

    private void hideDialog() {
        if (!((Activity) context).isFinishing() && webServiceLoading.isShowing()) {
            webServiceLoading.dismiss();
        }
    }

    @OnClick({R.id.btn_delete_account, R.id.btn_cancel})
    public void onViewClicked(View view) {
        // Both buttons share this handler, so the clicked view's id decides the action.
        switch (view.getId()) {
            case R.id.btn_delete_account:
                deleteUser();
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
        }
    }

    private void deleteUser() {
        showDialog();
        Map<String, String> params = new HashMap<>();
        SharedPreferenceHelper preferenceHelper = new SharedPreferenceHelper();
        // If no user id is stored, "0" is sent as the id.
        String userId = preferenceHelper.getSharedPreferenceString(context, AppConfig.userId, "0");
        params.put("userId", userId);


        ApiInterface apiInterface = ApiClient.getClient(context).create(ApiInterface.class);
        Call<JsonObject> call = apiInterface.deleteYourAccount(params);
        // The request runs asynchronously, and Retrofit delivers the callbacks on the main thread,
        // so they can touch the dialog and start activities.
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The overlay is hidden first, so it is gone on every branch below, including the
                // silent returns.
                hideDialog();
                // HTTP 401 is treated as an ended session. Every other HTTP code goes to body
                // parsing.
                if (response.code() != 401) {
                    // Retrofit gives a null body for non-2xx responses, so a 500 from the server
                    // ends here with no message and the dialog stays open.
                    if (response.body() == null) {
                        return;
                    }
                    try {
                        // The Gson tree is turned back into text and reparsed with org.json. If
                        // statusCode or message is missing, getString throws and the catch below
                        // only prints it.
                        JSONObject object = new JSONObject(response.body().toString());
                        String status = object.getString("statusCode");
                        String message = object.getString("message");
                        // A statusCode other than these four, for example "403", shows nothing and
                        // leaves the dialog open.
                        if (status.equals("200")) {
                            // The caller is told before the dialog closes.
                            deleteOnClick.onAccountDelete();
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
                    // Clears the app's stored state before opening login, so the login screen
                    // starts without the old session.
                    helper.resetApp(context);
                    Intent intent = new Intent(context, ActivityLogin.class);
                    context.startActivity(intent);
                    dismiss();
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // On a network failure the error is only logged; the dialog stays open so the user
                // can tap delete again.
                hideDialog();
                Helper helper = new Helper();
                helper.printLogError(TAG, t.toString());
            }
        });


    }
}
