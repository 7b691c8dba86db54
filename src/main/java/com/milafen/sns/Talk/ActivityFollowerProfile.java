/*
 * Shows another user's public profile and lets the signed-in user follow, like, block, report,
 * befriend, message and directly call that user. onCreate reads the target id from the intent,
 * wires the click handlers and starts getPublicUserInfo(). A successful profile load fills the
 * views and then triggers getOnlineStatus(), which sets friendStatus, initiatedBy, connectionId
 * and the call-button states. The click handlers read the last loaded profile and those status
 * fields, and most successful actions reload the profile so the screen follows server state. Each
 * request shows the shared loading dialog, and an HTTP 401 on any of them resets the app and opens
 * ActivityLogin.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.azoft.carousellayoutmanager.CarouselLayoutManager;
import com.azoft.carousellayoutmanager.CarouselZoomPostLayoutListener;
import com.azoft.carousellayoutmanager.CenterScrollListener;
import com.bumptech.glide.Glide;
import com.milafen.sns.Talk.adapter.FollowersImageAdapter;
import com.milafen.sns.Talk.app.AppConfig;
import com.milafen.sns.Talk.appRtc.call.CallActivityNew;
import com.milafen.sns.Talk.dialogs.DialogLowCoins;
import com.milafen.sns.Talk.dialogs.DialogReport;
import com.milafen.sns.Talk.dialogs.DialogTwoButton;
import com.milafen.sns.Talk.dialogs.DialogUserPhotoView;
import com.milafen.sns.Talk.helper.Analytics;
import com.milafen.sns.Talk.helper.DialogManager;
import com.milafen.sns.Talk.helper.Helper;
import com.milafen.sns.Talk.helper.SharedPreferenceHelper;
import com.milafen.sns.Talk.helper.onClickInterface.BlockReportOnClick;
import com.milafen.sns.Talk.helper.onClickInterface.ProfileImagesOnClick;
import com.milafen.sns.Talk.model.CountryLanguages;
import com.milafen.sns.Talk.offline.DatabaseHandler;
import com.milafen.sns.Talk.util.ui.imageView.CircleImageView;
import com.milafen.sns.Talk.util.ui.textView.BariolBold;
import com.milafen.sns.Talk.util.ui.textView.BariolRegular;
import com.milafen.sns.Talk.util.web.ApiClient;
import com.milafen.sns.Talk.util.web.ApiInterface;
import com.milafen.sns.Talk.util.web.WebServiceLoading;
import com.milafen.sns.Talk.util.web.response.BlockUserResponse;
import com.milafen.sns.Talk.util.web.response.GetPublicUserInfo;
import com.milafen.sns.Talk.util.web.response.UnBlockUserResponse;
import com.milafen.sns.Talk.util.web.response.socket.Connect;
import com.milafen.sns.Talk.util.web.socketModels.Remove;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.makeramen.roundedimageview.RoundedImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements BlockReportOnClick so DialogReport and the block and unblock handlers can report back
 * through onSuccess(), and ProfileImagesOnClick so a tapped carousel image arrives at imageURL().
 */
public class ActivityFollowerProfile extends AppCompatActivity implements BlockReportOnClick, ProfileImagesOnClick {
    @BindView(R.id.img_wallpaper)
    RoundedImageView imgWallpaper;
    @BindView(R.id.img_profile_pic)
    CircleImageView imgProfilePic;
    @BindView(R.id.img_hamburger)
    ImageView imgHamburger;
    @BindView(R.id.lyt_top)
    RelativeLayout lytTop;
    @BindView(R.id.txt_name)
    BariolBold txtName;
    @BindView(R.id.btn_video_call)
    ImageView btnVideoCall;
    @BindView(R.id.btn_call)
    ImageView btnCall;
    @BindView(R.id.btn_message)
    ImageView btnMessage;
    @BindView(R.id.lyt_profile)
    RelativeLayout lytProfile;
    @BindView(R.id.txt_first_name)
    BariolRegular txtFirstName;
    @BindView(R.id.txt_last_name)
    BariolRegular txtLastName;
    @BindView(R.id.txt_age)
    BariolRegular txtAge;
    @BindView(R.id.txt_gender)
    BariolRegular txtGender;
    @BindView(R.id.txt_country)
    BariolRegular txtCountry;
    @BindView(R.id.txt_languages)
    BariolRegular txtLanguages;
    @BindView(R.id.txt_explore)
    BariolRegular txtExplore;
    @BindView(R.id.txt_bio)
    BariolRegular txtBio;
    @BindView(R.id.txt_likes_count)
    BariolBold txtLikesCount;
    @BindView(R.id.txt_friends_count)
    BariolBold txtFriendsCount;
    @BindView(R.id.txt_followers_count)
    BariolBold txtFollowersCount;
    @BindView(R.id.img_add_friend)
    ImageView imgAddFriend;
    @BindView(R.id.txt_add_friend)
    BariolRegular txtAddFriend;
    /**
     * Holds this same activity as a Context for dialogs, Retrofit clients and preference reads;
     * showDialog() and hideDialog() cast it back to Activity.
     */
    Context context;
    /**
     * One loading dialog is shared by every request; the showing-state checks in showDialog() and
     * hideDialog() let back-to-back requests reuse it instead of stacking dialogs.
     */
    WebServiceLoading webServiceLoading;

    @BindView(R.id.ry_images)
    RecyclerView ryImages;
    @BindView(R.id.img_follow_profile)
    ImageView imgFollowProfile;
    @BindView(R.id.txt_follow_profile)
    BariolRegular txtFollowProfile;
    @BindView(R.id.ic_like_profile)
    ImageView icLikeProfile;
    @BindView(R.id.txt_like_profile)
    BariolRegular txtLikeProfile;
    @BindView(R.id.ic_block)
    ImageView icBlock;
    @BindView(R.id.txt_block)
    BariolRegular txtBlock;

    String TAG = "ActivityFollowerProfile";
    /**
     * Country list parsed from allcountries.json in onCreate; getLanguageNameByCode() searches it
     * to turn a language code into a display name.
     */
    List<CountryLanguages> countryLanguages;
    /**
     * Target profile id from the intent extra, 0 when absent; sent as the public profile id and as
     * the follow, like and block target in the REST requests.
     */
    int profileId;
    int type;
    /**
     * Last successful profile response, replaced by each successful reload; the click handlers
     * read element 0 of its data, so they expect a profile to have loaded first.
     */
    GetPublicUserInfo getPublicUserInfo;
    /**
     * Local list of blocked user ids, mirrored in shared preferences as a JSON array string;
     * blockUser() appends the current id and unBlockUser() removes it, each writing the array
     * back.
     */
    JSONArray blockedUsers;
    /**
     * Both listeners point to this activity; they are handed to DialogReport and
     * FollowersImageAdapter, and blockReportOnClick is also called directly after block and
     * unblock.
     */
    BlockReportOnClick blockReportOnClick;
    ProfileImagesOnClick profileImagesOnClick;

