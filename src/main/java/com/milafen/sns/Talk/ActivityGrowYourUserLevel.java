/*
 * Shows a user's level progress screen: a summary bar, a horizontal list of achievement entries
 * and a vertical list of five level benefits. onCreate styles the views, shows or hides the
 * progress parts based on a stored priority value, and then calls primeUserProgress.
 * primeUserProgress posts the stored user id to the server and builds the benefit rows from the
 * reply, and when progress entries come back it also sums their values and targets to size the
 * progress bar. When the benefits adapter calls request, requestPrimeUserUpgrade sends a level
 * number and, on success, loads the progress again. Both network calls share one loading dialog
 * through showDialog and hideDialog, and both send an HTTP 401 reply back to the login screen.
 */
package com.milafen.sns.Talk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milafen.sns.Talk.adapter.AchivementAdapter;
import com.milafen.sns.Talk.adapter.BenifitsAdapter;
import com.milafen.sns.Talk.app.AppConfig;
import com.milafen.sns.Talk.helper.DialogManager;
import com.milafen.sns.Talk.helper.Helper;
import com.milafen.sns.Talk.helper.SharedPreferenceHelper;
import com.milafen.sns.Talk.model.YourBeniftsModel;
import com.milafen.sns.Talk.util.ui.textView.BariolBold;
import com.milafen.sns.Talk.util.ui.textView.BariolRegular;
import com.milafen.sns.Talk.util.web.ApiClient;
import com.milafen.sns.Talk.util.web.ApiInterface;
import com.milafen.sns.Talk.util.web.WebServiceLoading;
import com.milafen.sns.Talk.util.web.response.PrimeUserProgressResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the benefits adapter callback so that a request made from a benefit row comes back to
 * this activity through request(int).
 */
public class ActivityGrowYourUserLevel extends AppCompatActivity implements BenifitsAdapter.BenefitsAdapterInterface {

    String TAG = ActivityGrowYourUserLevel.class.getSimpleName();
    Context context;

    @BindView(R.id.img_hamburger)
    ImageView imgHamburger;
    @BindView(R.id.lyt_top)
    RelativeLayout lytTop;
    @BindView(R.id.view_background)
    View viewBackground;
    @BindView(R.id.view_reward)
    View viewReward;
    @BindView(R.id.ry_achievement)
    RecyclerView ryAchievement;
    @BindView(R.id.ry_benefits)
    RecyclerView ryBenefits;
    @BindView(R.id.txt_explore)
    BariolRegular txtExplore;
    @BindView(R.id.txt_profile)
    BariolBold txtProfile;
    @BindView(R.id.txt_percentage)
    BariolBold txtPercentage;
    @BindView(R.id.txt_achivemnet_title)
    BariolBold txtAchivemnetTitle;
    @BindView(R.id.txt_achivement_title_list)
    BariolBold txtAchivementTitleList;
    @BindView(R.id.lyt_top_summary)
    RelativeLayout lytTopSummary;

    /**
     * A single loading dialog shared by both network calls, so a new call never stacks a second
     * dialog on top of one already showing.
     */
    WebServiceLoading webServiceLoading;
    /**
     * Holds this activity, and is handed to each new BenifitsAdapter so that its row taps reach
     * request(int).
     */
    BenifitsAdapter.BenefitsAdapterInterface benefitsAdapterInterface;


