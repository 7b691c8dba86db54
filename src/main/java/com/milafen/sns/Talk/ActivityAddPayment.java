/*
 * Screen for adding a bank account: on creation it fetches the bank list, fills the bank spinner,
 * then loads the branches for whichever bank is selected. The proceed button checks the two text
 * fields and then posts the chosen bank id, branch id, account number and holder name together
 * with the stored user id. All three requests are queued asynchronously through the same API
 * client and share one loading dialog, which is shown before each call and hidden on every
 * response or failure. An HTTP 401 from any call clears app state and opens the login screen.
 * Other responses are read for a statusCode in the body: 200 proceeds, while 400, 401 or 500 show
 * the server message in an alert.
 */
package com.milafen.sns.Talk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milafen.sns.Talk.adapter.BankSpinnerAdapter;
import com.milafen.sns.Talk.adapter.BranchSpinnerAdapter;
import com.milafen.sns.Talk.app.AppConfig;
import com.milafen.sns.Talk.helper.DialogManager;
import com.milafen.sns.Talk.helper.Helper;
import com.milafen.sns.Talk.helper.SharedPreferenceHelper;
import com.milafen.sns.Talk.util.ui.editText.BariolRegular;
import com.milafen.sns.Talk.util.ui.textView.AdamCgPro;
import com.milafen.sns.Talk.util.web.ApiClient;
import com.milafen.sns.Talk.util.web.ApiInterface;
import com.milafen.sns.Talk.util.web.WebServiceLoading;
import com.milafen.sns.Talk.util.web.response.BankBranchByBankIdResponse;
import com.milafen.sns.Talk.util.web.response.GetAllBankResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityAddPayment extends AppCompatActivity {

    @BindView(R.id.btn_back)
    ImageView btnBack;

    /**
     * Used only as the log tag when a request fails.
     */
    String TAG = "ActivityAddPayment";
    /**
     * Holds this activity itself; showDialog and hideDialog cast it back to Activity to call
     * isFinishing, so it must stay an Activity.
     */
    Context context;
    WebServiceLoading webServiceLoading;

    /**
     * Last successful bank-list response; the adapter built from its data is what the rest of the
     * class reads ids from.
     */
    GetAllBankResponse getAllBankResponse;
    /**
     * Both adapters stay null until their first 200 response arrives, so the proceed handler can
     * block saving before the lists exist, and saveBankAccount maps spinner positions to ids
     * through them.
     */
    BankSpinnerAdapter bankSpinnerAdapter;
    BranchSpinnerAdapter branchSpinnerAdapter;

    @BindView(R.id.spinner_bank)
    Spinner spinnerBank;
    @BindView(R.id.spinner_branch)
    Spinner spinnerBranch;
    @BindView(R.id.edt_account_number)
    BariolRegular edtAccountNumber;
    @BindView(R.id.edt_account_holder_name)
    BariolRegular edtAccountHolderName;
    @BindView(R.id.btn_proceed)
    AdamCgPro btnProceed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_payment);
        // Must run before any spinner or edit text is touched, since those fields are only set
        // here.
        ButterKnife.bind(this);
        context = this;

        // Created before getAllBank so that showDialog has a dialog to show.
        webServiceLoading = new WebServiceLoading(context);

        getAllBank();

        // Every bank selection requests that bank's branches again, and the reply replaces the
        // branch adapter.
        spinnerBank.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The position is turned into a bank id through the adapter; picking the third row
                // sends the id at index 2 as bankCode.
                bankBranchByBankId(String.valueOf(bankSpinnerAdapter.getId(i)));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }



    @OnClick({R.id.btn_back, R.id.btn_proceed})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_proceed:
                // Checks run in order, so only the first problem is reported: an empty account
                // number is flagged even if the holder name is also empty. Text made only of
                // spaces passes, because isEmpty tests length alone.
                if(TextUtils.isEmpty(edtAccountNumber.getText().toString())){
                    new DialogManager().showAlertDialog(context, getString(R.string.app_name),"Enter account number");
                }else if(TextUtils.isEmpty(edtAccountHolderName.getText().toString())){
                    new DialogManager().showAlertDialog(context, getString(R.string.app_name),"Enter account holder name");
                }else if(bankSpinnerAdapter==null || branchSpinnerAdapter==null){
                    new DialogManager().showAlertDialog(context, getString(R.string.app_name),"Select bank and branch");
                }else{
                    saveBankAccount();
                }
                break;
        }
    }

    /**
     * Sends the form as a string map; on a 200 status the screen simply closes, with no result
     * passed back.
     */
    private void saveBankAccount() {
        showDialog();
        Map<String, String> map=new HashMap<>();
        // Falls back to "0" when no user id has been stored.
        map.put("userId",new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userId,"0"));
        // The value under this key is the bank id at the selected spinner position, not a display
        // name.
        map.put("bankName",String.valueOf(bankSpinnerAdapter.getId(spinnerBank.getSelectedItemPosition())));
        map.put("bankBranch",String.valueOf(branchSpinnerAdapter.getId(spinnerBranch.getSelectedItemPosition())));
        map.put("accountNumber",edtAccountNumber.getText().toString());
        map.put("accountHolder",edtAccountHolderName.getText().toString());

        Call<JsonObject> call = ApiClient.getClient(context).create(ApiInterface.class).saveBankAccount(map);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                hideDialog();
                // Only the HTTP status 401 logs the user out; a 401 in the body's statusCode just
                // shows an alert.
                if(response.code()!=401){
                    try {
                        // The body is parsed again as org.json to read statusCode and message; a
                        // missing field or a null body throws, and the catch below only prints it,
                        // leaving the screen unchanged.
                        JSONObject jsonObject=new JSONObject(response.body().toString());
                        String statusCode=jsonObject.getString("statusCode");
                        String message=jsonObject.getString("message");

                        // Any statusCode other than the four listed is ignored with no feedback.
                        if(statusCode.equals("200")){
                            finish();
                        }else if(statusCode.equals("400")){
                            new DialogManager().showAlertDialog(context, getString(R.string.app_name),message);
                        }else if(statusCode.equals("401")){
                            new DialogManager().showAlertDialog(context, getString(R.string.app_name),message);
                        }else if(statusCode.equals("500")){
                            new DialogManager().showAlertDialog(context, getString(R.string.app_name),message);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else{
                    // Clears stored state, opens login and finishes this screen so Back does not
                    // return to it.
                    new Helper().resetApp(context);
                    Intent intent=new Intent(context,ActivityLogin.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A network failure is only logged; the user sees no message.
                hideDialog();
                new Helper().printLogError(TAG,t.toString());
            }
        });
    }

    /**
     * Loads all banks, and on success chains straight into loading branches for the first bank.
     */
    private void getAllBank() {
        showDialog();
        Call<JsonObject> call = ApiClient.getClient(context).create(ApiInterface.class).getAllBank();
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                hideDialog();
                if(response.code()!=401){
                    try {
                        JSONObject jsonObject=new JSONObject(response.body().toString());
                        String statusCode=jsonObject.getString("statusCode");
                        String message=jsonObject.getString("message");

                        if(statusCode.equals("200")){
                            // The same body is mapped again with Gson into the typed response
                            // whose data list feeds the adapter.
                            getAllBankResponse=new Gson().fromJson(response.body(),GetAllBankResponse.class);
                            bankSpinnerAdapter=new BankSpinnerAdapter(context,getAllBankResponse.getData());
                            spinnerBank.setAdapter(bankSpinnerAdapter);
                            spinnerBank.setSelection(0);

                            // Requests the first bank's branches directly, so the branch spinner
                            // fills without waiting for a user choice.
                            bankBranchByBankId(String.valueOf(bankSpinnerAdapter.getId(0)));
                        }else if(statusCode.equals("400")){
                            new DialogManager().showAlertDialog(context, getString(R.string.app_name),message);
                        }else if(statusCode.equals("401")){
                            new DialogManager().showAlertDialog(context, getString(R.string.app_name),message);
                        }else if(statusCode.equals("500")){
                            new DialogManager().showAlertDialog(context, getString(R.string.app_name),message);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else{
                    new Helper().resetApp(context);
                    Intent intent=new Intent(context,ActivityLogin.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                hideDialog();
                new Helper().printLogError(TAG,t.toString());
            }
        });
    }

    /**
     * Fetches the branches of one bank, sending the stored user id with the bank code.
     */
    private void bankBranchByBankId(String bankCode) {
        showDialog();
        Map<String, String> map=new HashMap<>();
        map.put("userId",new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userId,"0"));
        map.put("bankCode",bankCode);

        Call<JsonObject> call = ApiClient.getClient(context).create(ApiInterface.class).bankBranchByBankId(map);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                hideDialog();
                if(response.code()!=401){
                    try {
                        JSONObject jsonObject=new JSONObject(response.body().toString());
                        String statusCode=jsonObject.getString("statusCode");
                        String message=jsonObject.getString("message");

                        if(statusCode.equals("200")){
                            BankBranchByBankIdResponse bankBranchByBankIdResponse=new Gson().fromJson(response.body(),BankBranchByBankIdResponse.class);
                            // A fresh adapter is built on each reply, so branches of a previously
                            // selected bank are dropped.
                            branchSpinnerAdapter=new BranchSpinnerAdapter(context,bankBranchByBankIdResponse.getData());
                            spinnerBranch.setAdapter(branchSpinnerAdapter);
                            spinnerBranch.setSelection(0);
                        }else if(statusCode.equals("400")){
                            new DialogManager().showAlertDialog(context, getString(R.string.app_name),message);
                        }else if(statusCode.equals("401")){
                            new DialogManager().showAlertDialog(context, getString(R.string.app_name),message);
                        }else if(statusCode.equals("500")){
                            new DialogManager().showAlertDialog(context, getString(R.string.app_name),message);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else{
                    new Helper().resetApp(context);
                    Intent intent=new Intent(context,ActivityLogin.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                hideDialog();
                new Helper().printLogError(TAG,t.toString());
            }
        });
    }

    /**
     * Skips showing while the activity is finishing, and the isShowing check keeps overlapping
     * requests from showing the dialog twice.
     */
    private void showDialog() {
        if (!((Activity) context).isFinishing()) {
            if (!webServiceLoading.isShowing()) {
                webServiceLoading.show();
            }
        }
    }

    /**
     * Dismisses only if the dialog is up and the activity is not finishing.
     */
    private void hideDialog() {
        if (!((Activity) context).isFinishing()) {
            if (webServiceLoading.isShowing()) {
                webServiceLoading.dismiss();
            }
        }
    }
}
