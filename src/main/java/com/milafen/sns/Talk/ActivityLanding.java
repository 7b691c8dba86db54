/*
 * Runs the main screen after sign-in: a bottom bar swaps four fragments in one container, and a
 * drawer on the end edge opens other screens or logs out. onCreate builds the UI and picks the
 * first fragment, using push extras when present. It then starts two background calls: register,
 * whose result sets the online state and may trigger goOnline, goOffline and endCall; and
 * getTwilioAccount, which stores credentials. Shared preferences are the state these callbacks
 * read and write. Failures are sent to Crashlytics, and failed register and Twilio calls show an
 * Exit/RETRY dialog.
 */
package com.milafen.sns.Talk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milafen.sns.Talk.app.AppConfig;
import com.milafen.sns.Talk.dialogs.DialogTwoButton;
import com.milafen.sns.Talk.fragments.ExploreYourProfileFragment;
import com.milafen.sns.Talk.fragments.FindRelationshipFragment;
import com.milafen.sns.Talk.fragments.GetInTouchFragment;
import com.milafen.sns.Talk.fragments.NotificationFragment;
import com.milafen.sns.Talk.helper.Helper;
import com.milafen.sns.Talk.helper.SharedPreferenceHelper;
import com.milafen.sns.Talk.helper.onClickInterface.Navigation;
import com.milafen.sns.Talk.util.ui.CustomTypefaceSpanMenu;
import com.milafen.sns.Talk.util.ui.textView.BariolRegular;
import com.milafen.sns.Talk.util.web.ApiClient;
import com.milafen.sns.Talk.util.web.ApiInterface;
import com.milafen.sns.Talk.util.web.WebServiceLoading;
import com.milafen.sns.Talk.util.web.response.TwilioResponse;
import com.milafen.sns.Talk.util.web.response.socket.Register;
import com.milafen.sns.Talk.util.web.socketModels.EndCall;
import com.milafen.sns.Talk.util.web.socketModels.GoOffline;
import com.milafen.sns.Talk.util.web.socketModels.GoOnline;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.shape.CornerFamily;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.firebase.crashlytics.CustomKeysAndValues;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implementing Navigation lets the profile fragment, which is handed this object, open the drawer
 * through navigationClicked. The drawer's item clicks come back to onNavigationItemSelected.
 */
public class ActivityLanding extends AppCompatActivity implements Navigation, NavigationView.OnNavigationItemSelectedListener {

    /**
     * Passed as the tag to Helper's log calls in the network callbacks.
     */
    String TAG = ActivityLanding.class.getSimpleName();
    /**
     * Always this activity; it is used for preferences, intents and dialogs, and
     * showDialog/hideDialog cast it back to Activity to check isFinishing.
     */
    Context context;
    FirebaseCrashlytics crashlytics;
    /**
     * Same object as this, kept as the Navigation type so it can be passed to
     * ExploreYourProfileFragment.
     */
    Navigation navigation;
    /**
     * Blocking loading dialog shown while goOnline or goOffline waits for the server.
     */
    WebServiceLoading webServiceLoading;
    //Ui
    static LinearLayout lytLoading;
    /**
     * ButterKnife fills this field and the bound fields below during onCreate, so they are null
     * until ButterKnife.bind has run.
     */
    @BindView(R.id.lyt_top)
    RelativeLayout lytTop;
    @BindView(R.id.lyt_home)
    LinearLayout lytHome;
    @BindView(R.id.btn_home)
    ImageView btnHome;
    @BindView(R.id.fragment_main)
    FrameLayout fragmentMain;
    @BindView(R.id.btn_find_relationship)
    ImageView btnFindRelationship;
    @BindView(R.id.btn_profile)
    ImageView btnProfile;
    @BindView(R.id.btn_message)
    ImageView btnMessage;
    @BindView(R.id.btn_notification)
    ImageView btnNotification;
    @BindView(R.id.txt_inbox)
    BariolRegular txtInbox;
    @BindView(R.id.txt_home)
    BariolRegular txtHome;
    @BindView(R.id.bottom_navigation)
    LinearLayout bottomNavigation;
    @BindView(R.id.nav_view)
    NavigationView navView;
    @BindView(R.id.drawer)
    DrawerLayout drawer;
    @BindView(R.id.txt_notification)
    BariolRegular txtNotification;
    @BindView(R.id.txt_profile)
    BariolRegular txtProfile;