    /**
     * Measured width of viewBackground in pixels, which is the full length of the progress track.
     * It stays 0 until a layout listener from calculateProgressBarWidth has run, and the fill
     * width in primeUserProgress scales from it.
     */
    int progressBarWidth = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grow_your_user_level);
        ButterKnife.bind(this);
        // Kept as a field because the callbacks and the dialog helpers cast it back to Activity to
        // check isFinishing.
        context = ActivityGrowYourUserLevel.this;
        webServiceLoading = new WebServiceLoading(context);

        benefitsAdapterInterface = this;

        GradientDrawable gd = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{
                        getResources().getColor(R.color.gradient_blue_top),
                        getResources().getColor(R.color.gradient_blue_bottom),
                });
        // The eight values are x/y radius pairs for the top-left, top-right, bottom-right and
        // bottom-left corners, so only the bottom two corners of the header are rounded.
        gd.setCornerRadii(new float[]{0, 0, 0, 0, AppConfig.topLayoutRadius, AppConfig.topLayoutRadius, AppConfig.topLayoutRadius, AppConfig.topLayoutRadius});
        lytTop.setBackgroundDrawable(gd);

        ryBenefits.setLayoutManager(new LinearLayoutManager(context));
        ryBenefits.setHasFixedSize(true);
        // This grid manager with a span of 1 replaces the linear manager set two lines earlier, so
        // the benefits end up in a single vertical column.
        ryBenefits.setLayoutManager(new GridLayoutManager(context, 1, GridLayoutManager.VERTICAL, false));
        ryBenefits.setItemAnimator(new DefaultItemAnimator());

        ryAchievement.setLayoutManager(new LinearLayoutManager(context));
        ryAchievement.setHasFixedSize(true);
        // As with the benefits list, the horizontal single-span grid replaces the linear manager,
        // so the achievements scroll sideways in one row.
        ryAchievement.setLayoutManager(new GridLayoutManager(context, 1, GridLayoutManager.HORIZONTAL, false));
        ryAchievement.setItemAnimator(new DefaultItemAnimator());


        // Enlarges the touch area of the small back icon by the given amount, which makes it
        // easier to tap than its drawn size.
        new Helper().increaseClickableAreaOfControl(imgHamburger, 50);
        imgHamburger.setOnClickListener(v -> {
            finish();
        });

        // Background track of the progress bar. Dark theme uses one parsed color for both ends and
        // light theme uses white, so the gradient is flat in both cases.
        GradientDrawable gdd = new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                new Helper().isDarkTheme(context) ?
                        new int[]{
                                Color.parseColor("#29F594BD"),
                                Color.parseColor("#29F594BD"),
                        } :
                        new int[]{
                                getResources().getColor(R.color.white),
                                getResources().getColor(R.color.white),
                        });
        gdd.setCornerRadius(50f);
        viewBackground.setBackgroundDrawable(gdd);

        // A stored priority above 0 (the default is 0 when the key is missing) shows the
        // percentage, the achievement list and the progress bar, and starts measuring the track.
        // Otherwise those views are hidden, but the request below is still sent so that the
        // benefits list fills in.
        if (new SharedPreferenceHelper().getSharedPreferenceInt(context, AppConfig.userPriority, 0) > 0) {
            txtPercentage.setVisibility(View.VISIBLE);
            txtAchivemnetTitle.setVisibility(View.VISIBLE);
            ryAchievement.setVisibility(View.VISIBLE);
            txtAchivementTitleList.setVisibility(View.VISIBLE);
            viewReward.setVisibility(View.VISIBLE);
            viewBackground.setVisibility(View.VISIBLE);
            lytTopSummary.setVisibility(View.VISIBLE);
            calculateProgressBarWidth();
        } else {
            txtPercentage.setVisibility(View.GONE);
            txtAchivemnetTitle.setVisibility(View.GONE);
            ryAchievement.setVisibility(View.GONE);
            txtAchivementTitleList.setVisibility(View.GONE);
            viewReward.setVisibility(View.GONE);
            viewBackground.setVisibility(View.GONE);
        }

        // Runs on every creation, whatever the priority, because the benefit rows and header texts
        // come only from this reply.
        primeUserProgress();
    }

    /**
     * Width is only known after layout. This registers a one-shot global layout listener that
     * stores viewBackground's measured width and then removes itself, so each call records the
     * width at most once, on the next layout pass.
     */
    void calculateProgressBarWidth() {
        ViewTreeObserver vto = viewBackground.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                progressBarWidth = viewBackground.getMeasuredWidth();
                viewBackground.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Fetches the user's progress and rebuilds both lists. The dialog is shown before the request
     * goes out and hidden first thing in each callback. The body is read twice: once as a
     * JSONObject for statusCode and message, and once through Gson into PrimeUserProgressResponse
     * for the data. Any exception in parsing or building, such as a null body or a missing field,
     * is caught and only printed, which leaves the screen as it was.
     */
    private void primeUserProgress() {
        showDialog();
        Map<String, String> parameters = new HashMap<String, String>();

        parameters.put("userId", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userId, "0"));


        ApiInterface apiInterface = ApiClient.getClient(context).create(ApiInterface.class);
        Call<JsonObject> call = apiInterface.primeUserProgress(parameters);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                hideDialog();
                // An HTTP 401 status skips parsing altogether and goes to the else branch, which
                // resets the app and opens login. A statusCode of "401" inside a normal body only
                // shows an alert.
                if (response.code() != 401) {
                    try {
                        JSONObject jsonObj = new JSONObject(response.body().toString());
                        String statusCode = jsonObj.getString("statusCode");
                        String message = jsonObj.getString("message");
                        final PrimeUserProgressResponse primeUserProgressResponse;
                        if (statusCode.equals("200")) {
                            Gson gson = new Gson();
                            primeUserProgressResponse = gson.fromJson(response.body(), PrimeUserProgressResponse.class);


                            ArrayList<YourBeniftsModel> items = new ArrayList<>();

                            // A non-empty user_progress list switches the screen to "Grow your
                            // User Level" with the progress state. An empty list shows the plain
                            // "Benefits of Prime User" list, and the bar is left unsized.
                            if (primeUserProgressResponse.getData().getUser_progress().size() > 0) {
                                txtExplore.setText("Grow your");
                                txtProfile.setText("User Level");

                                // Five rows are always built, one per level rate lvl1 to lvl5. The
                                // first starts out achieved, and the switch below may mark later
                                // rows.
                                items.add(new YourBeniftsModel("1", "Successfully registered", primeUserProgressResponse.getData().getLvlRates().getLvl1(), true, 0));
                                items.add(new YourBeniftsModel("2", "Complete level 1", primeUserProgressResponse.getData().getLvlRates().getLvl2(), false, 0));
                                items.add(new YourBeniftsModel("3", "Complete level 2", primeUserProgressResponse.getData().getLvlRates().getLvl3(), false, 0));
                                items.add(new YourBeniftsModel("4", "Complete level 3", primeUserProgressResponse.getData().getLvlRates().getLvl4(), false, 0));
                                items.add(new YourBeniftsModel("5", "Complete level 4", primeUserProgressResponse.getData().getLvlRates().getLvl5(), false, 0));


                                AchivementAdapter achivementAdapter = new AchivementAdapter(context, primeUserProgressResponse.getData().getUser_progress());
                                ryAchievement.setAdapter(achivementAdapter);
                                // Registers another width listener, because the track may not have
                                // been measured when onCreate ran. The listener only fires on a
                                // later layout pass, so the width used in the switch below is
                                // whatever has already been stored in progressBarWidth.
                                calculateProgressBarWidth();
                                // Adds up the current value and each level target over all
                                // progress entries, so the bar reflects combined progress. Targets
                                // arrive as strings; a non-numeric one throws
                                // NumberFormatException, which is caught by the outer catch.
                                int value = 0, lvl2 = 0, lvl3 = 0, lvl4 = 0, lvl5 = 0;
                                int progressBeforeWidth = 0;
                                for (int i = 0; i < primeUserProgressResponse.getData().getUser_progress().size(); i++) {
                                    value = value + primeUserProgressResponse.getData().getUser_progress().get(i).getValue();
                                    lvl2 = lvl2 + Integer.parseInt(primeUserProgressResponse.getData().getUser_progress().get(i).getLvl2_target());
                                    lvl3 = lvl3 + Integer.parseInt(primeUserProgressResponse.getData().getUser_progress().get(i).getLvl3_target());
                                    lvl4 = lvl4 + Integer.parseInt(primeUserProgressResponse.getData().getUser_progress().get(i).getLvl4_target());
                                    lvl5 = lvl5 + Integer.parseInt(primeUserProgressResponse.getData().getUser_progress().get(i).getLvl5_target());
                                }


                                // progressBeforeWidth is still 0 here, so getStep's first test can
                                // only match a negative value. Example: with summed targets
                                // lvl2=10, lvl3=20, lvl4=40, lvl5=80 and value 25, the step is 3.
                                int step = getStep(progressBeforeWidth, lvl2, lvl3, lvl4, lvl5, value);
                                // For step n, rows 1 to n-1 take their achieved flag and request
                                // status from progress entries 0 to n-2. A row counts as achieved
                                // only when its entry's last_request_status equals 2. This
                                // indexing needs at least n-1 progress entries; fewer throws, and
                                // the exception is caught and printed.
                                switch (step) {
                                    case 1:
                                        items.get(0).setAchieved(true);

                                        // Fill width is value divided by the next target, scaled
                                        // to the track. Example: value 5, width 600 and lvl2 10
                                        // give 300 pixels.
                                        progressBeforeWidth = (value * progressBarWidth) / lvl2;
                                        break;
                                    case 2:
                                        items.get(0).setAchieved(true);
                                        items.get(1).setAchieved(primeUserProgressResponse.getData().getUser_progress().get(0).getLast_request_status() == 2);

                                        items.get(1).setRequested(primeUserProgressResponse.getData().getUser_progress().get(0).getLast_request_status());

                                        progressBeforeWidth = (value * progressBarWidth) / lvl3;
                                        break;
                                    case 3:
                                        items.get(0).setAchieved(true);
                                        items.get(1).setAchieved(primeUserProgressResponse.getData().getUser_progress().get(0).getLast_request_status() == 2);
                                        items.get(2).setAchieved(primeUserProgressResponse.getData().getUser_progress().get(1).getLast_request_status() == 2);

                                        items.get(1).setRequested(primeUserProgressResponse.getData().getUser_progress().get(0).getLast_request_status());
                                        items.get(2).setRequested(primeUserProgressResponse.getData().getUser_progress().get(1).getLast_request_status());

                                        // Past each level the divisor moves up to the next target,
                                        // so the fill restarts relative to a larger total. For
                                        // example, value 30, width 600 and lvl4 60 give 300.
                                        progressBeforeWidth = (value * progressBarWidth) / lvl4;
                                        break;
                                    case 4:
                                        items.get(0).setAchieved(true);
                                        items.get(1).setAchieved(primeUserProgressResponse.getData().getUser_progress().get(0).getLast_request_status() == 2);
                                        items.get(2).setAchieved(primeUserProgressResponse.getData().getUser_progress().get(1).getLast_request_status() == 2);
                                        items.get(3).setAchieved(primeUserProgressResponse.getData().getUser_progress().get(2).getLast_request_status() == 2);

                                        items.get(1).setRequested(primeUserProgressResponse.getData().getUser_progress().get(0).getLast_request_status());
                                        items.get(2).setRequested(primeUserProgressResponse.getData().getUser_progress().get(1).getLast_request_status());
                                        items.get(3).setRequested(primeUserProgressResponse.getData().getUser_progress().get(2).getLast_request_status());

                                        // Step 4 and step 5 both divide by lvl5, because lvl5 is
                                        // the last target. At step 5 the value is at least lvl5,
                                        // so the width is at least the full track width.
                                        progressBeforeWidth = (value * progressBarWidth) / lvl5;
                                        break;
                                    case 5:
                                        items.get(0).setAchieved(true);

                                        items.get(1).setAchieved(primeUserProgressResponse.getData().getUser_progress().get(0).getLast_request_status() == 2);
                                        items.get(2).setAchieved(primeUserProgressResponse.getData().getUser_progress().get(1).getLast_request_status() == 2);
                                        items.get(3).setAchieved(primeUserProgressResponse.getData().getUser_progress().get(2).getLast_request_status() == 2);
                                        items.get(4).setAchieved(primeUserProgressResponse.getData().getUser_progress().get(3).getLast_request_status() == 2);

                                        items.get(1).setRequested(primeUserProgressResponse.getData().getUser_progress().get(0).getLast_request_status());
                                        items.get(2).setRequested(primeUserProgressResponse.getData().getUser_progress().get(1).getLast_request_status());
                                        items.get(3).setRequested(primeUserProgressResponse.getData().getUser_progress().get(2).getLast_request_status());
                                        items.get(4).setRequested(primeUserProgressResponse.getData().getUser_progress().get(3).getLast_request_status());

                                        progressBeforeWidth = (value * progressBarWidth) / lvl5;
                                        break;
                                }

                                // The percentage text comes straight from the server's
                                // total_progress and is not worked out from the sums above.
                                txtPercentage.setText(primeUserProgressResponse.getData().getTotal_progress() + "%");


                                // Fill color of the progress bar: one parsed color in dark theme,
                                // and the two gradient_progress resources from left to right in
                                // light theme.
                                GradientDrawable gdd = new GradientDrawable(
                                        GradientDrawable.Orientation.LEFT_RIGHT,
                                        new Helper().isDarkTheme(context) ?
                                                new int[]{
                                                        Color.parseColor("#F594BD"),
                                                        Color.parseColor("#F594BD"),
                                                } :
                                                new int[]{
                                                        getResources().getColor(R.color.gradient_progress_left),
                                                        getResources().getColor(R.color.gradient_progress_right),
                                                });
                                gdd.setCornerRadius(50f);
                                viewReward.setBackgroundDrawable(gdd);


                                // Changing the width in the existing layout params only takes
                                // effect after requestLayout, so that call is needed to redraw the
                                // fill at the new size.
                                viewReward.getLayoutParams().width = progressBeforeWidth;
                                viewReward.requestLayout();

                            } else {
                                txtExplore.setText("Benefits of");
                                txtProfile.setText("Prime User");

                                items.add(new YourBeniftsModel("1", "Immediate after registration", primeUserProgressResponse.getData().getLvlRates().getLvl1(), true, 0));
                                items.add(new YourBeniftsModel("2", "After completing level 1", primeUserProgressResponse.getData().getLvlRates().getLvl2(), false, 0));
                                items.add(new YourBeniftsModel("3", "After completing level 2", primeUserProgressResponse.getData().getLvlRates().getLvl3(), false, 0));
                                items.add(new YourBeniftsModel("4", "After completing level 3", primeUserProgressResponse.getData().getLvlRates().getLvl4(), false, 0));
                                items.add(new YourBeniftsModel("5", "After completing level 4 ", primeUserProgressResponse.getData().getLvlRates().getLvl5(), false, 0));

                            }


                            // The adapter gets the same flag that chose the header text, telling
                            // it whether the rows belong to progress mode, plus this activity as
                            // the callback for requests.
                            BenifitsAdapter benifitsAdapter = new BenifitsAdapter(context, items, primeUserProgressResponse.getData().getUser_progress().size() > 0 ? true : false, benefitsAdapterInterface);
                            ryBenefits.setAdapter(benifitsAdapter);


                        } else if (statusCode.equals("400")) {
                            // The three handled error codes all show the server's message in an
                            // alert. Any other statusCode does nothing, and the lists keep their
                            // earlier contents.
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
                    // On HTTP 401, the app state is reset, login is started and this activity is
                    // finished, so the user cannot return here with the back button.
                    new Helper().resetApp(context);
                    Intent i = new Intent(context, ActivityLogin.class);
                    startActivity(i);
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
     * Maps a value to step 1–5 by checking thresholds in order. The first threshold it is below
     * decides the step, and reaching px4 or more gives 5. Since startPX is tested before px1 and
     * both return 1, any value below px1 gives step 1. Thresholds that are out of order are used
     * as given, so the first matching test wins.
     */
    int getStep(int startPX, int px1, int px2, int px3, int px4, int value) {
        if (value < startPX) {
            return 1;
        } else if (value < px1) {
            return 1;
        } else if (value < px2) {
            return 2;
        } else if (value < px3) {
            return 3;
        } else if (value < px4) {
            return 4;
        } else {
            return 5;
        }
    }


    /**
     * Reads the whole "response.json" asset into a UTF-8 string. The buffer is sized from
     * available() and filled with a single read. An IOException is printed and returns null.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getAssets().open("response.json");
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }


    /**
     * Does nothing once the activity is finishing, and shows the dialog only when it is not
     * already up. The cast to Activity works because context is this activity.
     */
    private void showDialog() {
        if (!((Activity) context).isFinishing()) {
            if (!webServiceLoading.isShowing()) {
                webServiceLoading.show();
            }
        }
    }

    /**
     * Mirrors showDialog: it dismisses only a showing dialog, and only while the activity is not
     * finishing.
     */
    private void hideDialog() {
        if (!((Activity) context).isFinishing()) {
            if (webServiceLoading.isShowing()) {
                webServiceLoading.dismiss();
            }
        }
    }

    @Override
    public void request(int position) {
        requestPrimeUserUpgrade(String.valueOf(position + 1));
    }


    /**
     * Sends the user id and level to the upgrade endpoint. Unlike primeUserProgress, it hides the
     * dialog after the response has been handled rather than before. On statusCode "200" it shows
     * the message and reloads progress, so the rows pick up the new request status.
     */
    private void requestPrimeUserUpgrade(String lvl) {
        showDialog();
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("userId", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userId, "0"));

        parameters.put("lvl", lvl);
        ApiInterface apiInterface = ApiClient.getClient(context).create(ApiInterface.class);
        Call<JsonObject> call = apiInterface.requestPrimeUserUpgrade(parameters);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.code() != 401) {
                    try {
                        JSONObject jsonObj = new JSONObject(response.body().toString());
                        String statusCode = jsonObj.getString("statusCode");
                        String message = jsonObj.getString("message");
                        if (statusCode.equals("200")) {
                            new DialogManager().showAlertDialog(context, getString(R.string.app_name), message);

                            // Starts a fresh progress request, which rebuilds both adapters and
                            // the bar from the server's updated data.
                            primeUserProgress();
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
                    // Reached after every handled response, including ones with unknown codes or
                    // exceptions, so the dialog is hidden in each non-401 case.
                    hideDialog();
                } else {
                    // Hides the dialog before resetting and leaving, because hideDialog does
                    // nothing once finish has marked the activity as finishing.
                    hideDialog();
                    new Helper().resetApp(context);
                    Intent i = new Intent(context, ActivityLogin.class);
                    startActivity(i);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // As with the progress call, a failed upgrade request is only logged after the
                // dialog is hidden, and the user is shown nothing.
                hideDialog();
                new Helper().printLogError(TAG, t.toString());
            }
        });
    }

}
