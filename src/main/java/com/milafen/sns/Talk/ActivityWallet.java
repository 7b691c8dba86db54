/*
 * Runs the wallet screen, which has four tabs: buying coin packages, transaction history,
 * redeeming coins to a PayPal email, and reward history. Each tab switch hides the other panels
 * and starts that tab's own server request. Packages come from the server and are split by
 * category into three grids, and their in-app purchase ids are then queried from the billing
 * client. Tapping a package launches the billing flow; a completed purchase is consumed, then
 * reported to the server, which returns the new coin balance that is cached in shared preferences
 * and shown in the header. Every request treats HTTP 401 as a lost session: it resets the app and
 * returns to login.
 */
package com.milafen.sns.Talk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.milafen.sns.Talk.adapter.PackagesAdapter;
import com.milafen.sns.Talk.adapter.PrimeUserRewardHistoryAdapter;
import com.milafen.sns.Talk.adapter.RewardHistoryAdapter;
import com.milafen.sns.Talk.adapter.TransactionAdapter;
import com.milafen.sns.Talk.app.AppConfig;
import com.milafen.sns.Talk.dialogs.DialogEmailVerify;
import com.milafen.sns.Talk.dialogs.DialogTerms;
import com.milafen.sns.Talk.helper.DialogManager;
import com.milafen.sns.Talk.helper.Helper;
import com.milafen.sns.Talk.helper.SharedPreferenceHelper;
import com.milafen.sns.Talk.helper.onClickInterface.PackageOnClick;
import com.milafen.sns.Talk.util.ui.editText.BariolRegular;
import com.milafen.sns.Talk.util.ui.textView.AdamCgPro;
import com.milafen.sns.Talk.util.ui.textView.BariolBold;
import com.milafen.sns.Talk.util.web.ApiClient;
import com.milafen.sns.Talk.util.web.ApiInterface;
import com.milafen.sns.Talk.util.web.WebServiceLoading;
import com.milafen.sns.Talk.util.web.response.GetRedeemDataResponse;
import com.milafen.sns.Talk.util.web.response.RewardHistoryResponse;
import com.milafen.sns.Talk.util.web.response.TransactionHistoryResponse;
import com.milafen.sns.Talk.util.web.response.modified.GetDataPackages;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own PackageOnClick, so package adapters call packageId back here. It is also the
 * billing client's PurchasesUpdatedListener, so finished purchase flows arrive in
 * onPurchasesUpdated.
 */
public class ActivityWallet extends AppCompatActivity implements PackageOnClick, PurchasesUpdatedListener {

    /**
     * Log tag passed to the Helper logging calls in every request's failure path.
     */
    String TAG = ActivityWallet.class.getSimpleName();


    @BindView(R.id.lyt_top)
    RelativeLayout lytTop;
    @BindView(R.id.img_hamburger)
    ImageView imgHamburger;
    @BindView(R.id.txt_coin_balance)
    BariolBold txtCoinBalance;
    @BindView(R.id.txt_buy_coins)
    BariolBold txtBuyCoins;
    @BindView(R.id.lyt_buy_coins_tab)
    LinearLayout lytBuyCoinsTab;
    @BindView(R.id.view_buy_coins)
    View viewBuyCoins;
    @BindView(R.id.txt_history)
    BariolBold txtHistory;
    @BindView(R.id.lyt_history_tab)
    LinearLayout lytHistoryTab;
    @BindView(R.id.view_history)
    View viewHistory;
    @BindView(R.id.txt_redeem)
    BariolBold txtRedeem;
    @BindView(R.id.lyt_redeem_tab)
    LinearLayout lytRedeemTab;
    @BindView(R.id.view_redeem)
    View viewRedeem;
    @BindView(R.id.ry_most_popular)
    RecyclerView ryMostPopular;
    @BindView(R.id.lyt_packages)
    NestedScrollView lytPackages;
    @BindView(R.id.ry_prime)
    RecyclerView ryPrime;
    @BindView(R.id.ry_vip)
    RecyclerView ryVip;
    @BindView(R.id.lyt_history)
    LinearLayout lytHistory;
    @BindView(R.id.lyt_redeem)
    NestedScrollView lytRedeem;
    @BindView(R.id.txt_redeemable_amount)
    BariolBold txtRedeemableAmount;
    @BindView(R.id.seekBarCoins)
    SeekBar seekBarCoins;
    @BindView(R.id.txt_redeem_coins)
    BariolBold txtRedeemCoins;
    @BindView(R.id.txt_cash_amount)
    BariolBold txtCashAmount;
    @BindView(R.id.txt_terms)
    com.milafen.sns.Talk.util.ui.textView.BariolRegular txtTerms;
    @BindView(R.id.txt_explore)
    com.milafen.sns.Talk.util.ui.textView.BariolRegular txtExplore;
    @BindView(R.id.ry_transactions_list)
    RecyclerView ryTransactionsList;
    @BindView(R.id.lyt_paypal)
    LinearLayout lytPaypal;
    @BindView(R.id.edt_paypal_email)
    BariolRegular edtPaypalEmail;
    @BindView(R.id.img_verify_email)
    ImageView imgVerifyEmail;
    @BindView(R.id.btn_agree)
    AdamCgPro btnAgree;
    @BindView(R.id.tab_group)
    LinearLayout tabGroup;
    @BindView(R.id.txt_no_transactions)
    com.milafen.sns.Talk.util.ui.textView.BariolRegular txtNoTransactions;