    @BindView(R.id.lyt_report)
    LinearLayout lytReport;
    @BindView(R.id.lyt_block)
    LinearLayout lytBlock;
    @BindView(R.id.lyt_like_profile)
    LinearLayout lytLikeProfile;
    @BindView(R.id.lyt_follow_profile)
    LinearLayout lytFollowProfile;
    @BindView(R.id.lyt_profile_actions)
    LinearLayout lytProfileActions;
    @BindView(R.id.img_verified_profile)
    ImageView imgVerifiedProfile;
    @BindView(R.id.lyt_private_content)
    LinearLayout lytPrivateContent;
    @BindView(R.id.lyt_add_friend)
    LinearLayout lytAddFriend;
    @BindView(R.id.img_online_status)
    ImageView imgOnlineStatus;
    /**
     * Friendship state from the online-status response: the code treats -2 and -1 alike (Add
     * friend), 0 as a pending request and 1 as friends. It stays 0 until that response arrives.
     */
    int friendStatus = 0;
    /**
     * Availability flag from the socket server; together with priority or friendStatus it decides
     * whether the call buttons are enabled.
     */
    boolean isUserOnline = false;
    /**
     * Both come from the online-status response: initiatedBy equal to OTHER marks a request
     * received from this user, and connectionId identifies the connection that accept(), reject()
     * and remove() act on.
     */
    String initiatedBy,connectionId;
    /**
     * True when opened from a chat screen; remove() then returns RESULT_OK and closes instead of
     * reloading.
     */
    boolean isFromChat;
    /**
     * Mirror the icons set by the update methods; the call handlers branch on these flags rather
     * than on view state.
     */
    boolean voiceCallStatus=false,videoCallStatus=false,messageStatus=false;