    /**
     * Names the bottom tab to highlight in updateButtonState; FIND_RELATIONSHIP is the home tab
     * and the one loaded first.
     */
    enum BOTTOM_BUTTONS {
        PROFILE, MESSAGES, NOTIFICATIONS, FIND_RELATIONSHIP
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be inflated before ButterKnife.bind, because binding looks the view ids
        // up in it.
        setContentView(R.layout.activity_landing);
        ButterKnife.bind(this);

        // lytLoading is static so the static showProgress can reach it without an instance; each
        // onCreate overwrites it with the newest activity's view.
        lytLoading = findViewById(R.id.lyt_loading);

        context = this;
        navigation = this;
        webServiceLoading = new WebServiceLoading(context);
        crashlytics = FirebaseCrashlytics.getInstance();
        // Builds a top-to-bottom gradient between the two theme blues for the header background.
        GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{getResources().getColor(R.color.gradient_blue_top),
                        getResources().getColor(R.color.gradient_blue_bottom)});
        // The eight values are x/y radius pairs for the top-left, top-right, bottom-right and
        // bottom-left corners. The first four zeros keep the top edge square, and only the bottom
        // corners are rounded by AppConfig.topLayoutRadius.
        gradient.setCornerRadii(new float[]{0, 0, 0, 0, AppConfig.topLayoutRadius, AppConfig.topLayoutRadius, AppConfig.topLayoutRadius, AppConfig.topLayoutRadius});
        lytTop.setBackgroundDrawable(gradient);

        navView.setNavigationItemSelectedListener(this);
        // A null tint list keeps the menu icons in their own drawable colours instead of tinting
        // them.
        navView.setItemIconTintList(null);
        // The cast relies on NavigationView's background being a MaterialShapeDrawable. Rounding
        // only the left corners by 50 px curves the inner edge of a drawer that opens from the end
        // side.
        MaterialShapeDrawable navViewBackground = (MaterialShapeDrawable) navView.getBackground();
        navViewBackground.setShapeAppearanceModel(navViewBackground.getShapeAppearanceModel()
                .toBuilder()
                .setTopLeftCorner(CornerFamily.ROUNDED, 50)
                .setBottomLeftCorner(CornerFamily.ROUNDED, 50)
                .build());

        // Only the direct items of the menu are visited, so items inside submenus keep the default
        // font.
        Menu m = navView.getMenu();
        for (int i = 0; i < m.size(); i++) {
            MenuItem mi = m.getItem(i);

            //apply the custom font to each menu item
            applyFontToMenuItem(mi);
        }

        // One instance of each tab fragment is made per onCreate and captured by the click
        // handlers. The isVisible checks therefore test the fragment actually in the container,
        // and tapping the current tab does not reload it.
        FindRelationshipFragment find_relationship_fragment = new FindRelationshipFragment();
        GetInTouchFragment get_in_touch_fragment = new GetInTouchFragment();
        NotificationFragment notification_fragment = new NotificationFragment();
        ExploreYourProfileFragment explore_your_profile_fragment = new ExploreYourProfileFragment(navigation);