    /**
     * One loading dialog shared by every request and by the SKU query; showDialog and hideDialog
     * are the only places that show or dismiss it.
     */
    WebServiceLoading webServiceLoading;
    /**
     * Holds this activity itself; showDialog, hideDialog and packageId cast it back to Activity.
     */
    Context context;
    /**
     * Set to this in onCreate and handed to each PackagesAdapter, so a package tap reaches
     * packageId.
     */
    PackageOnClick packageOnClick;
    /**
     * Last successful packages response. findPackageId and getSkuObject walk its data list, and
     * handlePurchase reads a package by the position findPackageId returns, so it must be set
     * before any purchase completes.
     */
    GetDataPackages getDataPackages;
    /**
     * Rebuilt on each successful packages response; they hold only entries whose status is "1",
     * one list per category.
     */
    ArrayList<GetDataPackages.DataBean> mostPopularPackages, primePackages, vipPackages;


    @BindView(R.id.txt_profile)
    BariolBold txtProfile;
    @BindView(R.id.txt_reward)
    BariolBold txtReward;
    @BindView(R.id.txt_reward_column_one)
    com.milafen.sns.Talk.util.ui.textView.BariolRegular txtRewardColumnOne;
    @BindView(R.id.txt_reward_column_two)
    com.milafen.sns.Talk.util.ui.textView.BariolRegular txtRewardColumnTwo;
    @BindView(R.id.txt_reward_column_three)
    com.milafen.sns.Talk.util.ui.textView.BariolRegular txtRewardColumnThree;
    @BindView(R.id.lyt_rewards)
    LinearLayout lytRewards;
    @BindView(R.id.ry_reward_history)
    RecyclerView ryRewardHistory;
    @BindView(R.id.view_rewards)
    View viewRewards;
    @BindView(R.id.lyt_reward_tab)
    LinearLayout lytRewardTab;

