/*
 * Shows the signed-in user's bank accounts as a list, reloaded from the server each time the
 * screen resumes, and lets the user delete one by swiping its row or pick one as the default
 * payment account by tapping it. onResume calls getBankAccountList, whose callback stores the
 * parsed response in getBankAccountListResponse and builds a new PaymentsAdapter over its data.
 * The swipe DELETE button reads that same field by row position and calls deleteBankAccount, which
 * on success clears the stored default and reloads the list. Both requests show the shared loader
 * first and hide it in each callback, and an HTTP 401 resets the app and opens ActivityLogin.
 */
package com.milafen.sns.Talk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milafen.sns.Talk.adapter.FollowersAdapter;
import com.milafen.sns.Talk.adapter.PaymentsAdapter;
import com.milafen.sns.Talk.app.AppConfig;
import com.milafen.sns.Talk.helper.DialogManager;
import com.milafen.sns.Talk.helper.FollowerRecyclerItemTouchHelper;
import com.milafen.sns.Talk.helper.Helper;
import com.milafen.sns.Talk.helper.SharedPreferenceHelper;
import com.milafen.sns.Talk.helper.SwipeHelper;
import com.milafen.sns.Talk.helper.onClickInterface.BankOnClick;
import com.milafen.sns.Talk.util.ui.textView.AdamCgPro;
import com.milafen.sns.Talk.util.ui.textView.BariolRegular;
import com.milafen.sns.Talk.util.web.ApiClient;
import com.milafen.sns.Talk.util.web.ApiInterface;
import com.milafen.sns.Talk.util.web.WebServiceLoading;
import com.milafen.sns.Talk.util.web.response.GetBankAccountListResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own BankOnClick, so a tap on any row saves that account as the default payment data.
 */
public class ActivityPayment extends AppCompatActivity implements FollowerRecyclerItemTouchHelper.RecyclerItemTouchHelperListener, BankOnClick {

    /**
     * Log tag passed to Helper.printLogError when a request fails.
     */
    String TAG = "ActivityPayment";

    @BindView(R.id.btn_back)
    ImageView btnBack;

    @BindView(R.id.ry_payments_list)
    RecyclerView ryPaymentsList;

    @BindView(R.id.btn_add_account)
    AdamCgPro btnAddAccount;

    @BindView(R.id.txt_no_accounts)
    BariolRegular txtNoAccounts;

    PaymentsAdapter paymentsAdapter;

    /**
     * Last list response that came back with status 200; the swipe DELETE handler indexes its data
     * by row position, so its order must match the rows the adapter shows. It stays null until the
     * first successful load.
     */
    GetBankAccountListResponse getBankAccountListResponse;

    Context context;
    BankOnClick bankOnClick;

