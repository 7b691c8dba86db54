/*
 * Screen where the user picks a call preference of Both, Male or Female, using a horizontal image
 * list that snaps to one item and a segmented button group that stays in step with it. The search
 * button checks the stored account status and coin balance against one of two stored minimums,
 * chosen by the selected segment, and then opens the video call screen. On each resume, if the
 * account is not blocked and the stored live flag is set, it posts the user's details and stored
 * blocked-user list to the socket client, showing a loading dialog meanwhile. A 401 reply resets
 * the app and returns to login. State is shared through SharedPreferences and the static
 * AppConfig.isOnCall.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milafen.sns.Talk.adapter.SearchDesireImageAdapter;
import com.milafen.sns.Talk.app.AppConfig;
import com.milafen.sns.Talk.appRtc.call.CallActivityNew;
import com.milafen.sns.Talk.dialogs.DialogLowCoins;
import com.milafen.sns.Talk.helper.DialogManager;
import com.milafen.sns.Talk.helper.Helper;
import com.milafen.sns.Talk.helper.SharedPreferenceHelper;
import com.milafen.sns.Talk.model.SearchUserModel;
import com.milafen.sns.Talk.util.ui.segment.SegmentedButton;
import com.milafen.sns.Talk.util.ui.segment.SegmentedButtonGroup;
import com.milafen.sns.Talk.util.ui.textView.BariolBold;
import com.milafen.sns.Talk.util.ui.textView.BariolRegular;
import com.milafen.sns.Talk.util.web.ApiClient;
import com.milafen.sns.Talk.util.web.ApiInterface;
import com.milafen.sns.Talk.util.web.WebServiceLoading;
import com.milafen.sns.Talk.util.web.socketModels.GoLive;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivitySearchForDesire extends AppCompatActivity {

    @BindView(R.id.ry_images)
    RecyclerView ryImages;
    @BindView(R.id.segment_gender)
    SegmentedButtonGroup segmentGender;
    @BindView(R.id.btn_search)
    BariolRegular btnSearch;

    @BindView(R.id.lyt_top)
    RelativeLayout lytTop;
    @BindView(R.id.img_hamburger)
    ImageView imgHamburger;
    @BindView(R.id.txt_explore)
    BariolRegular txtExplore;
    @BindView(R.id.txt_profile)
    BariolBold txtProfile;

    /**
     * Order matters: index 0 is Both, 1 Male, 2 Female, and the same index is used as the segment
     * position and as the stored preferred gender.
     */
    ArrayList<SearchUserModel> searchUserModels;

    /**
     * Set to the activity itself in onCreate; the dialog helpers cast it back to Activity.
     */
    Context context;
    WebServiceLoading webServiceLoading;

    @BindView(R.id.lyt_bottom)
    LinearLayout lytBottom;
    @BindView(R.id.segment_gender_both)
    SegmentedButton segmentGenderBoth;
    @BindView(R.id.segment_gender_male)
    SegmentedButton segmentGenderMale;
    @BindView(R.id.segment_gender_female)
    SegmentedButton segmentGenderFemale;

    String TAG = "ActivitySearchForDesire";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_for_desire);
        // Must follow setContentView, because the @BindView fields stay null until ButterKnife
        // binds them to the inflated layout.
        ButterKnife.bind(this);
        context = this;
        webServiceLoading = new WebServiceLoading(context);
        //top layout gradiant color
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{
                        getResources().getColor(R.color.gradient_blue_top),
                        getResources().getColor(R.color.gradient_blue_bottom)});
        // The eight values are x/y radius pairs for top-left, top-right, bottom-right and
        // bottom-left, so only the two bottom corners are rounded.
        drawable.setCornerRadii(new float[]{0, 0, 0, 0, AppConfig.topLayoutRadius, AppConfig.topLayoutRadius, AppConfig.topLayoutRadius, AppConfig.topLayoutRadius});
        lytTop.setBackgroundDrawable(drawable);


        searchUserModels = new ArrayList<>();
        searchUserModels.add(new SearchUserModel("Both", "img_both"));
        searchUserModels.add(new SearchUserModel("Male", "img_male"));
        searchUserModels.add(new SearchUserModel("Female", "img_female"));

        //enlarge the clickable area of the back icon
        new Helper().increaseClickableAreaOfControl(imgHamburger, 50);
        // Although named hamburger, this icon only closes the screen.
        imgHamburger.setOnClickListener(view -> {
            finish();
        });
        recyclerView();


    }

    @Override
    protected void onResume() {
        super.onResume();
        // A missing status defaults to "1", so only a stored "-1" stops the live update below.
        String status = new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userStatus, "1");
        if (!status.equals("-1")) {
            //user status is not blocked
            Boolean isUserLive = new SharedPreferenceHelper().getSharedPreferenceBoolean(context, AppConfig.isUserLive, false);
            if (isUserLive) {
                // The live update is sent again on every resume for as long as the stored flag
                // stays true.
                goLive();
            }
        }
    }

    void goLive() {
        // Shown before the request; both callbacks hide it, so it closes on success and on
        // failure.
        showDialog();


        JsonParser parser = new JsonParser();
        // The stored blocked-users string is parsed as a JSON array and sent inside the GoLive
        // payload.
        JsonArray blockedArrays = parser.parse(new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.blockedUsersArray, "")).getAsJsonArray();

        // Profile values fall back to "0" when not stored.
        GoLive goLive = new GoLive(new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userId, "0"),
                new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userImage, "0"),
                new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userFirstName, "0"),
                new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userGender, "0"),
                new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.notificationToken, "0"),
                "1", blockedArrays);
        new Helper().printLog(TAG, new Gson().toJson(goLive));

        // The request goes through the socket client, not the main API client, and is sent
        // asynchronously with enqueue.
        ApiInterface apiInterface = ApiClient.getSocketClient(context).create(ApiInterface.class);
        Call<JsonObject> call = apiInterface.goLive(goLive);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                hideDialog();
                // An unauthorised reply clears app state, opens the login screen and finishes this
                // one.
                if (response.code() == 401) {
                    new Helper().resetApp(context);
                    Intent i = new Intent(context, ActivityLogin.class);
                    startActivity(i);
                    finish();

                } else {
                    new Helper().printLog(TAG, new Gson().toJson(response.body()));
                    // Keeps the live flag true after a reply that is not a 401.
                    new SharedPreferenceHelper().setSharedPreferenceBoolean(context, AppConfig.isUserLive, true);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A failed call only logs the error; the live flag is left unchanged, so the next
                // resume retries.
                hideDialog();
                new Helper().printLogError(TAG, t.toString());
            }
        });
    }

    private void showDialog() {
        // Showing or dismissing a dialog for an activity that is finishing can throw, so both
        // helpers skip that case.
        if (!((Activity) context).isFinishing()) {
            // The isShowing checks make repeated show or hide calls harmless.
            if (!webServiceLoading.isShowing()) {
                webServiceLoading.show();
            }
        }
    }

    private void hideDialog() {
        if (!((Activity) context).isFinishing()) {
            if (webServiceLoading.isShowing()) {
                webServiceLoading.dismiss();
            }
        }
    }

    /**
     * Sets up the image list and keeps it and the gender segments in sync both ways.
     */
    private void recyclerView() {

        SearchDesireImageAdapter adapter = new SearchDesireImageAdapter(context, searchUserModels);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        ryImages.setLayoutManager(layoutManager);
        ryImages.setHasFixedSize(true);
        ryImages.setAdapter(adapter);

        // The snap helper settles the list with one item centred, and that centred item is read
        // back as the chosen position.
        final SnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(ryImages);

        ryImages.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Acts only once scrolling has stopped. For example, if the list settles on the
                // third image, pos is 2 and the Female segment is selected.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View centerView = snapHelper.findSnapView(layoutManager);
                    int pos = layoutManager.getPosition(centerView);
                    segmentGender.setPosition(pos);
                    Helper helper = new Helper();
                    helper.printLogError("Snapped Item Position:", "" + pos);
                }
            }
        });

        // The other direction: choosing a segment scrolls the list to the matching image.
        segmentGender.setOnPositionChangedListener(new SegmentedButtonGroup.OnPositionChangedListener() {
            @Override
            public void onPositionChanged(int position) {
                ryImages.smoothScrollToPosition(position);
            }
        });

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callStart();

            }
        });

    }

    /**
     * Picks the coin minimum by segment: position 0 (Both) uses the default-call minimum, and Male
     * or Female use the preferred-call minimum. For example, with 30 coins, a default minimum of
     * 20 and a preferred minimum of 50, Both starts a call while Male shows the low-coins dialog.
     */
    void callStart() {
        String status = new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userStatus, "1");
        if (status.equals("-1")) {
            new DialogManager().showAlertDialog(context, getString(R.string.app_name), "Your account has been blocked. Please contact support");
        } else {
            // Stored amounts are strings parsed as doubles; a missing value becomes 0, and a 0
            // minimum lets any balance pass.
            double userTotalCoins = Double.parseDouble(new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.totalCoinsAmount, "0"));
            double coinsReq = Double.parseDouble(new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.minimumCoinAmountForPreferredCall, "0"));
            double coinDefaultCall = Double.parseDouble(new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.minimumCoinAmountForDefaultCall, "0"));

            if (segmentGender.getPosition() == 0) {
                if (userTotalCoins < coinDefaultCall) {
                    new DialogLowCoins(context, false).show();
                } else {
                    // The chosen segment position is saved before the call screen starts.
                    new SharedPreferenceHelper().setSharedPreferenceInt(context, AppConfig.preferredGender, segmentGender.getPosition());
                    Intent i = new Intent(context, CallActivityNew.class);
                    i.putExtra("isVideo", true);
                    startActivity(i);
                    // Set only after the call activity is launched; this static flag is shared
                    // across the app.
                    AppConfig.isOnCall = true;
                }
            } else {
                if (userTotalCoins < coinsReq) {
                    new DialogLowCoins(context, false).show();
                } else {
                    new SharedPreferenceHelper().setSharedPreferenceInt(context, AppConfig.preferredGender, segmentGender.getPosition());
                    Intent i = new Intent(context, CallActivityNew.class);
                    i.putExtra("isVideo", true);
                    startActivity(i);
                    AppConfig.isOnCall = true;

                }
            }
        }
    }


}