    /**
     * Binds views, wires every click handler and starts the profile load; handler bodies run later
     * and read the fields that the network callbacks fill.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follower_profile);
        // ButterKnife fills the @BindView fields, so it has to run after setContentView and before
        // any bound view is touched.
        ButterKnife.bind(this);
        context = this;
        blockReportOnClick = this;
        profileImagesOnClick = this;
        webServiceLoading = new WebServiceLoading(context);

        // Vertical gradient between the two blue colours for the header background.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{getResources().getColor(R.color.gradient_blue_top), getResources().getColor(R.color.gradient_blue_bottom)});
        // GradientDrawable takes radii as four x/y pairs in the order top-left, top-right,
        // bottom-right, bottom-left, so the zeros keep the top square and only the bottom corners
        // round by topLayoutRadius.
        gradientDrawable.setCornerRadii(new float[]{0, 0, 0, 0, AppConfig.topLayoutRadius, AppConfig.topLayoutRadius, AppConfig.topLayoutRadius, AppConfig.topLayoutRadius});
        lytTop.setBackgroundDrawable(gradientDrawable);

        // Reads the target id and origin flag only when extras exist; otherwise profileId stays 0
        // and isFromChat false.
        if (getIntent().getExtras() != null) {
            profileId = getIntent().getIntExtra("profileId", 0);
            isFromChat = getIntent().getBooleanExtra("isFromChat", false);
        }
        // Any read or parse error here is caught and printed so the rest of onCreate still runs.
        try {
            SharedPreferenceHelper sharedPreferenceHelper = new SharedPreferenceHelper();
            blockedUsers = new JSONArray(sharedPreferenceHelper.getSharedPreferenceString(context, AppConfig.blockedUsersArray, ""));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Horizontal carousel for the user's images, using the library's zoom post-layout listener
        // and its centring scroll listener.
        final CarouselLayoutManager layoutManager = new CarouselLayoutManager(CarouselLayoutManager.HORIZONTAL, true);
        layoutManager.setPostLayoutListener(new CarouselZoomPostLayoutListener());
        ryImages.setLayoutManager(layoutManager);
        ryImages.setHasFixedSize(true);
        ryImages.addOnScrollListener(new CenterScrollListener());

        // Both call buttons start with their disabled look until getOnlineStatus() decides
        // otherwise.
        updateVoiceCallStatus(false);
        updateVideoCallStatus(false);
        // Starts the first profile load; the handlers below read its result when tapped.
        getPublicUserInfo();
        // Toggles follow from the loaded following flag; each branch reloads the profile on
        // success, so the flag and label flip.
        lytFollowProfile.setOnClickListener(view -> {
            if (getPublicUserInfo.getData().get(0).isFollowingStatus())
                unFollowUser();
            else
                followUser();
        });
        // Opens the report dialog with the full name and this activity as its BlockReportOnClick
        // callback, whose onSuccess() reloads the profile.
        lytReport.setOnClickListener(view -> new DialogReport(context, profileId, getPublicUserInfo.getData().get(0).getFname() + " " + getPublicUserInfo.getData().get(0).getLname(), blockReportOnClick).show());
        // Reads the blocked flag once, then builds a confirm dialog whose title, text and
        // right-hand button match that state; only the right button acts, calling unBlockUser() or
        // blockUser().
        lytBlock.setOnClickListener(view -> {
            boolean isBlocked = getPublicUserInfo.getData().get(0).isBlockedStatus();

            DialogTwoButton dialogTwoButton;
            dialogTwoButton = new DialogTwoButton(context,
                    isBlocked?"UNBLOCK USER": "BLOCK USER",
                    isBlocked? "Do you want to unblock this user?": "Do you want to block this user?",  "Cancel", isBlocked?"UNBLOCK": "BLOCK", new DialogTwoButton.DialogTwoButtonInterface() {
                @Override
                public void rightButton() {
                    if (isBlocked)
                        unBlockUser();
                    else
                        blockUser();
                }

                @Override
                public void leftButton() {

                }
            });
            dialogTwoButton.show();
        });
        // Same toggle pattern as follow, driven by the liked flag.
        lytLikeProfile.setOnClickListener(view -> {
            if (getPublicUserInfo.getData().get(0).isLiked())
                unLikeUser();
            else
                likeUser();
        });
        // Video and voice buttons share this flow: when enabled, check account status and coin
        // balance before starting a direct call; when disabled, explain why. The buttons stay
        // clickable while disabled so the explanation can be shown.
        btnVideoCall.setOnClickListener(view -> {
            if (videoCallStatus)
            {
                SharedPreferenceHelper sharedPreferenceHelper = new SharedPreferenceHelper();
                // A stored userStatus of -1 stops the call with the blocked-account message; the
                // default 1 lets the check pass.
                if (!sharedPreferenceHelper.getSharedPreferenceString(context, AppConfig.userStatus, "1").equals("-1")) {
                    // Both values are parsed from strings as doubles, with 0 as the default
                    // balance. Example: balance 30 and call amount 50 opens the low-coins dialog,
                    // while balance 50 and amount 50 starts the call because the check is strictly
                    // less than.
                    double myCoins =  Double.parseDouble(sharedPreferenceHelper.getSharedPreferenceString(context, AppConfig.totalCoinsAmount, "0"));
                    double callAmount =
                            Double.parseDouble(getPublicUserInfo.getData().get(0).getDirectCallAmount());

                    if (myCoins < callAmount) {
                        // show dialog add coins
                        DialogLowCoins dialogLowCoins = new DialogLowCoins(context, false);
                        dialogLowCoins.show();

                    } else {
                        // Outgoing direct call: direct_call true and call_answered false, plus the
                        // remote user's id, name, image, region and price.
                        Intent intent = new Intent(context, CallActivityNew.class);
                        intent.putExtra("direct_call", true);
                        intent.putExtra("call_answered", false);
                        intent.putExtra("remoteUserId", getPublicUserInfo.getData().get(0).getUserId());
                        intent.putExtra("name", getPublicUserInfo.getData().get(0).getFname());
                        intent.putExtra("image", getPublicUserInfo.getData().get(0).getUserProfileImageUrl());
                        intent.putExtra("country", getPublicUserInfo.getData().get(0).getUserRegion());
                        intent.putExtra("directCallAmount", callAmount);
                        intent.putExtra("isVideo", true);
                        // isFriend is true only for friendStatus 1.
                        intent.putExtra("isFriend", friendStatus==1);
                        // Global call state is set before the call screen starts; onResume() reads
                        // isOnCall to disable the message button while it stays true.
                        AppConfig.userType = "active";
                        AppConfig.isOnCall = true;
                        startActivity(intent);
                        // Logs the directCallInit event through Analytics.
                        new Analytics().facebookLogEvent(context,"directCallInit");

                    }
                }
                else {
                    DialogManager dialogManager = new DialogManager();
                    dialogManager.showAlertDialog(context, getString(R.string.app_name), "Your account has been blocked. Please contact support");
                }
            }
            else if(friendStatus!=1)
            {
                // Calls are disabled and friendStatus is not 1, so the friendship message is
                // shown; it takes precedence over the offline message.
                DialogManager dialogManager = new DialogManager();
                dialogManager.showAlertDialog(context, getString(R.string.app_name), "Become a friend, before call to this user");
            }
            else {
                // Disabled while already friends means getOnlineStatus() found the user
                // unavailable.
                DialogManager dialogManager = new DialogManager();
                dialogManager.showAlertDialog(context, getString(R.string.app_name), "User is currently offline");
            }
        });
        // Voice call runs the same checks as the video handler and differs only in passing isVideo
        // false.
        btnCall.setOnClickListener(view -> {
            if (voiceCallStatus)
            {
                SharedPreferenceHelper sharedPreferenceHelper = new SharedPreferenceHelper();
                if (!sharedPreferenceHelper.getSharedPreferenceString(context, AppConfig.userStatus, "1").equals("-1")) {
                    double myCoins =  Double.parseDouble(sharedPreferenceHelper.getSharedPreferenceString(context, AppConfig.totalCoinsAmount, "0"));
                    double callAmount =
                            Double.parseDouble(getPublicUserInfo.getData().get(0).getDirectCallAmount());

                    if (myCoins < callAmount)
                    {
                        // show dialog add coins
                        DialogLowCoins dialogLowCoins = new DialogLowCoins(context, false);
                        dialogLowCoins.show();

                    } else {
                        Intent intent = new Intent(context, CallActivityNew.class);
                        intent.putExtra("direct_call", true);
                        intent.putExtra("call_answered", false);
                        intent.putExtra("remoteUserId", getPublicUserInfo.getData().get(0).getUserId());
                        intent.putExtra("name", getPublicUserInfo.getData().get(0).getFname());
                        intent.putExtra("image", getPublicUserInfo.getData().get(0).getUserProfileImageUrl());
                        intent.putExtra("country", getPublicUserInfo.getData().get(0).getUserRegion());
                        intent.putExtra("directCallAmount", callAmount);
                        intent.putExtra("isVideo", false);
                        intent.putExtra("isFriend", friendStatus==1);
                        AppConfig.userType = "active";
                        AppConfig.isOnCall = true;
                        startActivity(intent);
                        new Analytics().facebookLogEvent(context,"directCallInit");

                    }
                }
                else {
                    DialogManager dialogManager = new DialogManager();
                    dialogManager.showAlertDialog(context, getString(R.string.app_name), "Your account has been blocked. Please contact support");
                }
            }
            else if(friendStatus!=1)
            {
                DialogManager dialogManager = new DialogManager();
                dialogManager.showAlertDialog(context, getString(R.string.app_name), "Become a friend, before call to this user");
            }
            else {
                    DialogManager dialogManager = new DialogManager();
                    dialogManager.showAlertDialog(context, getString(R.string.app_name), "User is currently offline");
                }
        });

        // Gson needs a TypeToken to keep the ArrayList<CountryLanguages> element type at runtime.
        Type countryLanguagesModel = new TypeToken<ArrayList<CountryLanguages>>() {
        }.getType();
        // Loaded once from allcountries.json through Helper.jsonFileRead. The first
        // getPublicUserInfo() call above comes earlier, but its callback runs after onCreate
        // returns, so the list is set before getLanguageNameByCode() reads it.
        countryLanguages = new Gson().fromJson(Helper.jsonFileRead(context, "allcountries.json"), countryLanguagesModel);


        // Acts on friendStatus from the last online-status response: send a request, answer or
        // withdraw a pending one, or unfriend.
        lytAddFriend.setOnClickListener(view -> {
            switch (friendStatus)
            {
                // Both -2 and -1 show Add friend and send a request through connect(true).
                case -2:
                {
                    connect(true);
                }
                break;
                case -1:
                    connect(true);
                break;
                case 0:
                // Pending request: initiatedBy OTHER means this user sent it, so accept or reject
                // is offered; otherwise the current user sent it.
                if (initiatedBy.equals("OTHER"))
                {
                    // Right button ACCEPT calls accept(); left button Reject calls reject().
                    DialogTwoButton dialogTwoButton = new DialogTwoButton(context,"New friend request","You have received a friend request from this user", "Reject", "ACCEPT", new DialogTwoButton.DialogTwoButtonInterface() {
                        @Override
                        public void rightButton() {
                            accept();
                        }

                        @Override
                        public void leftButton() {
                            reject();
                        }
                    });
                    dialogTwoButton.show();
                }
                else
                {
                    // The left Cancel button withdraws the request through remove(); the right
                    // KEEP button only closes the dialog.
                    DialogTwoButton dialogTwoButton = new DialogTwoButton(context,"Your friend request","You sent a friend request to this user, do you want to cancel this friend request?", "Cancel", "KEEP", new DialogTwoButton.DialogTwoButtonInterface() {
                        @Override
                        public void rightButton() {
                        }

                        @Override
                        public void leftButton() {
                            remove();
                        }
                    });
                    dialogTwoButton.show();
                }
                break;
                case 1:
                    // The left Unfriend button calls remove(); the right CANCEL button only closes
                    // the dialog.
                    DialogTwoButton dialogTwoButton = new DialogTwoButton(context,"Unfriend","Your chat history will be lost, do you want to unfriend?", "Unfriend", "CANCEL", new DialogTwoButton.DialogTwoButtonInterface() {
                        @Override
                        public void rightButton() {
                        }

                        @Override
                        public void leftButton() {
                            remove();
                        }
                    });
                    dialogTwoButton.show();
                break;
            }

        });
        // Message opens or creates the chat connection; connect(false) navigates to ActivityChat
        // instead of showing a request notice.
        btnMessage.setOnClickListener(view -> connect(false));

        new Helper().increaseClickableAreaOfControl(imgHamburger, 50);
        // The hamburger icon closes this screen.
        imgHamburger.setOnClickListener(view -> finish());
    }

    /**
     * Callback used by DialogReport and by blockUser() and unBlockUser(); whatever the status or
     * request type, it reloads the profile.
     */
    @Override
    public void onSuccess(boolean status, int requestType) {
        getPublicUserInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from a call screen re-enables messaging once
        // AppConfig.isOnCall is false.
        updateMessageStatus(!AppConfig.isOnCall);
    }