        // Enlarges the touch area of the three small bottom icons through Helper; the logo button
        // and lytHome are not enlarged.
        new Helper().increaseClickableAreaOfControl(btnProfile, 50);
        new Helper().increaseClickableAreaOfControl(btnMessage, 50);
        new Helper().increaseClickableAreaOfControl(btnNotification, 50);
        // Each handler updates the highlight first, then replaces the fragment only when it is not
        // already showing.
        btnProfile.setOnClickListener((view) -> {
            updateButtonState(BOTTOM_BUTTONS.PROFILE);
            if (!explore_your_profile_fragment.isVisible()) {
                loadFragment(explore_your_profile_fragment);
            }
        });
        btnMessage.setOnClickListener((view) -> {
            updateButtonState(BOTTOM_BUTTONS.MESSAGES);
            if (!get_in_touch_fragment.isVisible()) {
                loadFragment(get_in_touch_fragment);
            }
        });
        btnNotification.setOnClickListener((view) -> {
            updateButtonState(BOTTOM_BUTTONS.NOTIFICATIONS);
            if (!notification_fragment.isVisible()) {
                loadFragment(notification_fragment);
            }
        });
        btnFindRelationship.setOnClickListener((view) -> {
            updateButtonState(BOTTOM_BUTTONS.FIND_RELATIONSHIP);
            if (!find_relationship_fragment.isVisible()) {
                loadFragment(find_relationship_fragment);
            }
        });
        // lytHome is visible only while another tab is selected (see updateButtonState), so it
        // works as the route back to the home tab.
        lytHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateButtonState(BOTTOM_BUTTONS.FIND_RELATIONSHIP);
                if (!find_relationship_fragment.isVisible()) {
                    loadFragment(find_relationship_fragment);
                }
            }
        });

        // The home fragment is always loaded first; push extras below may replace it right away,
        // and loadFragment clears the stack each time.
        loadFragment(find_relationship_fragment);

        // Routes a notification tap by its "type" extra. "MESSAGE" must match exactly and opens
        // the inbox; any other type containing "REQUEST" opens the sender's profile. "DEFAULT"
        // opens notifications, and other types keep the home tab. For example, "MESSAGE_REQUEST"
        // fails the equals test and takes the REQUEST branch.
        if (getIntent().getExtras() != null) {
            String pushType = getIntent().getStringExtra("type");
            if (!TextUtils.isEmpty(pushType)) {
                if (pushType.equals("MESSAGE")) {
                    // No updateButtonState call is needed here because loadFragment highlights the
                    // messages tab itself for GetInTouchFragment.
                    loadFragment(get_in_touch_fragment);
                } else if (pushType.contains("REQUEST")) {
                    if (getIntent().hasExtra("messageFrom")) {
                        String messageFrom = getIntent().getStringExtra("messageFrom");
                        // The sender is compared with the stored user id (default "0"), so a
                        // request sent by the user themself opens no profile.
                        if (!messageFrom.equals(new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userId, "0"))) {
                            Intent intent = new Intent(ActivityLanding.this, ActivityFollowerProfile.class);
                            // The profile screen expects an int id, so messageFrom must be a
                            // decimal number string.
                            intent.putExtra("profileId", Integer.parseInt(messageFrom));
                            startActivity(intent);
                        }
                    }
                } else if (pushType.equals("DEFAULT")) {
                    updateButtonState(BOTTOM_BUTTONS.NOTIFICATIONS);
                    loadFragment(notification_fragment);
                }
            }
        }

        // Both calls are enqueued and return at once; their callbacks arrive later on the main
        // thread in no fixed order, and neither depends on the other.
        register();
        getTwilioAccount();

    }

    /**
     * Loads the typeface from assets on every call, once per menu item, and spans the whole title
     * so the font covers every character.
     */
    private void applyFontToMenuItem(MenuItem mi) {
        Typeface font = Typeface.createFromAsset(getAssets(), "font/bariol_regular.otf");
        SpannableString mNewTitle = new SpannableString(mi.getTitle());
        mNewTitle.setSpan(new CustomTypefaceSpanMenu("", font), 0, mNewTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mi.setTitle(mNewTitle);
    }

    /**
     * Each case sets all three icons and all three labels, so exactly one tab looks selected
     * whatever was shown before. The logo never gets a gradient variant. Instead, selecting
     * FIND_RELATIONSHIP shows the logo and hides lytHome, and every other tab does the reverse.
     */
    private void updateButtonState(BOTTOM_BUTTONS buttonName) {
        switch (buttonName) {
            case PROFILE:
                btnProfile.setImageResource(R.drawable.ic_bottom_profile_gradient);
                btnMessage.setImageResource(R.drawable.ic_bottom_message);
                btnNotification.setImageResource(R.drawable.ic_bottom_notiications);
                btnFindRelationship.setImageResource(R.drawable.talk_bottom_logo_new);

                txtProfile.setTextColor(getResources().getColor(R.color.bottom_navigation_selected_color));
                txtInbox.setTextColor(getResources().getColor(R.color.black_opacity_38));
                txtNotification.setTextColor(getResources().getColor(R.color.black_opacity_38));

                lytHome.setVisibility(View.VISIBLE);
                btnFindRelationship.setVisibility(View.GONE);
                break;
            case MESSAGES:
                btnProfile.setImageResource(R.drawable.ic_bottom_profile);
                btnMessage.setImageResource(R.drawable.ic_bottom_message_gradient);
                btnNotification.setImageResource(R.drawable.ic_bottom_notiications);
                btnFindRelationship.setImageResource(R.drawable.talk_bottom_logo_new);

                txtProfile.setTextColor(getResources().getColor(R.color.black_opacity_38));
                txtInbox.setTextColor(getResources().getColor(R.color.bottom_navigation_selected_color));
                txtNotification.setTextColor(getResources().getColor(R.color.black_opacity_38));

                lytHome.setVisibility(View.VISIBLE);
                btnFindRelationship.setVisibility(View.GONE);
                break;
            case NOTIFICATIONS:
                btnProfile.setImageResource(R.drawable.ic_bottom_profile);
                btnMessage.setImageResource(R.drawable.ic_bottom_message);
                btnNotification.setImageResource(R.drawable.ic_bottom_notiications_gradient);
                btnFindRelationship.setImageResource(R.drawable.talk_bottom_logo_new);

                txtProfile.setTextColor(getResources().getColor(R.color.black_opacity_38));
                txtInbox.setTextColor(getResources().getColor(R.color.black_opacity_38));
                txtNotification.setTextColor(getResources().getColor(R.color.bottom_navigation_selected_color));

                lytHome.setVisibility(View.VISIBLE);
                btnFindRelationship.setVisibility(View.GONE);
                break;
            case FIND_RELATIONSHIP:
                btnProfile.setImageResource(R.drawable.ic_bottom_profile);
                btnMessage.setImageResource(R.drawable.ic_bottom_message);
                btnNotification.setImageResource(R.drawable.ic_bottom_notiications);
                btnFindRelationship.setImageResource(R.drawable.talk_bottom_logo_new);

                txtProfile.setTextColor(getResources().getColor(R.color.black_opacity_38));
                txtInbox.setTextColor(getResources().getColor(R.color.black_opacity_38));
                txtNotification.setTextColor(getResources().getColor(R.color.black_opacity_38));

                lytHome.setVisibility(View.GONE);
                btnFindRelationship.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Called by a fragment holding this activity as Navigation; the drawer is attached to the end
     * edge, so it must be opened with Gravity.END.
     */
    @Override
    public void navigationClicked() {
        drawer.openDrawer(Gravity.END);
    }

    /**
     * Pops every back-stack entry, then replaces the container and records one new entry, so the
     * stack never holds more than one entry. The pop is queued before the commit and runs first.
     * onBackPressed depends on this single entry to decide when to finish.
     */
    public void loadFragment(Fragment fragment) {
        // This is the only fragment that sets its own highlight here. The MESSAGE push path and
        // any other direct call with the inbox fragment still get the correct tab.
        if (fragment instanceof GetInTouchFragment) {
            updateButtonState(BOTTOM_BUTTONS.MESSAGES);
        }
        getSupportFragmentManager().popBackStack(null,
                FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_main, fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // Recording the transaction lets a back press undo it; the container is then empty and the
        // count is zero, which onBackPressed treats as the signal to close.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Sends the stored profile to the socket service as form fields. Missing strings default to
     * "0" and missing numbers to 0. For example, an unset name becomes "0 0". wallpaper is sent
     * only when non-empty. The map is captured by the callbacks for crash reporting.
     */
    private void register() {
        ApiInterface socket_api_service = ApiClient.getSocketClient(context).create(ApiInterface.class);
        Map<String, String> map = new HashMap<>();
        map.put("userId", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userId, "0"));
        map.put("image", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userImage, "0"));
        map.put("name", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userFirstName, "0") + " " + new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userLastName, "0"));
        map.put("gender", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userGender, "0"));
        map.put("country", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userLocale, "0"));
        map.put("birthday", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.birthday, "0"));
        map.put("priority", String.valueOf(new SharedPreferenceHelper().getSharedPreferenceInt(context, AppConfig.userPriority, 0)));
        map.put("pKToken", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.notificationToken, "0"));
        // The platform field is always sent as the fixed value "1".
        map.put("platform", "1");
        map.put("lang", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userLanguage, "0"));
        map.put("likesCount", String.valueOf(new SharedPreferenceHelper().getSharedPreferenceInt(context, AppConfig.userLikesCount, 0)));
        String wallpaper = new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userWallpaper, "");
        if (!wallpaper.isEmpty()) map.put("wallpaper", wallpaper);

        // The callback runs on the main thread. Any exception while reading the reply, including a
        // null body (fromJson then returns null and the first getter throws), goes to the catch
        // branch.
        Call<JsonObject> call = socket_api_service.register(map);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    Register model = new Gson().fromJson(response.body(), Register.class);
                    new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.socketUserId, model.get_id());
                    new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.socketId, model.getSocketId());
                    // isUserLive is true only when the server status is exactly "online"; the
                    // branch below reads this value back.
                    new SharedPreferenceHelper().setSharedPreferenceBoolean(context, AppConfig.isUserLive, model.getStatus().equals("online"));
                    new SharedPreferenceHelper().setSharedPreferenceBoolean(context, AppConfig.isPrivate, model.isIsPrivate());

                    // If userStatus is "-1", the user always goes offline. Otherwise goOnline runs
                    // when firstTimeGoOnline has never been set, and after that the server's
                    // status just stored decides. For example, a returning user whose server
                    // status is "away" goes offline.
                    if (!new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userStatus, "1").equals("-1")) {
                        if (!new SharedPreferenceHelper().getSharedPreferenceBoolean(context, AppConfig.firstTimeGoOnline, false)) {
                            goOnline();
                        } else if (new SharedPreferenceHelper().getSharedPreferenceBoolean(context, AppConfig.isUserLive, false)) {
                            goOnline();
                        } else {
                            goOffline(false);
                        }
                    } else {
                        goOffline(false);
                    }

                    // A non-zero lastCallID means an earlier call was never reported as ended;
                    // endCall sends it and clears it on any server response.
                    if (new SharedPreferenceHelper().getSharedPreferenceInt(getApplicationContext(), AppConfig.lastCallID, 0) != 0) {
                        endCall();
                    }
                } catch (Exception e) {
                    // Records the user identity, the request map, the exception and the raw body
                    // so the failed register can be traced in Crashlytics.
                    CustomKeysAndValues keyValues = new CustomKeysAndValues.Builder()
                            .putString("UserId", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userId, ""))
                            .putString("email", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userEmail, ""))
                            .putString("name", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userFirstName, ""))
                            .putString("parameter", new Gson().toJson(map))
                            .putString("Exception", e.getMessage())
                            .putString("response", response.body() != null ? response.body().toString() : "error")
                            .build();

                    crashlytics.setCustomKeys(keyValues);
                    crashlytics.recordException(new RuntimeException("Register API catch"));

                    // Exit closes the activity. RETRY calls register again, which rereads
                    // preferences and builds a fresh map.
                    DialogTwoButton mDialogTwoButton = new DialogTwoButton(context,
                            getResources().getString(R.string.app_name),
                            "Something went wrong",
                            "Exit",
                            "RETRY",
                            new DialogTwoButton.DialogTwoButtonInterface() {
                                @Override
                                public void leftButton() {
                                    finish();
                                }

                                @Override
                                public void rightButton() {
                                    register();
                                }
                            });
                    mDialogTwoButton.show();
                }
            }

            // Reached on transport errors with no HTTP response; it is reported like the catch
            // branch, without a body.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                CustomKeysAndValues keyValues = new CustomKeysAndValues.Builder()
                        .putString("UserId", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userId, ""))
                        .putString("email", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userEmail, ""))
                        .putString("name", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userFirstName, ""))
                        .putString("parameter", new Gson().toJson(map))
                        .putString("Throwable", t.getMessage())
                        .build();

                crashlytics.setCustomKeys(keyValues);
                crashlytics.recordException(new RuntimeException("Register API on failure"));

                // Same Exit/RETRY dialog as in onResponse, so the screen stays unusable for
                // registration until a retry succeeds or the user exits.
                DialogTwoButton mDialogTwoButton = new DialogTwoButton(context,
                        getResources().getString(R.string.app_name),
                        "Something went wrong",
                        "Exit",
                        "RETRY",
                        new DialogTwoButton.DialogTwoButtonInterface() {
                            @Override
                            public void leftButton() {
                                finish();
                            }

                            @Override
                            public void rightButton() {
                                register();
                            }
                        });
                mDialogTwoButton.show();
            }
        });
    }

    /**
     * Fetches credentials from the Twilio client and stores the username and password in
     * preferences; this file never reads them back. On a bad reply or a failure, it reports to
     * Crashlytics and offers a retry.
     */
    public void getTwilioAccount() {
        ApiInterface twilio_api_service = ApiClient.getTwilioClient().create(ApiInterface.class);
        Call<JsonObject> call = twilio_api_service.turnData();
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    // A null body makes fromJson return null, so getUsername throws and the catch
                    // branch shows the retry dialog.
                    TwilioResponse model = new Gson().fromJson(response.body(), TwilioResponse.class);
                    new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.twilioUser, model.getUsername());
                    new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.twilioPass, model.getPassword());
                } catch (Exception e) {
                    new Helper().printLogError(TAG, e.toString());
                    CustomKeysAndValues keyValues = new CustomKeysAndValues.Builder()
                            .putString("UserId", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userId, ""))
                            .putString("email", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userEmail, ""))
                            .putString("name", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userFirstName, ""))
                            .putString("Exception", e.getMessage())
                            .build();

                    crashlytics.setCustomKeys(keyValues);
                    crashlytics.recordException(new RuntimeException("Twillio catch "));
                    DialogTwoButton mDialogTwoButton = new DialogTwoButton(context,
                            getResources().getString(R.string.app_name),
                            "Something went wrong",
                            "Exit",
                            "RETRY",
                            new DialogTwoButton.DialogTwoButtonInterface() {
                                @Override
                                public void leftButton() {
                                    finish();
                                }

                                @Override
                                public void rightButton() {
                                    // Retry re-enqueues the same request; nothing stored by an
                                    // earlier success is cleared first.
                                    getTwilioAccount();
                                }
                            });
                    mDialogTwoButton.show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                CustomKeysAndValues keyValues = new CustomKeysAndValues.Builder()
                        .putString("UserId", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userId, ""))
                        .putString("email", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userEmail, ""))
                        .putString("name", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userFirstName, ""))
                        .putString("Throwable", t.getMessage())
                        .build();

                crashlytics.setCustomKeys(keyValues);
                crashlytics.recordException(new RuntimeException("Twillio on failure"));

                DialogTwoButton mDialogTwoButton = new DialogTwoButton(context,
                        getResources().getString(R.string.app_name),
                        "Something went wrong",
                        "Exit",
                        "RETRY",
                        new DialogTwoButton.DialogTwoButtonInterface() {
                            @Override
                            public void leftButton() {
                                finish();
                            }

                            @Override
                            public void rightButton() {
                                getTwilioAccount();
                            }
                        });
                mDialogTwoButton.show();
                // The throwable is also written to the local log after the dialog is shown.
                new Helper().printLogError(TAG, t.toString());
            }
        });
    }


    /**
     * super pops the single entry that loadFragment keeps. When the count reads zero afterwards,
     * the container is empty, so the activity finishes instead of showing a blank screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            finish();
        }
    }

    /*Set Status Bar Color*/
    public void updateStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// Lollipop
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }



    /**
     * Every drawer item starts its own screen, and the web pages share ActivityWebView with "url"
     * and "title" extras. Log out goes offline and wipes local data. The drawer closes in every
     * case, and returning false leaves the item unselected.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        Intent intent;
        int id = item.getItemId();
        if (id == R.id.nav_block_list) {
            intent = new Intent(context, ActivityBlockList.class);
            startActivity(intent);
        } else if (id == R.id.nav_privacy) {
            intent = new Intent(context, ActivityWebView.class);
            intent.putExtra("url", AppConfig.privacyURL);
            intent.putExtra("title", "Privacy Policy");
            startActivity(intent);
        } else if (id == R.id.nav_terms) {
            intent = new Intent(context, ActivityWebView.class);
            intent.putExtra("url", AppConfig.termsURL);
            intent.putExtra("title", "Terms and Conditions");
            startActivity(intent);
        } else if (id == R.id.nav_free_coins) {
            intent = new Intent(context, ActivityFreeCoins.class);
            startActivity(intent);
        } else if (id == R.id.nav_faq) {
            intent = new Intent(context, ActivityIntro.class);
            startActivity(intent);
        } else if (id == R.id.nav_safety_tips) {
            intent = new Intent(context, ActivityWebView.class);
            intent.putExtra("url", AppConfig.safetyTipsURL);
            intent.putExtra("title", "Safety Tips");
            startActivity(intent);
        } else if (id == R.id.nav_support) {
            intent = new Intent(context, ActivitySupport.class);
            startActivity(intent);
        } else if (id == R.id.nav_about_us) {
            intent = new Intent(context, ActivityWebView.class);
            intent.putExtra("url", AppConfig.aboutURL);
            intent.putExtra("title", "About Us");
            startActivity(intent);
        } else if (id == R.id.nav_settings) {
            intent = new Intent(context, ActivitySettings.class);
            startActivity(intent);
        } else if (id == R.id.nav_log_out) {
            // true tells goOffline to reset the app and restart at the splash screen once the
            // server has answered.
            goOffline(true);
        }

        drawer.closeDrawer(Gravity.END);
        return false;
    }

    /**
     * Shows the loading dialog and posts the user id. Any HTTP response, including an error code,
     * clears isUserLive. With removeDetails true it also resets the app and restarts at the splash
     * screen. On a transport failure, preferences are left unchanged and the logout does not
     * proceed.
     */
    void goOffline(boolean removeDetails) {
        showDialog();
        Call<JsonObject> call = ApiClient.getSocketClient(context).create(ApiInterface.class).
                goOffline(new GoOffline(new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userId, "0")));
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                hideDialog();
                new Helper().printLog(TAG, new Gson().toJson(response.body()));
                new SharedPreferenceHelper().setSharedPreferenceBoolean(context, AppConfig.isUserLive, false);
                if (removeDetails) {
                    new Helper().resetApp(context);
                    Intent intent = new Intent(context, ActivitySplashScreen.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                hideDialog();
                CustomKeysAndValues keyValues = new CustomKeysAndValues.Builder()
                        .putString("UserId", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userId, ""))
                        .putString("email", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userEmail, ""))
                        .putString("name", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userFirstName, ""))
                        .build();

                crashlytics.setCustomKeys(keyValues);
                crashlytics.recordException(new RuntimeException("Go offline "));
                new Helper().printLogError(TAG, t.toString());
            }
        });
    }

    /**
     * The isFinishing check keeps the dialog from being shown on a closing activity, and the
     * isShowing check prevents a second show.
     */
    private void showDialog() {
        if (!((Activity) context).isFinishing()) {
            if (!webServiceLoading.isShowing()) webServiceLoading.show();
        }
    }

    /**
     * Mirrors showDialog; dismiss is called only when the dialog is actually showing.
     */
    private void hideDialog() {
        if (!((Activity) context).isFinishing()) {
            if (webServiceLoading.isShowing()) webServiceLoading.dismiss();
        }
    }

    /**
     * Shows the loading dialog and posts the same profile fields as register, plus the stored
     * blocked-user list and the fixed "1". wallpaper is set only when non-empty.
     */
    void goOnline() {
        showDialog();
        // The stored blockedUsersArray string must hold a JSON array, because getAsJsonArray
        // requires the parsed element to be one.
        JsonArray blocked_users = new JsonParser().parse(new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.blockedUsersArray, "")).getAsJsonArray();
        GoOnline model = new GoOnline(new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userId, "0"),
                new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userImage, "0"), new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userFirstName, "0") + " " + new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userLastName, "0"),
                new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userGender, "0"),
                new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.notificationToken, "0"),
                "1",
                blocked_users,
                new SharedPreferenceHelper().getSharedPreferenceInt(context, AppConfig.userPriority, 0));
        String wallpaper = new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userWallpaper, "");
        if (!wallpaper.isEmpty()) model.setWallpaper(wallpaper);

        Call<JsonObject> call = ApiClient.getSocketClient(context).create(ApiInterface.class).goOnline(model);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                hideDialog();
                // A 401 is treated as a dead session: local data is reset and the login screen
                // replaces this one. Any other status marks the user live and sets
                // firstTimeGoOnline, so later register calls follow the server status.
                if (response.code() != 401) {
                    new Helper().printLog(TAG, new Gson().toJson(response.body()));
                    new SharedPreferenceHelper().setSharedPreferenceBoolean(context, AppConfig.isUserLive, true);
                    new SharedPreferenceHelper().setSharedPreferenceBoolean(context, AppConfig.firstTimeGoOnline, true);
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
                CustomKeysAndValues keyValues = new CustomKeysAndValues.Builder()
                        .putString("UserId", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userId, ""))
                        .putString("email", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userEmail, ""))
                        .putString("name", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userFirstName, ""))
                        .putString("parameter", new Gson().toJson(model))
                        .build();

                crashlytics.setCustomKeys(keyValues);
                crashlytics.recordException(new RuntimeException("Go online API "));
                new Helper().printLogError(TAG, t.toString());
            }
        });
    }

    /**
     * Toggles the loading view of the most recently created activity; it only works after some
     * instance has run onCreate.
     */
    public static void showProgress(boolean isShow) {
        lytLoading.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Reports the unfinished call using the stored user id, caller id and call id as a string. Any
     * server response clears both stored call values, so the next register skips this step. After
     * a transport failure they stay set, and the next register resends them.
     */
    void endCall() {
        EndCall model = new EndCall(
                new SharedPreferenceHelper().getSharedPreferenceString(getApplicationContext(), AppConfig.userId, "0"),
                new SharedPreferenceHelper().getSharedPreferenceString(getApplicationContext(), AppConfig.lastCallerID, ""),
                String.valueOf(new SharedPreferenceHelper().getSharedPreferenceInt(getApplicationContext(), AppConfig.lastCallID, 0)));

        // Logs the outgoing payload at error level under a fixed tag text.
        new Helper().printLogError("CallEndService : End call - ", new Gson().toJson(model));
        ApiInterface socket_api_service = ApiClient.getSocketClient(getApplicationContext()).create(ApiInterface.class);
        Call<JsonObject> call = socket_api_service.endCall(model);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The body or, when absent, the HTTP status code is logged; the stored call values
                // are cleared in both cases.
                if (response.body() != null) {
                    new Helper().printLogError("CallEndService : End call - ", response.body().toString());
                } else {
                    new Helper().printLogError("CallEndService : End call - ", String.valueOf(response.code()));
                }
                new SharedPreferenceHelper().setSharedPreferenceInt(getApplicationContext(), AppConfig.lastCallID, 0);
                new SharedPreferenceHelper().setSharedPreferenceString(getApplicationContext(), AppConfig.lastCallerID, "");
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Only logged here; the stored call id stays non-zero, so the call is reported
                // again on the next register.
                new Helper().printLogError("CallEndService : End call - ", t.toString());
            }
        });
    }
}
