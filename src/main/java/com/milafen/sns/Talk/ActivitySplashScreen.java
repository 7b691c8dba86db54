/*
 * Launch screen that decides where the app goes next and caches server settings on the way.
 * onCreate collects routing data from a Firebase dynamic link or notification extras. It then
 * either waits SPLASH_TIME_OUT and calls continueView, or asks for runtime permissions, and the
 * permission callback resumes the same path. continueView sends logged-out users to login, while
 * logged-in users go through loadData, which stores server values in shared preferences, may offer
 * an app update, and runs getAllGiftData when the stored assets version changed. The normal path
 * ends in startNextActivity, which opens the landing or country screen, optionally with a chat
 * above it, and finishes this activity; an HTTP 401 from either request resets the app and returns
 * to login.
 */
package com.milafen.sns.Talk;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milafen.sns.Talk.app.AppConfig;
import com.milafen.sns.Talk.dialogs.DialogPermissionRequired;
import com.milafen.sns.Talk.dialogs.DialogTwoButton;
import com.milafen.sns.Talk.dialogs.DialogUpdateApp;
import com.milafen.sns.Talk.helper.DialogManager;
import com.milafen.sns.Talk.helper.Helper;
import com.milafen.sns.Talk.helper.PermissionsUtil;
import com.milafen.sns.Talk.helper.SharedPreferenceHelper;
import com.milafen.sns.Talk.helper.onClickInterface.PermissionRequiredOnClick;
import com.milafen.sns.Talk.helper.onClickInterface.YesNoOnClick;
import com.milafen.sns.Talk.util.ui.textView.BariolBold;
import com.milafen.sns.Talk.util.web.ApiClient;
import com.milafen.sns.Talk.util.web.ApiInterface;
import com.milafen.sns.Talk.util.web.WebServiceLoading;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements PermissionRequiredOnClick so DialogPermissionRequired can call back into
 * permissionRequest; the permissionRequiredOnClick field holds this same instance and is passed to
 * each dialog.
 */
