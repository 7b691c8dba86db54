/*
 * Shows a centered dialog where the user accepts or rejects the friend request identified by
 * connectionId. Each button sends the id in a one-entry map through the socket API client and
 * shows a WebServiceLoading spinner while the call runs. On success the dialog shows a
 * confirmation alert, dismisses itself and notifies FriendRequest. On a 401 it resets the app and
 * opens ActivityLogin without notifying the listener. Other error codes only hide the spinner, and
 * network failures are logged. The context must be an Activity because the spinner helpers cast
 * it.
 */
package com.milafen.sns.Talk.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milafen.sns.Talk.ActivityLogin;
import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.helper.DialogManager;
import com.milafen.sns.Talk.helper.Helper;
import com.milafen.sns.Talk.util.ui.textView.BariolBold;
import com.milafen.sns.Talk.util.ui.textView.BariolRegular;
import com.milafen.sns.Talk.util.web.ApiClient;
import com.milafen.sns.Talk.util.web.ApiInterface;
import com.milafen.sns.Talk.util.web.WebServiceLoading;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DialogFriendRequest extends Dialog {

    private static final String TAG = "DialogSelectGender";
    Context context;
    @BindView(R.id.btn_reject)
    BariolRegular btnReject;
    @BindView(R.id.btn_accept)
    BariolBold btnAccept;
    FriendRequest friendRequest;
    String connectionId;
    /**
     * Created in onCreate, which is also where the buttons are wired, so it exists before accept
     * or reject can run.
     */
    WebServiceLoading webServiceLoading;

    public DialogFriendRequest(Context context, String connectionId, FriendRequest friendRequest) {
        super(context);
        this.context = context;
        this.connectionId = connectionId;
        this.friendRequest = friendRequest;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_friend_request);
        ButterKnife.bind(this);

        webServiceLoading = new WebServiceLoading(context);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams wlmp = getWindow().getAttributes();

        wlmp.dimAmount = .5f;
        getWindow().setAttributes(wlmp);
        wlmp.gravity = Gravity.CENTER;
        getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        btnReject.setOnClickListener(view -> reject());
        btnAccept.setOnClickListener(view -> accept());
    }

    private void accept() {
        showDialog();
        Map<String, String> map = new HashMap<>();
        map.put("connectionId", connectionId);

        Call<JsonObject> jsonObjectCall = ApiClient.getSocketClient(context).create(ApiInterface.class).accept(map);
        jsonObjectCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                // The spinner is hidden before any branch, so it also disappears for error codes
                // other than 401, which otherwise leave the dialog open.
                hideDialog();
                if (response.isSuccessful()) {
                    new DialogManager().showAlertDialog(context, context.getString(R.string.app_name), "Friend request accepted.");
                    // The alert is shown on the context before this dialog closes, and the
                    // listener runs last.
                    dismiss();
                    friendRequest.onAccepted();
                } else if (response.code() == 401) {
                    // A 401 clears app state through Helper.resetApp and starts the login screen;
                    // onAccepted is not called on this path.
                    new Helper().resetApp(context);
                    Intent intent = new Intent(context, ActivityLogin.class);
                    context.startActivity(intent);
                    dismiss();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                hideDialog();

                // On network failure the error is only logged and the dialog stays open, so the
                // user can tap again.
                new Helper().printLogError(TAG, t.toString());
            }
        });
    }

    /**
     * Mirrors accept but calls the reject endpoint and notifies onRejected on success.
     */
    private void reject() {
        showDialog();
        Map<String, String> map = new HashMap<>();
        map.put("connectionId", connectionId);

        Call<JsonObject> jsonObjectCall = ApiClient.getSocketClient(context).create(ApiInterface.class).reject(map);
        jsonObjectCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                hideDialog();
                if (response.isSuccessful()) {
                    new DialogManager().showAlertDialog(context, context.getString(R.string.app_name), "Friend request rejected.");
                    dismiss();
                    friendRequest.onRejected();
                } else if (response.code() == 401) {
                    new Helper().resetApp(context);
                    Intent intent = new Intent(context, ActivityLogin.class);
                    context.startActivity(intent);
                    dismiss();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                hideDialog();

                new Helper().printLogError(TAG, t.toString());
            }
        });
    }

    private void showDialog() {
        // Skips showing while the activity is finishing; a context that is not an Activity makes
        // this cast throw ClassCastException.
        if (!((Activity) context).isFinishing()) {
            // The isShowing check keeps show from being repeated on an already visible spinner.
            if (!webServiceLoading.isShowing()) {
                webServiceLoading.show();
            }
        }
    }

    private void hideDialog() {
        if (!((Activity) context).isFinishing()) {
            // Dismisses only a visible spinner, so calling hideDialog twice is harmless.
            if (webServiceLoading.isShowing()) {
                webServiceLoading.dismiss();
            }
        }
    }

    public interface FriendRequest {
        void onAccepted();

        void onRejected();
    }
}
