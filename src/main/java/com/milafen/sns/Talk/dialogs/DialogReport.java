/*
 * Slides up a bottom sheet for reporting another profile, and on success records that profile as
 * blocked. onCreate fills a list of five fixed reasons whose adapter is given this dialog as its
 * reason listener; reasonOnClick only stores the chosen id. onCreate also loads the stored
 * blocked-users array. Submit calls reportUser, which sends the user, profile and reason ids to
 * the server and shows a loading dialog until a callback runs. A 200 status appends the profile id
 * to that array, saves it to shared preferences, notifies the caller through onSuccess and closes
 * the dialog.
 */
package com.milafen.sns.Talk.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milafen.sns.Talk.ActivityLogin;
import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.adapter.ReportReasonsAdapter;
import com.milafen.sns.Talk.app.AppConfig;
import com.milafen.sns.Talk.helper.DialogManager;
import com.milafen.sns.Talk.helper.Helper;
import com.milafen.sns.Talk.helper.SharedPreferenceHelper;
import com.milafen.sns.Talk.helper.onClickInterface.BlockReportOnClick;
import com.milafen.sns.Talk.helper.onClickInterface.ReportReasonOnClick;
import com.milafen.sns.Talk.model.ReportReasons;
import com.milafen.sns.Talk.util.ui.textView.BariolBold;
import com.milafen.sns.Talk.util.web.ApiClient;
import com.milafen.sns.Talk.util.web.ApiInterface;
import com.milafen.sns.Talk.util.web.WebServiceLoading;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DialogReport extends Dialog implements ReportReasonOnClick {
    private static final String TAG = "DialogReport";
    Context context;
    BlockReportOnClick blockReportOnClick;
    int profileId;
    String name;
    /**
     * Starts at 0, the same id as the first listed reason, so submitting without a tap sends 0.
     */
    int reasonId = 0;
    /**
     * Loaded in onCreate and appended to only after a successful report.
     */
    JSONArray blockedUsers;
    /**
     * Created in onCreate, before any showDialog or hideDialog call can run.
     */
    WebServiceLoading webServiceLoading;
    ReportReasonOnClick reportReasonOnClick;
    @BindView(R.id.txt_name)
    BariolBold txtName;
    @BindView(R.id.ry_report_reasons)
    RecyclerView ryReportReasons;
    @BindView(R.id.btn_submit)
    BariolBold btnSubmit;

    public DialogReport(Context context, int profileId, String name, BlockReportOnClick blockReportOnClick) {
        super(context, R.style.DialogSlideAnim);
        this.context = context;
        this.profileId = profileId;
        this.name = name;
        this.blockReportOnClick = blockReportOnClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_report);
        ButterKnife.bind(this);

        // The dialog itself is passed to the adapter as the listener for reason taps.
        reportReasonOnClick = this;
        webServiceLoading = new WebServiceLoading(context);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.dimAmount = 0.5f;
        getWindow().setAttributes(params);
        params.gravity = Gravity.BOTTOM;
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        txtName.setText(name);
        ryReportReasons.setLayoutManager(new LinearLayoutManager(context));
        ryReportReasons.setHasFixedSize(true);
        ryReportReasons.setLayoutManager(new GridLayoutManager(context, 1, GridLayoutManager.VERTICAL, false));
        ArrayList<ReportReasons> reportReasons = new ArrayList<>();
        // Reason ids run from 0 to 4 in list order, and the label is stored alongside each id.
        reportReasons.add(new ReportReasons(0, "Nudity", R.drawable.ic_report_nudeity));
        reportReasons.add(new ReportReasons(1, "Feels like spam", R.drawable.ic_report_feel));
        reportReasons.add(new ReportReasons(2, "Inappropriate profile pictures", R.drawable.ic_report_inappropriate_profile_pictures));
        reportReasons.add(new ReportReasons(3, "Wrong gender", R.drawable.ic_report_wrong_gender));
        reportReasons.add(new ReportReasons(4, "Other", R.drawable.ic_report_other));
        ReportReasonsAdapter reportReasonsAdapter = new ReportReasonsAdapter(context, reportReasons, reportReasonOnClick);
        ryReportReasons.setAdapter(reportReasonsAdapter);
        try {
            blockedUsers = new JSONArray(new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.blockedUsersArray, ""));
        } catch (JSONException e) {
            e.printStackTrace();
            // No stored list yet (or unreadable): start with an empty one
            blockedUsers = new JSONArray();
        }
        // The dark theme only changes the submit button's colour and adds elevation; otherwise the
        // layout's own styling stays.
        if (new Helper().isDarkTheme(context)) {
            btnSubmit.setBackgroundColor(Color.parseColor("#39A6FF"));
            btnSubmit.setElevation(10);
        }
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reportUser();
            }
        });
    }

    @Override
    public void reasonOnClick(int reasonId) {
        this.reasonId = reasonId;
    }

    /**
     * Sends the report asynchronously through Retrofit, so the dialog stays open until a callback
     * arrives. The stored user id falls back to "0" when none is saved.
     */
    private void reportUser() {
        showDialog();
        Map<String, String> mapRequest = new HashMap<>();
        mapRequest.put("userId", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userId, "0"));
        mapRequest.put("reportUserId", String.valueOf(profileId));
        mapRequest.put("reportReasonId", String.valueOf(reasonId));
        ApiInterface apiInterface = ApiClient.getClient(context).create(ApiInterface.class);
        Call<JsonObject> call = apiInterface.reportUser(mapRequest);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                hideDialog();
                // An HTTP 401 clears app state through resetApp, opens the login screen and closes
                // this dialog without reading the body.
                if (response.code() == 401) {
                    new Helper().resetApp(context);
                    Intent intent = new Intent(context, ActivityLogin.class);
                    context.startActivity(intent);
                    dismiss();
                } else if (response.body() != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        // The status travels as a string inside the JSON body, separate from the
                        // HTTP code; a missing key throws and lands in the catch below.
                        String statusCode = jsonObject.getString("statusCode");
                        String message = jsonObject.getString("message");
                        if (statusCode.equals("200")) {
                            // For example, a stored array of ["12"] with profileId 34 is saved as
                            // ["12","34"]. Reporting the same id again appends it again, since
                            // nothing checks for duplicates.
                            blockedUsers.put(String.valueOf(profileId));
                            new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.blockedUsersArray, String.valueOf(blockedUsers));
                            blockReportOnClick.onSuccess(true, 1);
                            dismiss();
                        } else if (statusCode.equals("400")) {
                            new DialogManager().showAlertDialog(context, context.getString(R.string.app_name), message);
                        } else if (statusCode.equals("401")) {
                            new DialogManager().showAlertDialog(context, context.getString(R.string.app_name), message);
                        } else if (statusCode.equals("500")) {
                            new DialogManager().showAlertDialog(context, context.getString(R.string.app_name), message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                hideDialog();
                new Helper().printLogError(TAG, t.toString());
            }
        });
    }

    /**
     * Casts the context to Activity, so the dialog must be built with an Activity context or this
     * throws ClassCastException. Nothing is shown while that activity is finishing, and the
     * isShowing check prevents showing the loader twice on repeated submits.
     */
    private void showDialog() {
        if (!((Activity) context).isFinishing()) {
            if (!webServiceLoading.isShowing()) {
                webServiceLoading.show();
            }
        }
    }

    /**
     * Mirrors showDialog: the loader is dismissed only when it is showing and the activity is not
     * finishing.
     */
    private void hideDialog() {
        if (!((Activity) context).isFinishing()) {
            if (webServiceLoading.isShowing()) {
                webServiceLoading.dismiss();
            }
        }
    }
}