    /**
     * Fetches the profile for profileId as seen by the signed-in user, fills every view from data
     * element 0 and chains getOnlineStatus() for friendship and availability.
     */
    private void getPublicUserInfo() {
        showDialog();
        SharedPreferenceHelper sharedPreferenceHelper = new SharedPreferenceHelper();
        Map<String, String> map = new HashMap<>();
        // The signed-in id comes from preferences with default 0; this request uses the REST
        // client from getClient(), while friendship calls use getSocketClient().
        map.put("userId", sharedPreferenceHelper.getSharedPreferenceString(context, AppConfig.userId, "0"));
        map.put("publicProfileId", String.valueOf(profileId));

        ApiInterface apiInterface = ApiClient.getClient(context).create(ApiInterface.class);

        Call<JsonObject> call = apiInterface.getPublicUserInfo(map);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                hideDialog();
                // HTTP 401 is handled before the body is read: app state is reset, login opens and
                // this screen finishes.
                if (response.code() == 401) {
                    Helper helper = new Helper();
                    helper.resetApp(context);
                    Intent intent = new Intent(context, ActivityLogin.class);
                    startActivity(intent);
                    finish();
                } else {
                    try {
                        // The body is reparsed as a JSONObject to read statusCode and message, and
                        // the server's statusCode string, not the HTTP code, picks the branch. A
                        // parse error or missing key lands in the catch and is printed.
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        String statusCode = jsonObject.getString("statusCode");
                        String message = jsonObject.getString("message");

                        if (statusCode.equals("200")) {
                            // The same body is also mapped onto GetPublicUserInfo for typed
                            // access.
                            getPublicUserInfo = new Gson().fromJson(response.body(), GetPublicUserInfo.class);
                            // An empty data list shows the server message and closes the screen,
                            // because the handlers read element 0.
                            if (getPublicUserInfo.getData().size() > 0) {
                                // Started before the views are filled; it reads the freshly
                                // assigned getPublicUserInfo and completes asynchronously.
                                getOnlineStatus();
                                txtName.setText(new Helper().changeStringCase(getPublicUserInfo.getData().get(0).getFname() + " " + getPublicUserInfo.getData().get(0).getLname()));
                                txtFirstName.setText(getPublicUserInfo.getData().get(0).getFname());
                                txtLastName.setText(getPublicUserInfo.getData().get(0).getLname());
                                txtAge.setText(getPublicUserInfo.getData().get(0).getAge());
                                // Gender code 0 reads as Male; any other value shows Female.
                                txtGender.setText((getPublicUserInfo.getData().get(0).getUserGender().equals("0")) ? "Male" : "Female");
                                txtCountry.setText(getPublicUserInfo.getData().get(0).getUserRegion());
                                // Language shows by name when region and code match the country
                                // list, otherwise as the raw code.
                                txtLanguages.setText(getLanguageNameByCode(getPublicUserInfo.getData().get(0).getUserRegion(), getPublicUserInfo.getData().get(0).getLanguage()));
                                txtBio.setText(getPublicUserInfo.getData().get(0).getBio());
                                txtLikesCount.setText(getPublicUserInfo.getData().get(0).getUserLikesCount());
                                txtFriendsCount.setText(getPublicUserInfo.getData().get(0).getUserFriendsCount());
                                txtFollowersCount.setText(getPublicUserInfo.getData().get(0).getUserFollowersCount());

                                // Glide loads both images with the sample drawables as placeholder
                                // and error image, using the application context for the request.
                                Glide.with(getApplicationContext()).load(getPublicUserInfo.getData().get(0).getUserProfileImageUrl())
                                        .error(R.drawable.sample_profile_pic)
                                        .placeholder(R.drawable.sample_profile_pic).into(imgProfilePic);

                                Glide.with(getApplicationContext()).load(getPublicUserInfo.getData().get(0).getWallpaper())
                                        .error(R.drawable.sample_wallpaper)
                                        .placeholder(R.drawable.sample_wallpaper).into(imgWallpaper);


                                // Icons and labels show the action the next tap will take: liked
                                // shows Unlike, following shows UnFollow and blocked shows
                                // Unblock.
                                if (getPublicUserInfo.getData().get(0).isLiked()) {
                                    icLikeProfile.setImageResource(R.drawable.ic_like_profile_new_gradient);
                                    txtLikeProfile.setText("Unlike");
                                } else {
                                    icLikeProfile.setImageResource(R.drawable.ic_like_profile_new);
                                    txtLikeProfile.setText("Like");
                                }

                                if (getPublicUserInfo.getData().get(0).isFollowingStatus()) {
                                    imgFollowProfile.setImageResource(R.drawable.ic_follow_profile_new_gradient);
                                    txtFollowProfile.setText("UnFollow");
                                } else {
                                    imgFollowProfile.setImageResource(R.drawable.ic_follow_profile_new);
                                    txtFollowProfile.setText("Follow");
                                }

                                if (getPublicUserInfo.getData().get(0).isBlockedStatus()) {
                                    icBlock.setImageResource(R.drawable.ic_unblock_new);
                                    txtBlock.setText("Unblock");
                                } else {
                                    icBlock.setImageResource(R.drawable.ic_block_new);
                                    txtBlock.setText("Block");
                                }
                                // Priority is parsed as an int. Above 0 shows the verified badge
                                // and the private-content block; otherwise the badge is removed
                                // from layout and the block is only hidden, so its space stays.
                                if (Integer.parseInt(getPublicUserInfo.getData().get(0).getPriority())>0)
                                {
                                    imgVerifiedProfile.setVisibility(View.VISIBLE);
                                    lytPrivateContent.setVisibility(View.VISIBLE);
                                }
                                else
                                {
                                    imgVerifiedProfile.setVisibility(View.GONE);
                                    lytPrivateContent.setVisibility(View.INVISIBLE);
                                }

                                // A new adapter is set on each reload, with this activity passed
                                // in so taps reach imageURL().
                                FollowersImageAdapter followersImageAdapter = new FollowersImageAdapter(context, getPublicUserInfo.getData().get(0).getUserImages(),profileImagesOnClick);
                                ryImages.setAdapter(followersImageAdapter);
                            }
                            else {
                                DialogManager dialogManager = new DialogManager();
                                dialogManager.showAlertDialog(context, getString(R.string.app_name), message);
                                finish();
                            }
                        } else if (statusCode.equals("400")) {
                            // Body codes 400, 401 and 500 show the server message; any other code
                            // does nothing.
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
                    }
                }
            }

            // A network failure only hides the loader and logs the error, so the screen keeps what
            // it last showed.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                hideDialog();
                Helper helper = new Helper();
                helper.printLogError(TAG, t.toString());
            }
        });
    }

    /**
     * followUser, unFollowUser, likeUser and unLikeUser share one pattern: post the signed-in id
     * and profileId under a request-specific key, and on body status 200 reload the profile so
     * flags, labels and counts update.
     */
    private void followUser() {
        showDialog();
        SharedPreferenceHelper sharedPreferenceHelper = new SharedPreferenceHelper();
        Map<String, String> map = new HashMap<>();
        map.put("userId", sharedPreferenceHelper.getSharedPreferenceString(context, AppConfig.userId, "0"));
        map.put("followUserId", String.valueOf(profileId));

        ApiInterface apiInterface = ApiClient.getClient(context).create(ApiInterface.class);

        Call<JsonObject> call = apiInterface.followUser(map);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                hideDialog();
                if (response.code() == 401) {
                    Helper helper = new Helper();
                    helper.resetApp(context);
                    Intent intent = new Intent(context, ActivityLogin.class);
                    startActivity(intent);
                    finish();
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        String statusCode = jsonObject.getString("statusCode");
                        String message = jsonObject.getString("message");

                        // The reload is what flips isFollowingStatus, which the follow toggle
                        // reads on the next tap.
                        if (statusCode.equals("200")) {
                            getPublicUserInfo();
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
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                hideDialog();
                Helper helper = new Helper();
                helper.printLogError(TAG, t.toString());
            }
        });
    }

    /**
     * Same as followUser() but sends unfollowUserId to unfollowUser.
     */
    private void unFollowUser() {
        showDialog();
        SharedPreferenceHelper sharedPreferenceHelper = new SharedPreferenceHelper();
        Map<String, String> map = new HashMap<>();
        map.put("userId", sharedPreferenceHelper.getSharedPreferenceString(context, AppConfig.userId, "0"));
        map.put("unfollowUserId", String.valueOf(profileId));

        ApiInterface apiInterface = ApiClient.getClient(context).create(ApiInterface.class);

        Call<JsonObject> call = apiInterface.unfollowUser(map);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                hideDialog();
                if (response.code() == 401) {
                    Helper helper = new Helper();
                    helper.resetApp(context);
                    Intent intent = new Intent(context, ActivityLogin.class);
                    startActivity(intent);
                    finish();
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        String statusCode = jsonObject.getString("statusCode");
                        String message = jsonObject.getString("message");

                        if (statusCode.equals("200")) {
                            getPublicUserInfo();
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
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                hideDialog();
                Helper helper = new Helper();
                helper.printLogError(TAG, t.toString());
            }
        });
    }

    /**
     * Sends likedUserId; success reloads so the like icon and likes count refresh.
     */
    private void likeUser() {
        showDialog();
        SharedPreferenceHelper sharedPreferenceHelper = new SharedPreferenceHelper();
        Map<String, String> map = new HashMap<>();
        map.put("userId", sharedPreferenceHelper.getSharedPreferenceString(context, AppConfig.userId, "0"));
        map.put("likedUserId", String.valueOf(profileId));

        ApiInterface apiInterface = ApiClient.getClient(context).create(ApiInterface.class);

        Call<JsonObject> call = apiInterface.likeUser(map);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                hideDialog();
                if (response.code() == 401) {
                    Helper helper = new Helper();
                    helper.resetApp(context);
                    Intent intent = new Intent(context, ActivityLogin.class);
                    startActivity(intent);
                    finish();
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        String statusCode = jsonObject.getString("statusCode");
                        String message = jsonObject.getString("message");

                        if (statusCode.equals("200")) {
                            getPublicUserInfo();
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
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                hideDialog();
                Helper helper = new Helper();
                helper.printLogError(TAG, t.toString());
            }
        });
    }

    /**
     * Sends unLikedUserId to unLikeUser, with the same response handling.
     */
    private void unLikeUser() {
        showDialog();
        SharedPreferenceHelper sharedPreferenceHelper = new SharedPreferenceHelper();
        Map<String, String> map = new HashMap<>();
        map.put("userId", sharedPreferenceHelper.getSharedPreferenceString(context, AppConfig.userId, "0"));
        map.put("unLikedUserId", String.valueOf(profileId));

        ApiInterface apiInterface = ApiClient.getClient(context).create(ApiInterface.class);

        Call<JsonObject> call = apiInterface.unLikeUser(map);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                hideDialog();
                if (response.code() == 401) {
                    Helper helper = new Helper();
                    helper.resetApp(context);
                    Intent intent = new Intent(context, ActivityLogin.class);
                    startActivity(intent);
                    finish();
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        String statusCode = jsonObject.getString("statusCode");
                        String message = jsonObject.getString("message");

                        if (statusCode.equals("200")) {
                            getPublicUserInfo();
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
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                hideDialog();
                Helper helper = new Helper();
                helper.printLogError(TAG, t.toString());
            }
        });
    }

    /**
     * Shows the loader only when the activity is not finishing and the loader is not already
     * visible.
     */
    private void showDialog()
    {
        if (!((Activity)context).isFinishing())
        {
            if(!webServiceLoading.isShowing())
                webServiceLoading.show();
        }
    }

    /**
     * Dismisses only when the activity is not finishing and the loader is showing, so a call with
     * nothing shown does nothing.
     */
    private void hideDialog()
    {
        if (!((Activity)context).isFinishing())
        {
            if(webServiceLoading.isShowing())
                webServiceLoading.dismiss();
        }
    }

    /**
     * ProfileImagesOnClick callback: opens the photo viewer at the tapped position with the
     * current profile data.
     */
    @Override
    public void imageURL(String images, String caption, int position) {

        DialogUserPhotoView dialogUserPhotoView = new DialogUserPhotoView(context,images,caption,null,false,null,position,getPublicUserInfo.getData().get(0),false);
        dialogUserPhotoView.show();
    }



    /**
     * Creates or fetches the chat connection with the profile user on the socket server. With
     * request true it reports a sent friend request and reloads; with false it opens ActivityChat
     * for the returned connection.
     */
    void connect(boolean request) {
        showDialog();
        SharedPreferenceHelper sharedPreferenceHelper = new SharedPreferenceHelper();
        // The socket user id, stored apart from the REST user id, identifies the current side of
        // the connection.
        String userId = sharedPreferenceHelper.getSharedPreferenceString(context, AppConfig.socketUserId, "0");

        Map<String, String> jsonParams = new HashMap<>();
        jsonParams.put("initiate_user", userId);
        // The receiver is the loaded profile's userId string, not profileId.
        jsonParams.put("recieved_user", getPublicUserInfo.getData().get(0).getUserId());

        // Friendship and chat calls go to the socket client, not the REST client used for the
        // profile.
        ApiInterface apiInterface = ApiClient.getSocketClient(context).create(ApiInterface.class);
        Call<JsonObject> call = apiInterface.connect(jsonParams);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                hideDialog();
                if (response.code() == 401) {
                    Helper helper = new Helper();
                    helper.resetApp(context);
                    Intent intent = new Intent(context, ActivityLogin.class);
                    context.startActivity(intent);
                    finish();
                } else {
                    // The body is mapped onto Connect, whose data gives the connection id, its
                    // status and both user ids.
                    Connect connect = new Gson().fromJson(response.body(), Connect.class);
                    if (request)
                    {
                        DialogManager dialogManager = new DialogManager();
                        dialogManager.showAlertDialog(context, getString(R.string.app_name), "Friend request sent.");
                        getPublicUserInfo();
                    }
                    else {
                        Intent intent = new Intent(context, ActivityChat.class);
                        // For connection status 0, the current user counts as accepted only if
                        // they initiated it; otherwise the flag is true for friends or when
                        // initiatedBy is not OTHER.
                        if (connect.getData().getStatus() == 0) {
                            intent.putExtra("isAcceptedUser", userId.equals(connect.getData().getInitiatedUserId()));
                        } else {
                            intent.putExtra("isAcceptedUser", friendStatus == 1 || (friendStatus == 1) || !initiatedBy.equals("OTHER"));
                        }
                        // Picks the other party: if the current user is the initiator the
                        // receiver's id is passed, else the initiator's. Example: current a,
                        // initiated a, received b gives b; with current b it gives a.
                        intent.putExtra("initiateUserId", userId.equals(connect.getData().getInitiatedUserId()) ? connect.getData().getReceivedUserId() : connect.getData().getInitiatedUserId());
                        intent.putExtra("initiateUserName", getPublicUserInfo.getData().get(0).getFname());
                        intent.putExtra("initiateUserImage", getPublicUserInfo.getData().get(0).getUserProfileImageUrl());
                        // The profile user id string is parsed to int for this extra.
                        intent.putExtra("initiateUserIntId", Integer.parseInt(getPublicUserInfo.getData().get(0).getUserId()));
                        intent.putExtra("initiateUserCountry", getPublicUserInfo.getData().get(0).getUserRegion());
                        intent.putExtra("connectionId", connect.getData().get_id());
                        // Calling from the chat screen is enabled only for friends.
                        intent.putExtra("isEnableCallIng", friendStatus == 1);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                hideDialog();
                Helper helper = new Helper();
                helper.printLogError(TAG, t.toString());
            }
        });
    }

    /**
     * Wraps a string as a RequestBody with the multipart/form-data media type.
     */
    private RequestBody createPartFromString(String descriptionString) {
        return RequestBody.create(MediaType.parse("multipart/form-data"), descriptionString);
    }

    /**
     * Deletes the connection named by connectionId on the socket server; it serves both to
     * withdraw a pending request and to unfriend.
     */
    void remove() {
        showDialog();
        Map<String, String> map = new HashMap<>();
        map.put("connectionId", connectionId);

        // The request body is the Remove model built from connectionId.
        Remove remove = new Remove(connectionId);


        ApiInterface apiInterface = ApiClient.getSocketClient(context).create(ApiInterface.class);
        Call<JsonObject> call = apiInterface.remove(remove);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                hideDialog();
                if (response.code() == 401) {
                    Helper helper = new Helper();
                    helper.resetApp(context);
                    Intent intent = new Intent(context, ActivityLogin.class);
                    context.startActivity(intent);
                    finish();
                } else {
                    DialogManager dialogManager = new DialogManager();
                    dialogManager.showAlertDialog(context, getString(R.string.app_name), "Friend request removed.");
                    // For responses other than HTTP 401, the connection is also removed locally
                    // through DatabaseHandler.deleteConnection.
                    new DatabaseHandler(context).deleteConnection(connectionId);
                    // When opened from a chat, the caller gets RESULT_OK and this screen closes;
                    // otherwise the profile reloads to show the new friend state.
                    if (isFromChat)
                    {
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    else {
                        getPublicUserInfo();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                hideDialog();
                Helper helper = new Helper();
                helper.printLogError(TAG, t.toString());
            }
        });
    }

    /**
     * Finds the country whose name equals the region, then its language with a matching ISO 639-1
     * code, and returns that language's name. Example: region X with a language entry whose code
     * is fr returns that entry's name; if no country or language matches, fr itself is returned.
     */
    String getLanguageNameByCode(String country, String language) {
        for (int i = 0; i < countryLanguages.size(); i++) {
            // Matching uses String.equals, so it is exact and case-sensitive for both the country
            // name and the code.
            if (countryLanguages.get(i).getName().equals(country))
            {
                for (int j = 0; j < countryLanguages.get(i).getLanguages().size(); j++)
                {
                    if (countryLanguages.get(i).getLanguages().get(j).getIso639_1().equals(language))
                    {
                        return countryLanguages.get(i).getLanguages().get(j).getName();
                    }
                }
            }
        }
        return language;
    }

    /**
     * Asks the socket server whether the profile user is available and for the friendship state
     * between the two users, then updates the friend button, the call buttons and the online dot.
     */
    private void getOnlineStatus() {
        showDialog();
        SharedPreferenceHelper sharedPreferenceHelper = new SharedPreferenceHelper();
        String userId = sharedPreferenceHelper.getSharedPreferenceString(context, AppConfig.socketUserId, "0");

        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        // Like connect(), it uses the loaded profile's userId as the other party.
        map.put("publicUserId", getPublicUserInfo.getData().get(0).getUserId());

        ApiInterface apiInterface = ApiClient.getSocketClient(context).create(ApiInterface.class);

        Call<JsonObject> call = apiInterface.isOnline(map);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                hideDialog();
                if (response.code() == 401) {
                    Helper helper = new Helper();
                    helper.resetApp(context);
                    Intent intent = new Intent(context, ActivityLogin.class);
                    startActivity(intent);
                    finish();
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        // available, friendStatus, initiatedBy and connectionId are all read with
                        // throwing getters, so a missing key skips every update after it.
                        isUserOnline = jsonObject.getBoolean("available");
                        friendStatus = jsonObject.getInt("friendStatus");
                        initiatedBy = jsonObject.getString("initiatedBy");
                        connectionId = jsonObject.getString("connectionId");
                        // The friend button reflects the new state before the call buttons are
                        // decided.
                        updateFriendStatus(friendStatus);
                        // Calls are enabled only when the user is available and either has
                        // priority above 0 or is a friend. Example: priority 0, friendStatus 1 and
                        // available true enables them; priority 2 while unavailable disables them.
                        if ((Integer.parseInt(getPublicUserInfo.getData().get(0).getPriority())>0 && isUserOnline) || (friendStatus==1 && isUserOnline))
                        {
                            updateVoiceCallStatus(true);
                            updateVideoCallStatus(true);
                        }
                        else
                        {
                            updateVoiceCallStatus(false);
                            updateVideoCallStatus(false);
                        }
                        // The status dot follows availability alone.
                        imgOnlineStatus.setImageResource(isUserOnline?R.drawable.ic_online_new:R.drawable.ic_offline_new);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                hideDialog();
                Helper helper = new Helper();
                helper.printLogError(TAG, t.toString());
            }
        });
    }

    /**
     * Sets the icon and flag; the button stays clickable either way so its handler can explain why
     * a disabled call cannot start.
     */
    void updateVoiceCallStatus(boolean status) {
        btnCall.setImageResource(status?R.drawable.ic_profile_call:R.drawable.ic_profile_call_disable);
        btnCall.setClickable(true);
        voiceCallStatus = status;
    }

    void updateVideoCallStatus(boolean status) {
        btnVideoCall.setImageResource(status?R.drawable.ic_profile_video_call:R.drawable.ic_profile_video_call_disable);
        btnVideoCall.setClickable(true);
        videoCallStatus = status;
    }
    /**
     * Unlike the call buttons, the message button is also setEnabled(status), so while disabled
     * its click listener does not run.
     */
    void updateMessageStatus(boolean status) {
        btnMessage.setImageResource(status?R.drawable.ic_profile_message:R.drawable.ic_profile_message_disable);
        btnMessage.setClickable(true);
        btnMessage.setEnabled(status);

        messageStatus = status;
    }

    /**
     * Changes only the icon and label; the action on tap is chosen separately from the
     * friendStatus field.
     */
    void updateFriendStatus(int friendStatus)
    {
        switch (friendStatus)
        {
            case -2:
            {
                imgAddFriend.setImageResource(R.drawable.ic_add_friend_new);
                txtAddFriend.setText("Add friend");
            }
            break;
            case -1:
            {
                imgAddFriend.setImageResource(R.drawable.ic_add_friend_new);
                txtAddFriend.setText("Add friend");
            }
            break;
            // A value outside -2 to 1 leaves the previous icon and label in place.
            case 0:
            {
                imgAddFriend.setImageResource(R.drawable.ic_pending_friend_request);
                txtAddFriend.setText("Pending Req");
            }
            break;
            case 1:
            {
                imgAddFriend.setImageResource(R.drawable.ic_add_friend_new_gradient);
                txtAddFriend.setText("Unfriend");
            }
            break;
        }
    }

    /**
     * Blocks the profile user through the REST API; on body status 200 the id is added to the
     * stored blocked list, the callback is notified and the screen closes.
     */
    final void blockUser() {
        showDialog();
        SharedPreferenceHelper sharedPreferenceHelper = new SharedPreferenceHelper();
        Map<String, String> map = new HashMap<>();
        map.put("userId", sharedPreferenceHelper.getSharedPreferenceString(context, AppConfig.userId, "0"));
        // The target is profileId from the intent, whereas connect() uses the loaded profile's
        // userId.
        map.put("blockUserId", String.valueOf(profileId));

        ApiInterface apiInterface = ApiClient.getClient(context).create(ApiInterface.class);
        Call<JsonObject> call = apiInterface.blockUser(map);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                hideDialog();
                if (response.code() == 401) {
                    Helper helper = new Helper();
                    helper.resetApp(context);
                    Intent intent = new Intent(context, ActivityLogin.class);
                    startActivity(intent);
                    finish();
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        String statusCode = jsonObject.getString("statusCode");
                        String message = jsonObject.getString("message");

                        if (statusCode.equals("200")) {
                            BlockUserResponse blockUserResponse = new Gson().fromJson(response.body(), BlockUserResponse.class);
                            // Stored as a string so unBlockUser() can compare it through
                            // getString().
                            blockedUsers.put(String.valueOf(profileId));
                            // The whole array is written back as its JSON text.
                            new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.blockedUsersArray, String.valueOf(blockedUsers));
                            // onSuccess() starts a profile reload, then finish() closes the
                            // screen.
                            blockReportOnClick.onSuccess(true, 1);
                            finish();
                        } else if (statusCode.equals("400")) {
                            DialogManager dialogManager = new DialogManager();
                            dialogManager.showAlertDialog(context, context.getString(R.string.app_name), message);
                        } else if (statusCode.equals("401")) {
                            DialogManager dialogManager = new DialogManager();
                            dialogManager.showAlertDialog(context, context.getString(R.string.app_name), message);
                        } else if (statusCode.equals("500")) {
                            DialogManager dialogManager = new DialogManager();
                            dialogManager.showAlertDialog(context, context.getString(R.string.app_name), message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                hideDialog();
                Helper helper = new Helper();
                helper.printLogError(TAG, t.toString());
            }
        });
    }

    /**
     * Unblocks through the REST API; on body status 200 it notifies the callback, removes the id
     * from the stored blocked list and reloads.
     */
    final void unBlockUser() {
        showDialog();
        SharedPreferenceHelper sharedPreferenceHelper = new SharedPreferenceHelper();
        Map<String, String> map = new HashMap<>();
        map.put("userId", sharedPreferenceHelper.getSharedPreferenceString(context, AppConfig.userId, "0"));
        map.put("unblockUserId", String.valueOf(profileId));

        ApiInterface apiInterface = ApiClient.getClient(context).create(ApiInterface.class);
        Call<JsonObject> call = apiInterface.unBlockUser(map);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                hideDialog();
                if (response.code() == 401) {
                    Helper helper = new Helper();
                    helper.resetApp(context);
                    Intent intent = new Intent(context, ActivityLogin.class);
                    startActivity(intent);
                    finish();
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        String statusCode = jsonObject.getString("statusCode");
                        String message = jsonObject.getString("message");

                        if (statusCode.equals("200")) {
                            UnBlockUserResponse unBlockUserResponse = new Gson().fromJson(response.body(), UnBlockUserResponse.class);
                            blockReportOnClick.onSuccess(false, 1);
                            // Removes only the first matching entry; if the id is absent the list
                            // stays as it is.
                            for (int i=0;i<blockedUsers.length();i++)
                            {
                                if (blockedUsers.getString(i).equals(String.valueOf(profileId)))
                                {
                                    // JSONArray.remove shifts later entries down, so the loop
                                    // stops right after the removal.
                                    blockedUsers.remove(i);
                                    break;
                                }
                            }

                            // Persists the updated list before the profile reload.
                            new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.blockedUsersArray, blockedUsers.toString());
                            getPublicUserInfo();
                        } else if (statusCode.equals("400")) {
                            DialogManager dialogManager = new DialogManager();
                            dialogManager.showAlertDialog(context, context.getString(R.string.app_name), message);
                        } else if (statusCode.equals("401")) {
                            DialogManager dialogManager = new DialogManager();
                            dialogManager.showAlertDialog(context, context.getString(R.string.app_name), message);
                        } else if (statusCode.equals("500")) {
                            DialogManager dialogManager = new DialogManager();
                            dialogManager.showAlertDialog(context, context.getString(R.string.app_name), message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                hideDialog();
                Helper helper = new Helper();
                helper.printLogError(TAG, t.toString());
            }
        });
    }

    /**
     * On a successful response the message is shown and the profile is reloaded, which refreshes
     * friendStatus.
     */
    final void accept() {
        showDialog();
        Map<String, String> map = new HashMap<>();
        // connectionId comes from the last online-status response.
        map.put("connectionId", connectionId);

        ApiInterface apiInterface = ApiClient.getSocketClient(context).create(ApiInterface.class);
        Call<JsonObject> call = apiInterface.accept(map);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                hideDialog();
                if (response.code() == 401) {
                    Helper helper = new Helper();
                    helper.resetApp(context);
                    Intent intent = new Intent(context, ActivityLogin.class);
                    startActivity(intent);
                    finish();
                } else if (response.isSuccessful()) {
                    DialogManager dialogManager = new DialogManager();
                    dialogManager.showAlertDialog(context, context.getString(R.string.app_name), "Friend request accepted.");
                    getPublicUserInfo();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                hideDialog();
                Helper helper = new Helper();
                helper.printLogError(TAG, t.toString());
            }
        });
    }

    /**
     * Handled in the same way as accept().
     */
    final void reject() {
        showDialog();
        Map<String, String> map = new HashMap<>();
        // Uses the same connectionId as accept(), sent to the reject endpoint.
        map.put("connectionId", connectionId);

        ApiInterface apiInterface = ApiClient.getSocketClient(context).create(ApiInterface.class);
        Call<JsonObject> call = apiInterface.reject(map);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                hideDialog();
                if (response.code() == 401) {
                    Helper helper = new Helper();
                    helper.resetApp(context);
                    Intent intent = new Intent(context, ActivityLogin.class);
                    startActivity(intent);
                    finish();
                } else if (response.isSuccessful()) {
                    DialogManager dialogManager = new DialogManager();
                    dialogManager.showAlertDialog(context, context.getString(R.string.app_name), "Friend request rejected.");
                    getPublicUserInfo();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                hideDialog();
                Helper helper = new Helper();
                helper.printLogError(TAG, t.toString());
            }
        });
    }


}