    /**
     * One loading dialog shared by both requests; showDialog and hideDialog guard it against
     * double show and double dismiss.
     */
    WebServiceLoading webServiceLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payments);
        // Binding has to follow setContentView so the @BindView fields are found in the inflated
        // layout, and must come before any of them is used below.
        ButterKnife.bind(this);

        context = this;
        // Passed to every new PaymentsAdapter so that row taps reach bankAccountOnClick.
        bankOnClick = this;

        webServiceLoading = new WebServiceLoading(context);

        ryPaymentsList.setLayoutManager(new LinearLayoutManager(context));
        ryPaymentsList.setHasFixedSize(true);
        // Single-column vertical grid; it replaces the linear layout manager set two lines above,
        // so rows still stack one per line.
        ryPaymentsList.setLayoutManager(new GridLayoutManager(context, 1, RecyclerView.VERTICAL, false));
        ryPaymentsList.setItemAnimator(new DefaultItemAnimator());
        ryPaymentsList.setAdapter(paymentsAdapter);


        // Gives each swiped row one red DELETE button underneath it.
        SwipeHelper swipeHelper = new SwipeHelper(this, ryPaymentsList) {
            @Override
            public void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, List<UnderlayButton> underlayButtons) {
                underlayButtons.add(new UnderlayButton(
                        "DELETE",
                        0,
                        Color.parseColor("#FE5030"),
                        new UnderlayButtonClickListener() {
                            @Override
                            public void onClick(int pos) {
                                // pos is the row's adapter position, used directly as an index
                                // into the last loaded data, whose user account id is then sent to
                                // the delete request.
                                deleteBankAccount(getBankAccountListResponse.getData().get(pos).getUserAccountId());
                            }
                        }
                ));
            }
        };
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {

        if (viewHolder instanceof FollowersAdapter.ViewHolder) {
            paymentsAdapter.removeItem(viewHolder.getAdapterPosition());
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume rather than only on create, so coming back from ActivityAddPayment
        // shows a newly added account.
        getBankAccountList();
    }

    /*
     * Get bank account list based on user id
     * */
    private void getBankAccountList() {

        // The loader is shown before the request is queued and hidden first in both callbacks,
        // whatever the outcome.
        showDialog();

        Map<String, String> bankListQueryMap = new HashMap<>();
        // The user id comes from shared preferences; when none is stored, "0" is sent.
        bankListQueryMap.put("userId", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userId, "0"));

        Call<JsonObject> followersCall = ApiClient.getClient(context).create(ApiInterface.class).getBankAccountList(bankListQueryMap);
        followersCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> getBankAccountListCall, Response<JsonObject> response) {
                hideDialog();
                // Only an HTTP 401 skips parsing and takes the logout branch. A missing body makes
                // toString throw, which lands in the catch and leaves the screen unchanged.
                if (response.code() != 401) {
                    try {

                        JSONObject jsonObject = new JSONObject(response.body().toString());

                        // The status is read as text, so the branches compare strings such as
                        // "200"; getString throws when either key is absent, ending in the catch.
                        String statusCode = jsonObject.getString("statusCode");
                        String message = jsonObject.getString("message");

                        if (statusCode.equals("200")) {

                            getBankAccountListResponse = new Gson().fromJson(response.body(), GetBankAccountListResponse.class);

                            // For example, zero accounts hides the list and shows txtNoAccounts
                            // instead.
                            if (getBankAccountListResponse.getData().size() > 0) {
                                ryPaymentsList.setVisibility(View.VISIBLE);
                                txtNoAccounts.setVisibility(View.GONE);

                                // A new adapter is built on every load instead of updating the old
                                // one; it receives bankOnClick so row taps reach
                                // bankAccountOnClick.
                                paymentsAdapter = new PaymentsAdapter(context, getBankAccountListResponse.getData(), bankOnClick);
                                ryPaymentsList.setAdapter(paymentsAdapter);
                            } else {
                                ryPaymentsList.setVisibility(View.GONE);
                                txtNoAccounts.setVisibility(View.VISIBLE);
                            }

                        } else if (statusCode.equals("400")) {
                            // Status 400, 401 and 500 each show the server's message in an alert;
                            // any other status leaves the screen as it is, with no message.
                            new DialogManager().showAlertDialog(context, getString(R.string.app_name), message);
                        } else if (statusCode.equals("401")) {
                            new DialogManager().showAlertDialog(context, getString(R.string.app_name), message);
                        } else if (statusCode.equals("500")) {
                            new DialogManager().showAlertDialog(context, getString(R.string.app_name), message);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // HTTP 401 resets the stored app state through Helper.resetApp, then opens
                    // ActivityLogin and finishes this screen so Back does not return to it.
                    new Helper().resetApp(context);

                    Intent startHome = new Intent(context, ActivityLogin.class);
                    startActivity(startHome);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> getBankAccountListCall, Throwable t) {
                hideDialog();
                // Network or conversion failures only hide the loader and log the error; the list
                // keeps what it showed before.
                new Helper().printLogError(TAG, t.toString());
            }
        });
    }

    /*
     * Delete Bank Account
     * */
    private void deleteBankAccount(String accountId) {

        showDialog();

        Map<String, String> deleteAccountMap = new HashMap<>();
        deleteAccountMap.put("userId", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userId, "0"));
        // The request carries the stored user id together with the account id taken from the
        // swiped row.
        deleteAccountMap.put("userAccountId", accountId);

        Call<JsonObject> followersCall = ApiClient.getClient(context).create(ApiInterface.class).deleteBankAccount(deleteAccountMap);
        followersCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> getBankAccountListCall, Response<JsonObject> response) {
                hideDialog();
                if (response.code() != 401) {
                    try {

                        // A missing body gets a generic alert here, before any parsing is tried.
                        if (response.body() == null) {
                            new DialogManager().showAlertDialog(context, getString(R.string.app_name), "Unable to delete account");
                            return;
                        }

                        JSONObject jsonObject = new JSONObject(response.body().toString());

                        String statusCode = jsonObject.getString("statusCode");
                        String message = jsonObject.getString("message");

                        if (statusCode.equals("200")) {
                            new DialogManager().showAlertDialog(context, getString(R.string.app_name), "Account deleted");

                            // The stored default is cleared after every successful delete,
                            // whichever account was removed.
                            new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.defaultPaymentData, null);

                            // Reloading replaces getBankAccountListResponse, so later swipe
                            // positions index the shortened list.
                            getBankAccountList();

                        } else if (statusCode.equals("400")) {
                            new DialogManager().showAlertDialog(context, getString(R.string.app_name), message);
                        } else if (statusCode.equals("401")) {
                            new DialogManager().showAlertDialog(context, getString(R.string.app_name), message);
                        } else if (statusCode.equals("500")) {
                            new DialogManager().showAlertDialog(context, getString(R.string.app_name), message);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    new Helper().resetApp(context);

                    Intent startHome = new Intent(context, ActivityLogin.class);
                    startActivity(startHome);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> getBankAccountListCall, Throwable t) {
                hideDialog();
                new Helper().printLogError(TAG, t.toString());
            }
        });
    }

    /*
     * show loader
     * */
    private void showDialog() {
        // The cast holds because context is this activity. isFinishing stops a dialog from
        // appearing on a closing screen, and isShowing stops a second call from showing it again.
        if (!((Activity) context).isFinishing() && !webServiceLoading.isShowing()) {
            webServiceLoading.show();
        }
    }

    /*
     * hide loader
     * */
    private void hideDialog() {
        // Mirrors showDialog: it only dismisses a loader that is actually showing on a live
        // activity.
        if (!((Activity) context).isFinishing() && webServiceLoading.isShowing()) {
            webServiceLoading.dismiss();
        }
    }

    /**
     * Both buttons share this handler, which ButterKnife binds; the switch picks the action by
     * view id.
     */
    @OnClick({R.id.btn_back, R.id.btn_add_account})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_add_account:

                Intent addPayments = new Intent(context, ActivityAddPayment.class);
                // This screen is not finished here, so it resumes afterwards and onResume reloads
                // the list.
                startActivity(addPayments);

                break;
        }
    }

    @Override
    public void bankAccountOnClick(GetBankAccountListResponse.DataBean dataBean) {

        // The tapped account is saved as JSON under defaultPaymentData, replacing any earlier
        // choice, and all rows are then rebound.
        new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.defaultPaymentData, new Gson().toJson(dataBean));

        paymentsAdapter.notifyDataSetChanged();
    }
}