    /**
     * Built in onCreate with this activity as purchase listener; startConnection must run before
     * querying, launching or consuming goes through it.
     */
    private BillingClient billingClient;
    /**
     * SKU details returned by loadAllPackages. It stays null until that query answers, and
     * getSkuObject searches it by product id.
     */
    List<SkuDetails> mSkuDetailsList;
    /**
     * In-app purchase ids of active packages, appended by getDataPackages and sent to
     * loadAllPackages to fetch their SKU details.
     */
    List<String> packages;
    /**
     * Null until the first successful getRedeemData. The seek bar listener and the terms click
     * both check it before reading coin value or terms.
     */
    GetRedeemDataResponse getRedeemDataResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);

        // Binding has to follow setContentView so the annotated views exist; everything below uses
        // them.
        ButterKnife.bind(this);

        // Both point at this activity so anonymous callbacks below can reach it without qualifying
        // this.
        context = this;
        packageOnClick = this;

        // Created once here; each request shows and hides this same instance.
        webServiceLoading = new WebServiceLoading(context);

        // Created before any packages request so getDataPackages can append purchase ids to it.
        packages = new ArrayList<>();

        PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
            }
        };

        // setListener(this) routes purchase results to onPurchasesUpdated in this class.
        billingClient = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build();

        // Connects now so SKU details can be queried once the packages response arrives.
        startConnection();

        // Header background: a top-to-bottom gradient between the two blue gradient colours.
        GradientDrawable gd_top = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{getResources().getColor(R.color.gradient_blue_top), getResources().getColor(R.color.gradient_blue_bottom)});

        // Radii come in x/y pairs for top-left, top-right, bottom-right and bottom-left. The four
        // leading zeros keep the top corners square, so only the bottom corners take
        // AppConfig.topLayoutRadius.
        gd_top.setCornerRadii(new float[]{0, 0, 0, 0, AppConfig.topLayoutRadius, AppConfig.topLayoutRadius, AppConfig.topLayoutRadius, AppConfig.topLayoutRadius});
        lytTop.setBackgroundDrawable(gd_top);

        seekBarCoins.incrementProgressBy(10);

        // Only onProgressChanged reacts; it updates the coin and cash labels but sends nothing to
        // the server.
        seekBarCoins.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Integer division snaps the shown amount down to a multiple of 10: progress 37
                // gives 37 / 10 = 3, times 10 = 30.
                int value = (progress / 10) * 10;

                txtRedeemCoins.setText(String.valueOf(value));
                // Cash is shown only once redeem data has loaded. With a coin value of 0.05, 30
                // coins display as "$ 1.50".
                if (getRedeemDataResponse != null && getRedeemDataResponse.getData() != null) {
                    txtCashAmount.setText("$ " + String.format("%.2f", value * getRedeemDataResponse.getData().getCoinValue()));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Prefills the PayPal field with the last email verified through DialogEmailVerify, or
        // empty text if none was saved.
        edtPaypalEmail.setText(new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userVerifiedEmail, ""));

        // The verify icon is the only path shown here that writes userVerifiedEmail.
        imgVerifyEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // On verification the email is saved first, so it survives into the next onCreate,
                // and is then shown in the field.
                DialogEmailVerify dialogEmailVerify=new DialogEmailVerify(ActivityWallet.this.context, new DialogEmailVerify.EmailVerifiedListener() {
                    @Override
                    public void onEmailVerified(String email) {
                        new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.userVerifiedEmail, email);
                        edtPaypalEmail.setText(email);
                    }
                });
                dialogEmailVerify.show();



            }
        });

        // Shows the cached balance at once; getRedeemData and endUserPayment overwrite it when the
        // server answers.
        txtCoinBalance.setText(new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.totalCoinsAmount, "0"));

        // Package grids use two columns; the transaction and reward lists use a single-column
        // grid.
        ryMostPopular.setLayoutManager(new LinearLayoutManager(context));
        ryMostPopular.setHasFixedSize(true);
        ryMostPopular.setLayoutManager(new GridLayoutManager(context, 2, RecyclerView.VERTICAL, false));


        ryPrime.setLayoutManager(new LinearLayoutManager(context));
        ryPrime.setHasFixedSize(true);
        ryPrime.setLayoutManager(new GridLayoutManager(context, 2, RecyclerView.VERTICAL, false));


        ryVip.setLayoutManager(new LinearLayoutManager(context));
        ryVip.setHasFixedSize(true);
        ryVip.setLayoutManager(new GridLayoutManager(context, 2, RecyclerView.VERTICAL, false));


        ryTransactionsList.setLayoutManager(new LinearLayoutManager(context));
        ryTransactionsList.setHasFixedSize(true);
        ryTransactionsList.setLayoutManager(new GridLayoutManager(context, 1, RecyclerView.VERTICAL, false));


        ryRewardHistory.setLayoutManager(new LinearLayoutManager(context));
        ryRewardHistory.setHasFixedSize(true);
        ryRewardHistory.setLayoutManager(new GridLayoutManager(context, 1, RecyclerView.VERTICAL, false));


        new Helper().increaseClickableAreaOfControl(imgHamburger, 50);

        // The top-left icon closes this screen.
        imgHamburger.setOnClickListener(v -> {
            finish();
        });

        // Opens on the buy tab, which also starts the packages request.
        buyCoinsSelect();

        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order, and the first failing one shows its alert. With a
                // minimum of 100 and a maximum of 1000 in preferences, progress 0 reports zero, 50
                // reports the minimum, 1200 reports the maximum, and 500 goes on to payPalRedeem.
                // Both limits are stored as strings and parsed on each click.
                if (seekBarCoins.getProgress() == 0) {
                    new DialogManager().showAlertDialog(context, getString(R.string.app_name), "Redeem amount cannot be zero");
                }
                else if (seekBarCoins.getProgress() < Double.parseDouble(new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.minimumCoinAmountRedeem, "0"))) {
                    new DialogManager().showAlertDialog(context, getString(R.string.app_name), "Minimum coin amount must be " + new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.minimumCoinAmountRedeem, "0"));
                }
                else if (seekBarCoins.getProgress() > Double.parseDouble(new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.maxCoinAmountRedeem, "0"))) {
                    new DialogManager().showAlertDialog(context, getString(R.string.app_name), "Redeem amount cannot be more than " + new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.maxCoinAmountRedeem, "0"));
                } else {
                    payPalRedeem();
                }
            }
        });

        // Terms text comes from the redeem data response, so taps before it loads do nothing.
        txtTerms.setOnClickListener(view -> {

            if (getRedeemDataResponse != null && getRedeemDataResponse.getData() != null) {
                DialogTerms dialogTerms=new DialogTerms(context,getRedeemDataResponse.getData().getRedeemTerms());
                dialogTerms.show();
            }

        });

        // Each tab ignores taps while its own panel is already visible, so re-tapping the active
        // tab does not request its data again.
        lytBuyCoinsTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lytPackages.getVisibility() != View.VISIBLE) {
                    buyCoinsSelect();
                }
            }
        });

        // History tab; same visibility guard as the buy tab.
        lytHistoryTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lytHistory.getVisibility() != View.VISIBLE) {

                    historySelect();
                }
            }
        });

        lytRedeemTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lytRedeem.getVisibility() != View.VISIBLE) {

                    redeemSelect();
                }
            }
        });

        // Reward tab; what it loads depends on userPriority, as decided in rewardHistory.
        lytRewardTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lytRewards.getVisibility() != View.VISIBLE) {

                    rewardHistory();
                }
            }
        });

        // A positive userPriority shows the redeem tab. The weight sum drops from 4 to 3 when that
        // tab is hidden, so the remaining tabs share the bar evenly. The reward columns are
        // relabelled for redeem history versus earned rewards.
        if (new SharedPreferenceHelper().getSharedPreferenceInt(context, AppConfig.userPriority, 0) > 0) {
            lytRedeemTab.setVisibility(View.VISIBLE);
            lytRewardTab.setVisibility(View.VISIBLE);
            tabGroup.setWeightSum(4);
            txtRewardColumnOne.setText("Redeemed on");
            txtRewardColumnTwo.setText("Value");
        } else {
            lytRedeemTab.setVisibility(View.GONE);
            lytRewardTab.setVisibility(View.VISIBLE);
            tabGroup.setWeightSum(3);
            txtRewardColumnOne.setText("Reward category");
            txtRewardColumnTwo.setText("Reward");
        }

        // Loads balance, redeemable amount and terms at startup, alongside the packages request
        // from buyCoinsSelect; both requests share one loading dialog.
        getRedeemData();
    }


    /**
     * Starts the asynchronous connection the billing client needs before querySkuDetailsAsync,
     * launchBillingFlow or consumeAsync can succeed.
     */
    void startConnection() {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                }
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }

    /**
     * Switches to the buy tab. It fetches packages again each time, highlights the buy label and
     * underline in wallet_color, greys the other three tabs, and shows only the packages panel.
     */
    void buyCoinsSelect() {

        /**
         * Get service call for data packages.
         * */

        getDataPackages();

        txtBuyCoins.setTextColor(getResources().getColor(R.color.wallet_color));
        viewBuyCoins.setBackgroundColor(getResources().getColor(R.color.wallet_color));
        txtRedeem.setTextColor(getResources().getColor(R.color.black_opacity_38));
        viewRedeem.setBackgroundColor(getResources().getColor(R.color.transparent));
        txtHistory.setTextColor(getResources().getColor(R.color.black_opacity_38));
        viewHistory.setBackgroundColor(getResources().getColor(R.color.transparent));
        txtReward.setTextColor(getResources().getColor(R.color.black_opacity_38));
        viewRewards.setBackgroundColor(getResources().getColor(R.color.transparent));

        lytPackages.setVisibility(View.VISIBLE);
        lytRedeem.setVisibility(View.GONE);
        lytHistory.setVisibility(View.GONE);
        lytRewards.setVisibility(View.GONE);

    }

    /**
     * Switches to the history tab and fetches transactions again, using the same highlight and
     * visibility pattern as buyCoinsSelect.
     */
    void historySelect() {

        /**
         * Get service call for history list.
         * */

        getTransactionHistory();


        txtBuyCoins.setTextColor(getResources().getColor(R.color.black_opacity_38));
        viewBuyCoins.setBackgroundColor(getResources().getColor(R.color.transparent));
        txtHistory.setTextColor(getResources().getColor(R.color.wallet_color));
        viewHistory.setBackgroundColor(getResources().getColor(R.color.wallet_color));
        txtRedeem.setTextColor(getResources().getColor(R.color.black_opacity_38));
        viewRedeem.setBackgroundColor(getResources().getColor(R.color.transparent));
        txtReward.setTextColor(getResources().getColor(R.color.black_opacity_38));
        viewRewards.setBackgroundColor(getResources().getColor(R.color.transparent));

        lytPackages.setVisibility(View.GONE);
        lytRedeem.setVisibility(View.GONE);
        lytHistory.setVisibility(View.VISIBLE);
        lytRewards.setVisibility(View.GONE);
    }

    /**
     * Switches to the redeem tab. Fetching redeem data again resets the seek bar to zero and
     * recomputes its maximum.
     */
    void redeemSelect() {


        getRedeemData();


        txtBuyCoins.setTextColor(getResources().getColor(R.color.black_opacity_38));
        viewBuyCoins.setBackgroundColor(getResources().getColor(R.color.transparent));
        txtHistory.setTextColor(getResources().getColor(R.color.black_opacity_38));
        viewHistory.setBackgroundColor(getResources().getColor(R.color.transparent));
        txtRedeem.setTextColor(getResources().getColor(R.color.wallet_color));
        viewRedeem.setBackgroundColor(getResources().getColor(R.color.wallet_color));
        txtReward.setTextColor(getResources().getColor(R.color.black_opacity_38));
        viewRewards.setBackgroundColor(getResources().getColor(R.color.transparent));

        lytPackages.setVisibility(View.GONE);
        lytRedeem.setVisibility(View.VISIBLE);
        lytHistory.setVisibility(View.GONE);
        lytRewards.setVisibility(View.GONE);
    }

    /**
     * Both branches end up filling ryRewardHistory, from different endpoints and with different
     * adapters.
     */
    void rewardHistory() {

        if (new SharedPreferenceHelper().getSharedPreferenceInt(context, AppConfig.userPriority, 0) > 0) {

            // Users with a positive userPriority get reward rows from the redeem history inside
            // the transaction-history response.
            getTransactionHistory();

        } else {

            // Other users get rows from the rewards-history endpoint.
            getRewardHistory();
        }

        txtBuyCoins.setTextColor(getResources().getColor(R.color.black_opacity_38));
        viewBuyCoins.setBackgroundColor(getResources().getColor(R.color.transparent));
        txtHistory.setTextColor(getResources().getColor(R.color.black_opacity_38));
        viewHistory.setBackgroundColor(getResources().getColor(R.color.transparent));
        txtRedeem.setTextColor(getResources().getColor(R.color.black_opacity_38));
        viewRedeem.setBackgroundColor(getResources().getColor(R.color.transparent));
        txtReward.setTextColor(getResources().getColor(R.color.wallet_color));
        viewRewards.setBackgroundColor(getResources().getColor(R.color.wallet_color));

        lytPackages.setVisibility(View.GONE);
        lytRedeem.setVisibility(View.GONE);
        lytHistory.setVisibility(View.GONE);
        lytRewards.setVisibility(View.VISIBLE);
    }

    /**
     * Requests packages for the stored userId, sending "0" if none is stored. On success it fills
     * the three grids, then queries SKU details for the collected purchase ids.
     */
    private void getDataPackages() {

        showDialog();

        Map<String, String> map = new HashMap<>();

        map.put("userId", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userId, "0"));

        Call<JsonObject> call = ApiClient.getClient(context).create(ApiInterface.class).getDataPackages(map);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                hideDialog();

                // HTTP 401 means the session is gone: the else branch resets the app, opens login
                // and finishes this screen. Every other request here handles it the same way.
                if (response.code() != 401) {

                    try {

                        // The lists are recreated before parsing, so a repeat load does not add to
                        // the earlier grids.
                        mostPopularPackages = new ArrayList<>();
                        primePackages = new ArrayList<>();
                        vipPackages = new ArrayList<>();

                        // The status lives in the JSON body as a string, separate from the HTTP
                        // code. A null body throws here and lands in the catch, which only prints
                        // it.
                        JSONObject jsonObject = new JSONObject(response.body().toString());

                        String statusCode = jsonObject.getString("statusCode");
                        String message = jsonObject.getString("message");

                        // Only the body status "200" fills the UI. A body-level 400, 401 or 500
                        // just shows the server message, unlike HTTP 401, and any other status is
                        // ignored.
                        if (statusCode.equals("200")) {

                            // The same body is parsed twice: by JSONObject for the status and by
                            // Gson into the typed response kept in the field.
                            getDataPackages = new Gson().fromJson(response.body(), GetDataPackages.class);

                            // Only status "1" packages are used. A category other than the three
                            // named ones is left out of every grid, but its purchase id is still
                            // queried.
                            for (int i = 0; i < getDataPackages.getData().size(); i++) {

                                if (getDataPackages.getData().get(i).getStatus().equals("1")) {

                                    // Category matching is exact and case-sensitive, so "Most
                                    // Popular" would not land in the first grid.
                                    switch (getDataPackages.getData().get(i).getCategory()) {

                                        case "Most popular":
                                            mostPopularPackages.add(getDataPackages.getData().get(i));
                                            break;

                                        case "Prime":
                                            primePackages.add(getDataPackages.getData().get(i));
                                            break;

                                        case "VIP":
                                            vipPackages.add(getDataPackages.getData().get(i));
                                            break;
                                    }

                                    packages.add(getDataPackages.getData().get(i).getPackageInAppPurchaseId());
                                }
                            }

                            // All three adapters share packageOnClick, so a tap in any grid goes
                            // to packageId.
                            PackagesAdapter packagesAdapter = new PackagesAdapter(context, mostPopularPackages, packageOnClick);
                            ryMostPopular.setAdapter(packagesAdapter);

                            PackagesAdapter packagesAdapterPrime = new PackagesAdapter(context, primePackages, packageOnClick);
                            ryPrime.setAdapter(packagesAdapterPrime);

                            PackagesAdapter packagesAdapterVip = new PackagesAdapter(context, vipPackages, packageOnClick);
                            ryVip.setAdapter(packagesAdapterVip);

                            // getSkuObject needs these SKU details before a tap can launch the
                            // billing flow.
                            loadAllPackages(packages);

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

                // A network failure only dismisses the loader and logs the error; no alert is
                // shown.
                hideDialog();

                new Helper().printLogError(TAG, t.toString());

            }
        });

    }


    /**
     * Skips showing when the activity is finishing, so no window is added to a closing activity.
     * It also skips when the dialog is already showing, because requests overlap. The first
     * response to arrive dismisses the shared dialog.
     */
    private void showDialog() {
        if (!((Activity) context).isFinishing()) {
            if (!webServiceLoading.isShowing()) {
                webServiceLoading.show();
            }
        }
    }

    /**
     * Mirrors showDialog's finishing check, so a late response does not touch the dialog of a
     * closing activity.
     */
    private void hideDialog() {
        if (!((Activity) context).isFinishing()) {
            if (webServiceLoading.isShowing()) {
                webServiceLoading.dismiss();
            }
        }
    }


    /**
     * Only btnAgree calls this, after the range checks pass.
     */
    private void payPalRedeem() {

        showDialog();

        Map<String, String> map = new HashMap<>();

        map.put("userId", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userId, "0"));
        // Sends the seek bar's progress as the coin count, platform "1", and the trimmed PayPal
        // email field.
        map.put("redeemCoin", String.valueOf(seekBarCoins.getProgress()));
        map.put("platform", "1");
        map.put("payPalEmail", edtPaypalEmail.getText().toString().trim());

        Call<JsonObject> call = ApiClient.getClient(context).create(ApiInterface.class).payPalRedeem(map);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                hideDialog();

                // As in the other requests, HTTP 401 resets the app and returns to login.
                if (response.code() != 401) {

                    // A null body gets an explicit retry alert here instead of failing inside the
                    // try.
                    if (response.body() == null) {
                        new DialogManager().showAlertDialog(context, getString(R.string.app_name), "Redeem failed, please try again");
                        return;
                    }
                    try {

                        JSONObject jsonObject = new JSONObject(response.body().toString());

                        String statusCode = jsonObject.getString("statusCode");
                        String message = jsonObject.getString("message");

                        // Success toasts on the application context, since this activity finishes
                        // right after.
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

                new Helper().printLogError(TAG, t.toString());

            }
        });

    }


    /**
     * Fetches balance, redeemable amount, coin value and terms. It runs at startup, on the redeem
     * tab, and after each recorded purchase.
     */
    private void getRedeemData() {

        showDialog();

        Map<String, String> map = new HashMap<>();

        map.put("userId", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userId, "0"));

        Call<JsonObject> call = ApiClient.getClient(context).create(ApiInterface.class).getRedeemData(map);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                hideDialog();

                if (response.code() != 401) {

                    try {

                        JSONObject jsonObject = new JSONObject(response.body().toString());

                        String statusCode = jsonObject.getString("statusCode");
                        String message = jsonObject.getString("message");

                        if (statusCode.equals("200")) {

                            // Kept in the field so the seek bar listener and the terms dialog can
                            // read it later.
                            getRedeemDataResponse = new Gson().fromJson(response.body(), GetRedeemDataResponse.class);

                            // The server's coin amount replaces the cached balance, and the header
                            // is refreshed from that cache.
                            new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.totalCoinsAmount, getRedeemDataResponse.getData().getCoinAmount());
                            txtCoinBalance.setText(new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.totalCoinsAmount, "0"));

                            // Redeem controls are reset only for users with a positive
                            // userPriority, the only ones shown the redeem tab.
                            if (new SharedPreferenceHelper().getSharedPreferenceInt(context, AppConfig.userPriority, 0) > 0) {

                                // Zeroing the bar and the coin text together keeps the labels in
                                // step before the new maximum is applied.
                                txtRedeemableAmount.setText(String.valueOf(getRedeemDataResponse.getData().getRedeembleAmount()));
                                txtRedeemCoins.setText("0");
                                seekBarCoins.setProgress(0);


                                // The bar's maximum is the smaller of the redeemable amount and
                                // the stored cap. Redeemable 1500 with cap "1000" gives 1000;
                                // redeemable 600 gives 600.
                                if (getRedeemDataResponse.getData().getRedeembleAmount() > Double.parseDouble(new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.maxCoinAmountRedeem, "0"))) {
                                    seekBarCoins.setMax(Integer.parseInt(new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.maxCoinAmountRedeem, "0")));
                                } else {
                                    seekBarCoins.setMax(getRedeemDataResponse.getData().getRedeembleAmount());
                                }

                                // Cash resets to match the zeroed bar, since setProgress(0) may
                                // not change progress that is already zero.
                                txtCashAmount.setText("$ 0.00");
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

                new Helper().printLogError(TAG, t.toString());

            }
        });

    }

    /**
     * Fetches transactions for the history tab. For the redeem list it also sets the reward
     * adapter, so one response feeds both tabs.
     */
    private void getTransactionHistory() {

        showDialog();

        Map<String, String> map = new HashMap<>();

        map.put("userId", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userId, "0"));

        new Helper().printLog(TAG, "getDataPackages: " + map);

        Call<JsonObject> call = ApiClient.getClient(context).create(ApiInterface.class).transactionHistory(map);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                hideDialog();

                if (response.code() != 401) {

                    try {

                        // Same body-status handling as getDataPackages: a null body or missing key
                        // throws and is only printed.
                        JSONObject jsonObject = new JSONObject(response.body().toString());

                        String statusCode = jsonObject.getString("statusCode");
                        String message = jsonObject.getString("message");

                        if (statusCode.equals("200")) {

                            TransactionHistoryResponse transactionHistoryResponse = new Gson().fromJson(response.body(), TransactionHistoryResponse.class);

                            // Caches the server's total coin amount in preferences; this method
                            // does not update the header text.
                            new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.totalCoinsAmount, transactionHistoryResponse.getData().getTotalCoinsAmount());

                            // An empty transaction list hides the RecyclerView and shows the
                            // empty-state text instead.
                            if (transactionHistoryResponse.getData().getTransactionsHistory().size() > 0) {
                                ryTransactionsList.setVisibility(View.VISIBLE);
                                txtNoTransactions.setVisibility(View.GONE);
                                TransactionAdapter transactionAdapter = new TransactionAdapter(context, transactionHistoryResponse.getData().getTransactionsHistory());
                                ryTransactionsList.setAdapter(transactionAdapter);
                            } else {
                                ryTransactionsList.setVisibility(View.GONE);
                                txtNoTransactions.setVisibility(View.VISIBLE);
                            }


                            // Redeem history fills the reward list even when reached from the
                            // history tab, so the rewards tab already has rows.
                            PrimeUserRewardHistoryAdapter rewardHistoryAdapter = new PrimeUserRewardHistoryAdapter(context, transactionHistoryResponse.getData().getRedeemHistory());
                            ryRewardHistory.setAdapter(rewardHistoryAdapter);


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

                new Helper().printLogError(TAG, t.toString());

            }
        });

    }

    /**
     * Reward history for users without a positive userPriority; only the reward list adapter is
     * set.
     */
    private void getRewardHistory() {

        showDialog();

        Map<String, String> map = new HashMap<>();

        map.put("userId", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userId, "0"));

        new Helper().printLog(TAG, "getDataPackages: " + map);

        // Uses the rewards-history endpoint rather than transaction history; the request map holds
        // only userId.
        Call<JsonObject> call = ApiClient.getClient(context).create(ApiInterface.class).rewardsHistory(map);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                hideDialog();

                if (response.code() != 401) {

                    try {

                        JSONObject jsonObject = new JSONObject(response.body().toString());

                        String statusCode = jsonObject.getString("statusCode");
                        String message = jsonObject.getString("message");

                        if (statusCode.equals("200")) {

                            RewardHistoryResponse rewardHistoryResponse = new Gson().fromJson(response.body(), RewardHistoryResponse.class);

                            // RewardHistoryAdapter is used here, whereas prime users get
                            // PrimeUserRewardHistoryAdapter from getTransactionHistory.
                            RewardHistoryAdapter rewardHistoryAdapter = new RewardHistoryAdapter(context, rewardHistoryResponse.getData().getRewardsHistory());
                            ryRewardHistory.setAdapter(rewardHistoryAdapter);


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

                new Helper().printLogError(TAG, t.toString());

            }
        });

    }


    /**
     * PackagesAdapter calls this with a package's in-app purchase id.
     */
    @Override
    public void packageId(String packageId) {

        // getSkuObject returns null when no loaded SKU matches the given id.
        SkuDetails skuObject = getSkuObject(packageId);

        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(skuObject).build();
        // The billing flow's outcome arrives later in onPurchasesUpdated; the returned result is
        // not inspected.
        BillingResult responseCode = billingClient.launchBillingFlow((Activity) context, billingFlowParams);

    }


    /**
     * Proceeds only for OK with a non-null list, and each purchase in it is consumed and recorded.
     * Cancellation is logged, and any other code is dropped.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {

        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
            for (Purchase purchase : list) {
                handlePurchase(purchase);
            }

        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            // A cancelled flow leaves the balance and server untouched.
            new Helper().printLog(TAG, "onPurchasesUpdated: BillingClient.BillingResponse.USER_CANCELED");
        }

    }

    /**
     * Consumes the purchase so the same coin package can be bought again. The purchase is reported
     * to the server only after the consume succeeds.
     */
    void handlePurchase(final Purchase purchases) {

        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchases.getPurchaseToken())
                        .build();

        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String outToken) {
                // On success, the purchased SKU is mapped to its position in getDataPackages, so
                // the server gets its own packageId along with the order id, the purchase time in
                // epoch milliseconds, and the token.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Handle the success of the consume operation.
                    endUserPayment(getDataPackages.getData().get(findPackageId(purchases.getSku())).getPackageId(), purchases.getOrderId(), String.valueOf(purchases.getPurchaseTime()), purchases.getPurchaseToken());
                }
            }
        };

        billingClient.consumeAsync(consumeParams, listener);
    }

    /**
     * Linear search for the first package whose in-app purchase id equals the given SKU. It
     * returns 0 when none matches, and it needs getDataPackages to be loaded.
     */
    public int findPackageId(String packageId) {

        int packagePosition = 0;

        for (int i = 0; i < getDataPackages.getData().size(); i++) {
            if (getDataPackages.getData().get(i).getPackageInAppPurchaseId().equals(packageId)) {
                packagePosition = i;
                break;
            }
        }

        return packagePosition;
    }


    /**
     * Records a consumed purchase with the server under platform "1".
     */
    private void endUserPayment(String purchasedPackageId, String orderId, String purchaseTime, String purchaseToken) {

        showDialog();

        Map<String, String> map = new HashMap<>();

        // The purchase time arrives already converted to a string; every value in the map is a
        // string.
        map.put("userId", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userId, "0"));
        map.put("purchasedPackageId", purchasedPackageId);
        map.put("orderId", orderId);
        map.put("purchaseTime", purchaseTime);
        map.put("purchaseToken", purchaseToken);
        map.put("platform", "1");

        Call<JsonObject> call = ApiClient.getClient(context).create(ApiInterface.class).endUserPayment(map);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                hideDialog();

                if (response.code() != 401) {

                    try {

                        JSONObject jsonObject = new JSONObject(response.body().toString());

                        String statusCode = jsonObject.getString("statusCode");
                        String message = jsonObject.getString("message");

                        if (statusCode.equals("200")) {

                            // new_coin_amount sits inside the data object; a missing key throws
                            // and is only printed.
                            JSONObject dataObject = jsonObject.getJSONObject("data");
                            String newCoinAmount = dataObject.getString("new_coin_amount");

                            // The returned amount becomes the cached balance, and the header reads
                            // it back from the cache.
                            new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.totalCoinsAmount, newCoinAmount);

                            new DialogManager().showAlertDialog(context, getString(R.string.app_name), message);

                            txtCoinBalance.setText(new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.totalCoinsAmount, "0"));

                            // Refreshes redeem data so the redeemable amount and seek bar limits
                            // reflect the new balance.
                            getRedeemData();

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

                new Helper().printLogError(TAG, t.toString());

            }
        });

    }


    /**
     * Queries details for the given purchase ids and stores whatever list comes back.
     */
    void loadAllPackages(List<String> packages) {

        showDialog();

        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        // INAPP type matches the one-time coin purchases that handlePurchase consumes.
        params.setSkusList(packages).setType(BillingClient.SkuType.INAPP);

        billingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult,
                                                     List<SkuDetails> skuDetailsList) {
                        // Process the result.
                        mSkuDetailsList = skuDetailsList;

                        // Dismisses the loader shown above whether or not the query succeeded.
                        hideDialog();

                    }
                });
    }


    /**
     * Scans SKU details for the entry whose productId, read from its original JSON, equals skuId,
     * and returns null when none matches.
     */
    SkuDetails getSkuObject(String skuId) {

        SkuDetails skuDetails = null;

        for (int i = 0; i < getDataPackages.getData().size(); i++) {
            try {
                // Parse errors for an entry are printed and the scan moves to the next index.
                JSONObject productJsonObject = new JSONObject(mSkuDetailsList.get(i).getOriginalJson());
                String productId = productJsonObject.getString("productId");

                if (skuId.equals(productId)) {
                    skuDetails = mSkuDetailsList.get(i);
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return skuDetails;
    }

}
