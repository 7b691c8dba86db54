/*
 * A screen that shows the user's coin balance and transaction history, fetched from the server
 * each time the screen resumes. The request sends the stored user id and shows a loading dialog
 * until the callback arrives. A 200 status fills the balance text, caches the balance in
 * preferences, and swaps between the list and an empty-state message. An HTTP 401 resets the app
 * and sends the user to login. Buttons open the wallet, open the redeem screen (blocked for
 * accounts with status "-1") or close the screen.
 */
package com.milafen.sns.Talk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milafen.sns.Talk.adapter.TransactionAdapter;
import com.milafen.sns.Talk.app.AppConfig;
import com.milafen.sns.Talk.helper.DialogManager;
import com.milafen.sns.Talk.helper.Helper;
import com.milafen.sns.Talk.helper.SharedPreferenceHelper;
import com.milafen.sns.Talk.util.ui.textView.AdamCgPro;
import com.milafen.sns.Talk.util.ui.textView.BariolRegular;
import com.milafen.sns.Talk.util.web.ApiClient;
import com.milafen.sns.Talk.util.web.ApiInterface;
import com.milafen.sns.Talk.util.web.WebServiceLoading;
import com.milafen.sns.Talk.util.web.response.TransactionHistoryResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityTransaction extends AppCompatActivity {
    String TAG = "ActivityTransaction";
    /**
     * A new adapter is created on every successful load rather than updating an existing one.
     */
    TransactionAdapter transactionAdapter;
    Context context;

    @BindView(R.id.btn_purchase)
    AdamCgPro btnPurchase;
    @BindView(R.id.btn_redeem)
    AdamCgPro btnRedeem;
    @BindView(R.id.txt_total_coins)
    AdamCgPro txtTotalCoins;
    @BindView(R.id.ry_transactions_list)
    RecyclerView ryTransactionsList;
    @BindView(R.id.txt_no_transactions)
    BariolRegular txtNoTransactions;
    @BindView(R.id.btn_back)
    ImageView btnBack;

    /**
     * A single loading dialog instance is shared by showDialog and hideDialog.
     */
    WebServiceLoading webServiceLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transactions);
        ButterKnife.bind(this);
        context = ActivityTransaction.this;
        webServiceLoading = new WebServiceLoading(context);

        ryTransactionsList.setLayoutManager(new LinearLayoutManager(context));
        ryTransactionsList.setHasFixedSize(true);
        // This grid manager with one vertical column replaces the linear manager set two lines
        // earlier, so it is the one the list actually uses.
        ryTransactionsList.setLayoutManager(new GridLayoutManager(context, 1, GridLayoutManager.VERTICAL, false));
    }

    @Override
    protected void onResume() {
        super.onResume();
        getTransactionHistory();
    }

    @OnClick({R.id.btn_purchase, R.id.btn_redeem, R.id.btn_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_purchase:
                startActivity(new Intent(ActivityTransaction.this, ActivityWallet.class));
                break;
            case R.id.btn_redeem:
                // A missing status defaults to "1", so only an explicitly stored "-1" blocks
                // redeeming.
                String userStatus = new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userStatus, "1");
                if (userStatus.equals("-1")) {
                    new DialogManager().showAlertDialog(context, getString(R.string.app_name), "Your account has been blocked. Please contact support");
                } else {
                    startActivity(new Intent(ActivityTransaction.this, ActivityRedeem.class));
                }

                break;
            case R.id.btn_back:
                finish();
                break;
        }
    }

    private void getTransactionHistory() {
        showDialog();
        Map<String, String> map = new HashMap<>();
        map.put("userId", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userId, "0"));
        new Helper().printLog(TAG, "getDataPackages: " + map);
        ApiInterface apiService = ApiClient.getClient(context).create(ApiInterface.class);
        Call<JsonObject> call = apiService.transactionHistory(map);
        // enqueue runs the request in the background, and Retrofit on Android delivers the
        // callbacks on the main thread, so they can touch views directly.
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                hideDialog();
                // This checks the HTTP status. The statusCode field inside the JSON body is
                // checked separately below.
                if (response.code() == 401) {
                    new Helper().resetApp(context);
                    Intent objIntent = new Intent(context, ActivityLogin.class);
                    startActivity(objIntent);
                    finish();
                } else {
                    try {
                        // Retrofit gives a null body for non-success codes. That case and any
                        // parse failure are caught below, logged and reported to the user.
                        JSONObject jsonObj = new JSONObject(response.body().toString());
                        // getString throws when the key is absent, which sends a malformed body to
                        // the catch block.
                        String statusCode = jsonObj.getString("statusCode");
                        String message = jsonObj.getString("message");
                        if (statusCode.equals("200")) {
                            // The body is parsed twice: first as a JSONObject to read the status,
                            // then by Gson into the typed response.
                            TransactionHistoryResponse transactionHistoryResponse = new Gson().fromJson(response.body(), TransactionHistoryResponse.class);

                            txtTotalCoins.setText(String.valueOf(transactionHistoryResponse.getData().getTotalCoinsAmount()));
                            // The balance is cached so other screens can read it without their own
                            // request.
                            new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.totalCoinsAmount, transactionHistoryResponse.getData().getTotalCoinsAmount());

                            // A non-empty history shows the list and hides the empty message; zero
                            // entries does the opposite.
                            if (transactionHistoryResponse.getData().getTransactionsHistory().size() > 0) {
                                ryTransactionsList.setVisibility(View.VISIBLE);
                                txtNoTransactions.setVisibility(View.GONE);
                                transactionAdapter = new TransactionAdapter(context, transactionHistoryResponse.getData().getTransactionsHistory());
                                ryTransactionsList.setAdapter(transactionAdapter);
                            } else {
                                ryTransactionsList.setVisibility(View.GONE);
                                txtNoTransactions.setVisibility(View.VISIBLE);
                            }
                        } else if (statusCode.equals("400")) {
                            new DialogManager().showAlertDialog(context, getString(R.string.app_name), message);
                        } else if (statusCode.equals("401")) {
                            new DialogManager().showAlertDialog(context, getString(R.string.app_name), message);
                        } else if (statusCode.equals("500")) {
                            new DialogManager().showAlertDialog(context, getString(R.string.app_name), message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        new DialogManager().showAlertDialog(context, getString(R.string.app_name), "Unable to load transactions. Please try again.");
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A network failure only dismisses the dialog and logs the error; the user sees no
                // message.
                hideDialog();
                new Helper().printLogError(TAG, t.toString());
            }
        });
    }

    private void showDialog() {
        // Showing a dialog on a finishing activity can fail because its window is going away. The
        // isShowing check stops a second show while one is already visible.
        if (!((Activity) context).isFinishing()) {
            if (!webServiceLoading.isShowing()) {
                webServiceLoading.show();
            }
        }
    }

    private void hideDialog() {
        // The same finishing check guards dismissal, and dismissing is skipped when the dialog is
        // not visible.
        if (!((Activity) context).isFinishing()) {
            if (webServiceLoading.isShowing()) {
                webServiceLoading.dismiss();
            }
        }
    }
}
