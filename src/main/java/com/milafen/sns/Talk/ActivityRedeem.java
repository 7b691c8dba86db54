/*
 * Lets the user pick a number of coins with a slider and submits a PayPal redeem request to the
 * server. Each onResume fetches redeem data for the stored user id, which sets the slider's
 * maximum and fills the response field that the cash preview and terms link read; until the data
 * arrives, those two do nothing. The agree button checks the slider value against minimum and
 * maximum limits kept in shared preferences, then checks the entered email, before calling
 * payPalRedeem. All three network calls show one shared loading dialog, close it on reply, and on
 * HTTP 401 reset app state and send the user to login.
 */
package com.milafen.sns.Talk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milafen.sns.Talk.app.AppConfig;
import com.milafen.sns.Talk.dialogs.DialogTerms;
import com.milafen.sns.Talk.helper.DialogManager;
import com.milafen.sns.Talk.helper.Helper;
import com.milafen.sns.Talk.helper.SharedPreferenceHelper;
import com.milafen.sns.Talk.util.ui.editText.BariolRegular;
import com.milafen.sns.Talk.util.ui.textView.AdamCgPro;
import com.milafen.sns.Talk.util.ui.textView.BariolBold;
import com.milafen.sns.Talk.util.web.ApiClient;
import com.milafen.sns.Talk.util.web.ApiInterface;
import com.milafen.sns.Talk.util.web.WebServiceLoading;
import com.milafen.sns.Talk.util.web.response.GetBankAccountListResponse;
import com.milafen.sns.Talk.util.web.response.GetRedeemDataResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityRedeem extends AppCompatActivity {
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.txt_redeemable_amount)
    BariolBold txtRedeemableAmount;
    @BindView(R.id.txt_cash_amount)
    BariolBold txtCashAmount;
    @BindView(R.id.txt_your_details)
    com.milafen.sns.Talk.util.ui.textView.BariolRegular txtYourDetails;
    @BindView(R.id.txt_select_bank_account)
    com.milafen.sns.Talk.util.ui.textView.BariolRegular txtSelectBankAccount;
    @BindView(R.id.lyt_bank_account_details)
    LinearLayout lytBankAccountDetails;
    @BindView(R.id.edt_paypal_email)
    BariolRegular edtPaypalEmail;
    @BindView(R.id.lyt_paypal)
    LinearLayout lytPaypal;
    @BindView(R.id.btn_agree)
    AdamCgPro btnAgree;
    @BindView(R.id.db1_root)
    RelativeLayout db1Root;
    @BindView(R.id.lyt_bank_details)
    RelativeLayout lytBankDetails;
    @BindView(R.id.seekBarCoins)
    SeekBar seekBarCoins;
    @BindView(R.id.txt_bank)
    com.milafen.sns.Talk.util.ui.textView.BariolRegular txtBank;
    @BindView(R.id.txt_branch)
    com.milafen.sns.Talk.util.ui.textView.BariolRegular txtBranch;
    @BindView(R.id.txt_account_number)
    com.milafen.sns.Talk.util.ui.textView.BariolRegular txtAccountNumber;
    @BindView(R.id.txt_terms)
    com.milafen.sns.Talk.util.ui.textView.BariolRegular txtTerms;
    @BindView(R.id.txt_redeem_coins)
    BariolBold txtRedeemCoins;
    /**
     * Set only when a redeem-data reply carries statusCode "200", and null before that. The slider
     * listener and the terms click test it before use.
     */
    GetRedeemDataResponse getRedeemDataResponse;
    Context context;
    String TAG = "ActivityRedeem";
    /**
     * One loading indicator shared by every request. showDialog and hideDialog guard each use of
     * it.
     */
    WebServiceLoading webServiceLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem);
        ButterKnife.bind(this);
        // The activity itself. showDialog and hideDialog cast it back to Activity to check
        // isFinishing.
        context = ActivityRedeem.this;
        webServiceLoading = new WebServiceLoading(context);

        seekBarCoins.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                txtRedeemCoins.setText(String.valueOf(progress));
                // Cash equals progress times the fetched coin value, shown with two decimals in
                // the device's default locale. For example, 150 coins at a coin value of 0.02
                // shows "$ 3.00".
                if (getRedeemDataResponse != null)
                    txtCashAmount.setText("$ " + String.format("%.2f", (float) (progress * getRedeemDataResponse.getData().getCoinValue())));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @OnClick({R.id.btn_back, R.id.txt_select_bank_account, R.id.btn_agree, R.id.txt_terms})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.txt_select_bank_account:
                // Returning from ActivityPayment triggers onResume, which refetches redeem data
                // and resets the slider to 0.
                startActivity(new Intent(context, ActivityPayment.class));
                break;
            case R.id.btn_agree:
                // The checks run in order, and the first one that fails shows an alert and stops:
                // zero, then below minimum, then above maximum, then email. The limits are strings
                // in shared preferences, parsed as doubles and defaulting to "0". With a stored
                // minimum of "100", a progress of 50 gets the minimum alert. With no stored
                // maximum, every nonzero amount is rejected.
                if (seekBarCoins.getProgress() == 0) {
                    new DialogManager().showAlertDialog(context, getString(R.string.app_name), "Redeem amount cannot be zero");
                } else if (seekBarCoins.getProgress() < Double.parseDouble(new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.minimumCoinAmountRedeem, "0"))) {
                    new DialogManager().showAlertDialog(context, getString(R.string.app_name), "Minimum coin amount must be " + new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.minimumCoinAmountRedeem, "0"));

                } else if (seekBarCoins.getProgress() > Double.parseDouble(new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.maxCoinAmountRedeem, "0"))) {
                    new DialogManager().showAlertDialog(context, getString(R.string.app_name), "Redeem amount cannot be more than " + new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.maxCoinAmountRedeem, "0"));

                } else if (checkLocale()) {
                    // Only the PayPal path is reachable from the agree button.
                    payPalRedeem();
                }
                break;
            case R.id.txt_terms:
                // The terms text comes from the fetched data, so a tap before it arrives is
                // ignored.
                if (getRedeemDataResponse == null)
                    break;
                DialogTerms dialogTerms = new DialogTerms(context, getRedeemDataResponse.getData().getRedeemTerms());
                dialogTerms.show();
                break;
        }
    }


    /**
     * Returns true only when the trimmed email is non-empty and passes Helper.isValidEmail.
     * Otherwise it shows the matching alert and returns false. The empty check comes first, so a
     * blank field gets "Enter your email" rather than "Enter valid email".
     */
    boolean checkLocale() {
        if (TextUtils.isEmpty(edtPaypalEmail.getText().toString().trim())) {
            new DialogManager().showAlertDialog(context, getString(R.string.app_name), "Enter your email");
            return false;
        }

        if (!new Helper().isValidEmail(edtPaypalEmail.getText().toString().trim())) {
            new DialogManager().showAlertDialog(context, getString(R.string.app_name), "Enter valid email");
            return false;
        }

        return true;
    }

    /**
     * Posts a redeem request tied to the stored default payment account. The account id comes from
     * parsing the JSON saved under AppConfig.defaultPaymentData as a bank-account entry. Reply
     * handling matches payPalRedeem.
     */
    private void redeemCoins() {
        showDialog();
        Map<String, String> map = new HashMap<>();
        map.put("userId", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userId, "0"));
        map.put("redeemCoin", String.valueOf(seekBarCoins.getProgress()));
        map.put("userAccountId", String.valueOf(new Gson().fromJson(new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.defaultPaymentData, null), GetBankAccountListResponse.DataBean.class).getUserAccountId()));
        map.put("platform", "1");


        ApiInterface apiService = ApiClient.
                getClient(context).create(ApiInterface.class);
        Call<JsonObject> call = apiService.redeemCoins(map);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The indicator is closed before branching, so it closes whatever the outcome.
                hideDialog();
                // HTTP 401 clears app state and returns to login. Any other code is parsed as a
                // body. Retrofit gives a null body for non-2xx codes, so those show a failure
                // alert.
                if (response.code() != 401) {

                    if (response.body() == null) {
                        new DialogManager().showAlertDialog(context, getString(R.string.app_name), "Redeem failed, please try again");
                        return;
                    }
                    try {
                        // The statusCode inside the body decides the outcome, apart from the HTTP
                        // code. "200" toasts the message and closes the screen; "400", "401" and
                        // "500" show it in an alert; any other value does nothing. A missing key
                        // throws a JSONException, which is caught and only printed.
                        JSONObject object = new JSONObject(response.body().toString());
                        String statusCode = object.getString("statusCode");
                        String message = object.getString("message");
                        if (statusCode.equals("200")) {
                            // The application context is used because the activity finishes right
                            // after.
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                            finish();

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

                    // App state is cleared before login starts, and finish() removes this screen
                    // from the back stack.
                    new Helper().resetApp(context);
                    Intent intent = new Intent(context, ActivityLogin.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                hideDialog();
                // Log error here since request failed
                new Helper().printLogError(TAG, t.toString());
            }
        });
    }

    /**
     * Fetches the redeemable amount for the stored user and resets the slider. Unlike the redeem
     * calls, it does not check for a null body. A null body from a non-2xx reply makes toString
     * throw, and the catch below prints the error and leaves the screen unchanged.
     */
    private void getRedeemData() {
        showDialog();
        Map<String, String> map = new HashMap<>();
        map.put("userId", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userId, "0"));


        ApiInterface apiService = ApiClient.
                getClient(context).create(ApiInterface.class);
        Call<JsonObject> call = apiService.getRedeemData(map);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                hideDialog();
                if (response.code() != 401) {

                    try {
                        JSONObject object = new JSONObject(response.body().toString());
                        String statusCode = object.getString("statusCode");
                        String message = object.getString("message");
                        if (statusCode.equals("200")) {
                            // Gson maps the same JsonObject onto the typed response, which is kept
                            // for the slider listener and the terms dialog.
                            getRedeemDataResponse = new Gson().fromJson(response.body(), GetRedeemDataResponse.class);

                            txtRedeemableAmount.setText(getRedeemDataResponse.getData().getRedeembleAmount()+"");
                            // Every fetch starts the selection at zero, so a choice from before
                            // onResume never carries over.
                            txtRedeemCoins.setText("0");
                            seekBarCoins.setProgress(0);
                            // Cap the slider at the configured maximum redeemable coins
                            if(getRedeemDataResponse.getData().getRedeembleAmount()>Double.parseDouble(new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.maxCoinAmountRedeem, "0")))
                            {
                                // A redeemable amount of 8000 with a stored maximum of "5000"
                                // gives a slider max of 5000. A redeemable amount of 300 takes the
                                // else branch and gives 300.
                                seekBarCoins.setMax(Integer.parseInt(new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.maxCoinAmountRedeem, "0")));
                            }else {
                                seekBarCoins.setMax(getRedeemDataResponse.getData().getRedeembleAmount());
                            }
                            // This is set directly because setProgress(0) calls the listener only
                            // when progress changes. Without it, a slider already at 0 would keep
                            // a stale cash text.
                            txtCashAmount.setText("$ 0.00");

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
                    Intent intent = new Intent(context, ActivityLogin.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                hideDialog();
                // Log error here since request failed
                new Helper().printLogError(TAG, t.toString());
            }
        });
    }

    /**
     * Skips showing while the activity is finishing, so no dialog window is attached to a closing
     * screen. The isShowing check keeps overlapping requests from showing it twice.
     */
    private void showDialog() {
        if (!((Activity) context).isFinishing()) {

            if (!webServiceLoading.isShowing())
                webServiceLoading.show();
        }
    }

    /**
     * Uses the same finishing guard, so a reply that arrives after the screen closes leaves the
     * dialog alone.
     */
    private void hideDialog() {

        if (!((Activity) context).isFinishing()) {
            if (webServiceLoading.isShowing())
                webServiceLoading.dismiss();
        }
    }

    /**
     * Every resume forces the PayPal layout visible, hides the bank details, and refetches.
     * Returning from the background or from ActivityPayment therefore refreshes the amount and
     * clears the slider.
     */
    @Override
    protected void onResume() {
        super.onResume();
        lytPaypal.setVisibility(View.VISIBLE);
        lytBankDetails.setVisibility(View.GONE);
        getRedeemData();
    }


    /**
     * Sends the user id, the slider's coin count, the platform and the trimmed email.
     * onViewClicked calls this only after all of its checks pass. The reply goes through the same
     * null-body alert, statusCode dispatch and 401 handling as redeemCoins.
     */
    private void payPalRedeem() {
        showDialog();
        Map<String, String> map = new HashMap<>();
        map.put("userId", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userId, "0"));
        map.put("redeemCoin", String.valueOf(seekBarCoins.getProgress()));
        map.put("platform", "1");
        map.put("payPalEmail", edtPaypalEmail.getText().toString().trim());

        ApiInterface apiService = ApiClient.
                getClient(context).create(ApiInterface.class);
        Call<JsonObject> call = apiService.payPalRedeem(map);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                hideDialog();
                if (response.code() != 401) {

                    if (response.body() == null) {
                        new DialogManager().showAlertDialog(context, getString(R.string.app_name), "Redeem failed, please try again");
                        return;
                    }
                    try {
                        JSONObject object = new JSONObject(response.body().toString());
                        String statusCode = object.getString("statusCode");
                        String message = object.getString("message");
                        if (statusCode.equals("200")) {
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                            finish();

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
                    Intent intent = new Intent(context, ActivityLogin.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                hideDialog();
                // Log error here since request failed
                new Helper().printLogError(TAG, t.toString());
            }
        });

    }
}