public class ActivitySplashScreen extends Activity implements PermissionRequiredOnClick {
    /**
     * Delay in milliseconds before continueView runs, used both on a direct start and after
     * permissions are granted, so 1000 gives one second of splash.
     */
    private static int SPLASH_TIME_OUT = 1000;
    @BindView(R.id.imgLogo)
    ImageView imgLogo;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.txt_version_code)
    BariolBold txtVersionCode;
    private Intent mServiceIntent;
    Context context;
    WebServiceLoading webServiceLoading;
    String[] permissions;
    PermissionRequiredOnClick permissionRequiredOnClick;
    String TAG = "ActivitySplashScreen";
    /**
     * Set only when the launch intent carries an openChat extra; when true, startNextActivity also
     * opens ActivityChat using the initiate fields below.
     */
    boolean openChat = false;
    /**
     * Routing data copied from launch extras or a dynamic link; notificationType and
     * notificationProfileId become the type and messageFrom extras of the landing intent.
     */
    String initiateUserId, initiateUserName, initiateUserImage, initiateUserCountry, connectionId,notificationType,notificationProfileId;
    int initiateUserIntId;
    boolean isAcceptedUser, isEnableCallIng = false;

    @SuppressLint("SetTextI18n")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        context = this;
        webServiceLoading = new WebServiceLoading(context);
        permissionRequiredOnClick = this;

        // Resolves a dynamic link carried by the launch intent. The listeners run later on the
        // main thread, so they may assign notificationProfileId and notificationType after the
        // extras block below has set them, and whichever assignment runs last is what
        // startNextActivity forwards.
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                        // Get deep link from result (may be null if no link is found)
                        Uri deepLink = null;
                        // A null result means the intent held no dynamic link, so the fields keep
                        // their current values. For a link ending in ?profileId=42,
                        // notificationProfileId becomes 42 and the type becomes REQUEST.
                        if (pendingDynamicLinkData != null) {
                            deepLink = pendingDynamicLinkData.getLink();

                            notificationProfileId = deepLink.getQueryParameter("profileId");
                            notificationType = "REQUEST";
                        }


                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // A failed lookup is only logged; the splash flow continues without link
                        // data.
                        new Helper().printLogW(TAG, "getDynamicLink:onFailure", e);
                    }
                });

        // Extras come from a notification tap. Each key is read only when present, so a missing
        // key leaves its field untouched. Inside the openChat group, missing values fall back to
        // true for isAcceptedUser, 0 for initiateUserIntId and false for isEnableCallIng.
        if (getIntent().getExtras() != null) {
            if (getIntent().hasExtra("type")){
                notificationType = getIntent().getStringExtra("type");
            }
            if (getIntent().hasExtra("messageFrom")){
                notificationProfileId = getIntent().getStringExtra("messageFrom");
            }
            if (getIntent().hasExtra("openChat")){
                openChat = true;
                isAcceptedUser = getIntent().getBooleanExtra("isAcceptedUser", true);
                initiateUserId = getIntent().getStringExtra("initiateUserId");
                initiateUserName = getIntent().getStringExtra("initiateUserName");
                initiateUserImage = getIntent().getStringExtra("initiateUserImage");
                initiateUserIntId = getIntent().getIntExtra("initiateUserIntId", 0);
                initiateUserCountry = getIntent().getStringExtra("initiateUserCountry");
                connectionId = getIntent().getStringExtra("connectionId");
                isEnableCallIng = getIntent().getBooleanExtra("isEnableCallIng", false);
            }
        }

        // Lets every operation run on the main thread without StrictMode flagging it, for the rest
        // of this thread's life.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);

        Animation animation = new AlphaAnimation((float) 0.5, 0);
        animation.setDuration(1000);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);

        AnimationSet animationSet = new AnimationSet(false);

        RotateAnimation Rotate = new RotateAnimation(0, 180);

        ScaleAnimation ScaleAnimation = new ScaleAnimation(0, 0, 1, 1);

        animationSet.addAnimation(Rotate);
        animationSet.addAnimation(ScaleAnimation);
        animationSet.start();

        Animation zoomIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
        imgLogo.startAnimation(zoomIn);
        // If the package lookup throws, the exception is printed and permissions stays null for
        // the check that follows.
        try {
            permissions = PermissionsUtil.getPermissions(context);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // With every permission already granted the splash waits SPLASH_TIME_OUT and continues.
        // Otherwise the system prompt is shown and onRequestPermissionsResult decides whether
        // continueView is ever reached.
        if (PermissionsUtil.checkPermissions(context, permissions)) {
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    // This method will be executed once the timer is over
                    continueView();
                }
            }, SPLASH_TIME_OUT);
        } else {
            checkPermissions();
        }

        try {
            // Shows the installed versionName in the footer; if the lookup fails the text view
            // keeps its layout value.
            String versionName = context.getPackageManager()
                    .getPackageInfo(getPackageName(), 0).versionName;
            txtVersionCode.setText(versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Runs only while isFirstTimeLogin is false or absent, so the defaults for isHD and
        // firstTimeGoOnline are written once; setting the flag to true stops this block on later
        // launches until preferences are cleared.
        if (!new SharedPreferenceHelper().getSharedPreferenceBoolean(context, AppConfig.isFirstTimeLogin, false)) {
            new SharedPreferenceHelper().setSharedPreferenceBoolean(context, AppConfig.isHD, false);
            new SharedPreferenceHelper().setSharedPreferenceBoolean(context, AppConfig.isFirstTimeLogin, true);
            new SharedPreferenceHelper().setSharedPreferenceBoolean(context, AppConfig.firstTimeGoOnline, false);

        }

        String notificationToken = new SharedPreferenceHelper()
                .getSharedPreferenceString(context, AppConfig.notificationToken, "");

        // The token is fetched only when none is stored. The request is asynchronous and writes
        // only on success, so a failed fetch leaves the value empty and the next launch tries
        // again.
        if (TextUtils.isEmpty(notificationToken)) {
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    String token = task.getResult();
                    new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.notificationToken, token);
                }
            });
        }
    }

    /**
     * Opens ActivityChat with the peer and connection details passed in; called by
     * startNextActivity after the landing screen has been started.
     */
    void openChat(boolean isAcceptedUser, String initiateUserId, String initiateUserName, String initiateUserImage, int initiateUserIntId, String connectionId) {
        Intent intent = new Intent(context, ActivityChat.class);
        intent.putExtra("isAcceptedUser", isAcceptedUser);
        intent.putExtra("initiateUserId", initiateUserId);
        intent.putExtra("initiateUserName", initiateUserName);
        intent.putExtra("initiateUserImage", initiateUserImage);
        intent.putExtra("initiateUserIntId", initiateUserIntId);
        // Unlike the other extras, the country and the calling flag are read from fields, not from
        // parameters.
        intent.putExtra("initiateUserCountry", initiateUserCountry);
        intent.putExtra("connectionId", connectionId);
        intent.putExtra("isEnableCallIng", isEnableCallIng);
        startActivity(intent);
    }

    /**
     * Later getIntent calls return this newer intent, but the extras parsing in onCreate does not
     * run again for it.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Fetches account and pricing settings for the stored user, writes them to shared preferences,
     * then routes to gift loading, the update dialog or startNextActivity. Every outcome hides the
     * progress bar first; failures offer Exit, which finishes, or RETRY, which calls this method
     * again.
     */
    private void loadData() {
        showDialog();
        Map<String, String> params = new HashMap<>();
        // "0" is sent as the userId when none has been stored.
        params.put("userId", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userId, "0"));
        ApiInterface loadData = ApiClient.getClient(context).create(ApiInterface.class);
        loadData.loadData(params).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                hideDialog();
                // HTTP status 401 is handled in the else branch; any other HTTP status has its
                // body parsed, and that body's own statusCode picks the branch.
                if (response.code() != 401) {
                    try {
                        // A null body, a key missing from the response or non-numeric text in a
                        // parsed field throws into the catch below, which shows the retry dialog.
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        String statusCode = jsonObject.getString("statusCode");
                        JSONObject data = jsonObject.getJSONObject("data");
                        String message = jsonObject.getString("message");
                        if (statusCode.equals("200")) {
                            // Values are read and stored as strings without conversion; only
                            // userLikesCount and priority are parsed to int. A bad priority throws
                            // after most preferences here have already been written, so those new
                            // values stay stored.
                            String chargePerPreferredCall = data.getString("charge_per_preferred_call");
                            String chargePerDefaultCall = data.getString("charge_per_defult_call");
                            String totalCoinsAmount = data.getString("totalCoinsAmount");
                            String minimumCoinAmountForPreferredCall = data.getString("minimum_coin_amount_for_preferred_call");
                            String minimumCoinAmountForDefaultCall = data.getString("minimum_coin_amount_for_default_call");
                            String assetsVersion = data.getString("assetsVersion");
                            String appVersionA = data.getString("appVersionA");
                            String minimumCoinAmountRedeem = data.getString("minimum_coin_amount_redeem");
                            String maxCoinAmountRedeem = data.getString("max_coin_amount_redeem");
                            String userGender = data.getString("userGender");
                            // Keys are matched literally, so these spellings must equal the ones
                            // in the response or getString throws.
                            String referral_coin_amount = data.getString("refferal_coin_amount");
                            String videoAdCoinAmount = data.getString("video_ad_coin_amount");
                            String directCallCharge = data.getString("directCallCharge");
                            String miniCoinAmountReserve = data.getString("mini_coin_amount_reserve");
                            String priority = data.getString("priority");
                            String userLikesCount = data.getString("userLikesCount");
                            new SharedPreferenceHelper().setSharedPreferenceInt(ActivitySplashScreen.this.context, AppConfig.userLikesCount, Integer.parseInt(userLikesCount));
                            // Both block lists are stored as their JSON array text, for example
                            // ["5","9"], for other screens to parse.
                            JSONArray blockUserIdArray = data.getJSONArray("blockUserId");
                            new SharedPreferenceHelper().setSharedPreferenceString(ActivitySplashScreen.this.context, AppConfig.blockedUsersArray, blockUserIdArray.toString());
                            JSONArray blockByUserIdArray = data.getJSONArray("blockByUserId");
                            new SharedPreferenceHelper().setSharedPreferenceString(ActivitySplashScreen.this.context, AppConfig.blockByUserIdArray, blockByUserIdArray.toString());
                            new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.chargePerPreferredCall, chargePerPreferredCall);
                            new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.refferalCoinAmount, referral_coin_amount);
                            new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.videoAdCoinAmount, videoAdCoinAmount);
                            new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.directCallCharge, directCallCharge);
                            new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.chargePerDefaultCall, chargePerDefaultCall);
                            new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.minimumCoinAmountForPreferredCall, minimumCoinAmountForPreferredCall);
                            new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.minimumCoinAmountForDefaultCall, minimumCoinAmountForDefaultCall);
                            new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.totalCoinsAmount, totalCoinsAmount);
                            // The previous assetsVersion must be read before the next line
                            // overwrites it; comparing afterwards would always find them equal and
                            // gift data would never reload.
                            final String previousAssetsVersion = new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.assetsVersion, "");
                            new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.assetsVersion, assetsVersion);
                            new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.minimumCoinAmountRedeem, minimumCoinAmountRedeem);
                            new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.mini_coin_amount_reserve, miniCoinAmountReserve);
                            new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.maxCoinAmountRedeem, maxCoinAmountRedeem);
                            new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.userGender, userGender);
                            new SharedPreferenceHelper().setSharedPreferenceInt(context, AppConfig.userPriority, Integer.parseInt(priority));

                            String _status = data.getString("status");
                            new SharedPreferenceHelper().setSharedPreferenceString(ActivitySplashScreen.this.context, AppConfig.userStatus, _status);

                            // The server's appVersionA is compared with a fixed threshold. For
                            // example, 15750 or lower goes straight on, while 16000 shows the
                            // update dialog first. In both cases a changed assetsVersion, such as
                            // "3" stored and "4" received, routes through getAllGiftData before
                            // startNextActivity.
                            if (Integer.parseInt(appVersionA) <= 15750) {
                                if (!assetsVersion.equals(previousAssetsVersion)) {
                                    getAllGiftData();
                                } else {
                                    startNextActivity();
                                }
                            } else {
                                // Yes opens the store and leaves this screen in place; No
                                // continues exactly like the no-update branch.
                                DialogUpdateApp dialogUpdateApp = new DialogUpdateApp(ActivitySplashScreen.this.context, new YesNoOnClick() {
                                    @Override
                                    public void yes() {
                                        updateApplication();
                                    }

                                    @Override
                                    public void no() {
                                        if (!assetsVersion.equals(previousAssetsVersion)) {
                                            getAllGiftData();
                                        } else {
                                            startNextActivity();
                                        }
                                    }
                                });
                                dialogUpdateApp.show();
                            }

                        } else if (statusCode.equals("400")) {
                            // Status codes 400, 401 and 500 in the body only show the server
                            // message and go no further. Any other code matches no branch and
                            // leaves the user on the splash screen.
                            DialogManager dialogManager = new DialogManager();
                            dialogManager.showAlertDialog(context, getString(R.string.app_name), message);
                        } else if (statusCode.equals("401")) {
                            DialogManager dialogManager = new DialogManager();
                            dialogManager.showAlertDialog(context, getString(R.string.app_name), message);
                        } else if (statusCode.equals("500")) {
                            DialogManager dialogManager = new DialogManager();
                            dialogManager.showAlertDialog(context, getString(R.string.app_name), message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Reached on any parsing or conversion error, giving the user a way to
                        // retry the whole request.
                        final DialogTwoButton dialog = new DialogTwoButton(context, getResources().getString(R.string.app_name), "Something went wrong", "Exit", "RETRY", new DialogTwoButton.DialogTwoButtonInterface() {
                            @Override
                            public void leftButton() {
                                finish();
                            }

                            @Override
                            public void rightButton() {
                                loadData();
                            }
                        });
                        dialog.show();
                    }

                } else {
                    // An HTTP 401 clears the app's stored state through Helper.resetApp and sends
                    // the user to login, finishing this screen so back does not return here.
                    new Helper().resetApp(ActivitySplashScreen.this.context);
                    Intent intent = new Intent(ActivitySplashScreen.this.context, ActivityLogin.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Network or conversion failures reach here instead of onResponse; the same Exit
                // or RETRY choice is offered.
                hideDialog();
                Helper helper = new Helper();
                helper.printLogError(TAG, t.toString());
                final DialogTwoButton dialog = new DialogTwoButton(context, getResources().getString(R.string.app_name), "Something went wrong", "Exit", "RETRY", new DialogTwoButton.DialogTwoButtonInterface() {
                    @Override
                    public void leftButton() {
                        finish();
                    }

                    @Override
                    public void rightButton() {
                        loadData();
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Tries the Play Store app through a market URI; when no app handles it,
     * ActivityNotFoundException triggers the web fallback.
     */
    void updateApplication() {
        try {
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getApplicationContext().getPackageName()));
            // NO_HISTORY keeps the store page off the back stack once left, and the task flags
            // open it apart from this app's task.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            viewInBrowser(context, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        }
    }

    /**
     * Opens a URL in whatever app handles ACTION_VIEW; when resolveActivity finds none, the call
     * does nothing instead of throwing.
     */
    public static void viewInBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Downloads sticker and gift data with empty parameters; loadData calls this only when the
     * assets version changed.
     */
    private void getAllGiftData() {
        showDialog();
        HashMap<String, String> params = new HashMap<>();
        ApiInterface getAllGiftData = ApiClient.getClient(context).create(ApiInterface.class);
        getAllGiftData.getAllGiftData(params).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                hideDialog();
                if (response.code() != 401) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        String statusCode = jsonObject.getString("statusCode");
                        String message = jsonObject.getString("message");
                        if (statusCode.equals("200")) {
                            // The whole response text is cached under stickerAndGifts, so later
                            // readers parse the same statusCode, message and data envelope.
                            new SharedPreferenceHelper().setSharedPreferenceString(ActivitySplashScreen.this.context, AppConfig.stickerAndGifts, response.body().toString());
                            startNextActivity();
                        } else if (statusCode.equals("400")) {
                            DialogManager dialogManager = new DialogManager();
                            dialogManager.showAlertDialog(context, getString(R.string.app_name), message);
                        } else if (statusCode.equals("401")) {
                            DialogManager dialogManager = new DialogManager();
                            dialogManager.showAlertDialog(context, getString(R.string.app_name), message);
                        } else if (statusCode.equals("500")) {
                            DialogManager dialogManager = new DialogManager();
                            dialogManager.showAlertDialog(context, getString(R.string.app_name), message);
                        }
                    } catch (Exception e) {
                        // A parse error is only printed; the progress bar is already hidden and no
                        // dialog or navigation follows, so the splash screen stays shown.
                        e.printStackTrace();
                    }
                } else {
                    new Helper().resetApp(ActivitySplashScreen.this.context);
                    Intent intent = new Intent(ActivitySplashScreen.this.context, ActivityLogin.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Network failure is only logged, with the same outcome as a parse error: no retry
                // and no navigation.
                hideDialog();
                Helper helper = new Helper();
                helper.printLogError(TAG, t.toString());
            }
        });
    }

    /**
     * A stored userLocale decides the target: with one, the user goes to ActivityLanding plus an
     * optional chat; without one, to ActivityUpdateCountry. Every branch finishes the splash
     * screen.
     */
    void startNextActivity() {
        if (!TextUtils.isEmpty(new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userLocale, ""))) {
            Intent intent = new Intent(context, ActivityLanding.class);
            // type is always put, even when null; messageFrom is added only when a non-empty
            // profile id was found.
            intent.putExtra("type",notificationType);
            if (!TextUtils.isEmpty(notificationProfileId)) {
                intent.putExtra("messageFrom", notificationProfileId);
            }
            startActivity(intent);
            // Starting the chat after the landing screen puts it on top, so the landing screen is
            // below it.
            if (openChat) {
                openChat(isAcceptedUser, initiateUserId, initiateUserName, initiateUserImage, initiateUserIntId, connectionId);
            }
            finish();
        } else {
            startActivity(new Intent(context, ActivityUpdateCountry.class));
            finish();
        }
    }

    /**
     * The progress bar marks a running request; each request callback calls hideDialog before
     * doing anything else.
     */
    private void showDialog() {
        progressBar.setVisibility(View.VISIBLE);
    }

    private void hideDialog() {
        progressBar.setVisibility(View.GONE);
    }

    private void checkPermissions() {
        // The outcome of this prompt arrives in onRequestPermissionsResult.
        PermissionsUtil.askPermissions(this, permissions);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PermissionsUtil.PERMISSION_ALL: {
                // Each of the four permissions starts as granted, so one that was not in the
                // requested array counts as granted. For example, if only CAMERA and RECORD_AUDIO
                // were asked for, the two storage entries stay granted and the decision rests on
                // those two results.
                Map<String, Integer> perms = new HashMap<>();
                // Initialize the map with all required permissions
                perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.RECORD_AUDIO, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                // Fill with actual results from user
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);
                    // Check for all permissions
                    if (perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        // All four granted, so the same delayed continueView as a direct start is
                        // scheduled.
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                // This method will be executed once the timer is over
                                continueView();
                            }
                        }, SPLASH_TIME_OUT);
                    } else {
                        // Permission Denied
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.CAMERA)
                                && !ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.RECORD_AUDIO)
                                && !ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                && !ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            // Permission Disabled
                            DialogPermissionRequired dialog = new DialogPermissionRequired(context, permissionRequiredOnClick, "All the permissions are required for this app. Enable from settings", true);
                            // Reached when no permission would show a rationale, which Android
                            // reports once the user has blocked further prompts. The true flag
                            // makes the dialog's action open the app settings through
                            // permissionRequest.
                            dialog.show();
                        } else {
                            // At least one permission can still be asked for, so the false flag
                            // makes the dialog run the system prompt again.
                            DialogPermissionRequired dialog = new DialogPermissionRequired(context, permissionRequiredOnClick, "All the permissions are required for this app", false);
                            dialog.show();
                        }
                    }
                }
            }
            break;
        }
    }

    @Override
    public void permissionRequest(boolean openSetting) {
        if (!openSetting) {
            checkPermissions();
        } else {
            Intent i = new Intent();
            i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            i.setData(Uri.fromParts("package", getPackageName(), null));
            context.startActivity(i);

        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void updateStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    /**
     * Logged-in users go through loadData before any further navigation; everyone else goes to
     * ActivityLogin, and this screen finishes.
     */
    private void continueView() {
        if (new SharedPreferenceHelper().getSharedPreferenceBoolean(context, AppConfig.isLoggedIn, false)) {
            loadData();
        } else {
            startActivity(new Intent(this, ActivityLogin.class));
            finish();
        }
    }
}
