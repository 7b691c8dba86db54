/*
 * Shows a three-step reward screen. It loads the user's rewards from the server, fills a vertical
 * list and a horizontal summary with them, counts how many rewards have each step claimed, and
 * draws a progress bar with three step bubbles placed along it. A claim goes through claimReward
 * for one step of one reward, or through claimFinalReward for a whole step. Each successful claim
 * calls getRewards again, which rebuilds the counters, adapters, bar and buttons from the new
 * response. Each network method shows the shared loading dialog before its request and hides it
 * when the reply arrives, and an HTTP 401 reply clears the app state and opens the login screen.
 */
package com.milafen.sns.Talk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milafen.sns.Talk.adapter.GetRewardAdapter;
import com.milafen.sns.Talk.adapter.GetRewardSummaryAdapter;
import com.milafen.sns.Talk.app.AppConfig;
import com.milafen.sns.Talk.dialogs.DialogEmailVerify;
import com.milafen.sns.Talk.dialogs.DialogTwoButton;
import com.milafen.sns.Talk.helper.DialogManager;
import com.milafen.sns.Talk.helper.Helper;
import com.milafen.sns.Talk.helper.SharedPreferenceHelper;
import com.milafen.sns.Talk.util.ui.textView.BariolBold;
import com.milafen.sns.Talk.util.ui.textView.BariolRegular;
import com.milafen.sns.Talk.util.web.ApiClient;
import com.milafen.sns.Talk.util.web.ApiInterface;
import com.milafen.sns.Talk.util.web.WebServiceLoading;
import com.milafen.sns.Talk.util.web.response.GetRewardsResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives two adapter callbacks: claimReward from the reward list and onItemClicked from the
 * summary row. It keeps the bar width and the three claim counters as fields shared between the
 * layout listener and the network callbacks.
 */
public class ActivityReward extends AppCompatActivity implements GetRewardAdapter.ClaimRewardInterface, GetRewardSummaryAdapter.OnItemClick {

    /**
     * Holds this activity. showDialog and hideDialog cast it back to Activity to check
     * isFinishing.
     */
    Context context;
    /**
     * Log tag passed to printLogError when a request fails.
     */
    String TAG = ActivityReward.class.getSimpleName();
    /**
     * One loading dialog shared by every request. showDialog and hideDialog check isShowing, so
     * overlapping requests never show it twice.
     */
    WebServiceLoading webServiceLoading;

    /**
     * Closes this screen when tapped.
     */
    @BindView(R.id.img_hamburger)
    ImageView imgHamburger;
    @BindView(R.id.txt_profile)
    BariolBold txtProfile;
    @BindView(R.id.lyt_top)
    RelativeLayout lytTop;
    /**
     * Full track of the progress bar. Its measured width becomes progressBarWidth, and the step
     * bubbles, headings and counts are positioned against it.
     */
    @BindView(R.id.view_background)
    View viewBackground;
    /**
     * Filled part of the progress bar. getRewards sets its width in proportion to the claimed
     * steps.
     */
    @BindView(R.id.view_reward)
    View viewReward;
    @BindView(R.id.lyt_step_one)
    RelativeLayout lytStepOne;
    @BindView(R.id.txt_step_one_heading)
    BariolRegular txtStepOneHeading;
    @BindView(R.id.txt_step_one)
    BariolBold txtStepOne;
    @BindView(R.id.txt_step_one_count)
    BariolRegular txtStepOneCount;
    @BindView(R.id.lyt_step_two)
    RelativeLayout lytStepTwo;
    @BindView(R.id.txt_step_two_heading)
    BariolRegular txtStepTwoHeading;
    @BindView(R.id.txt_step_two)
    BariolBold txtStepTwo;
    @BindView(R.id.txt_step_two_count)
    BariolRegular txtStepTwoCount;
    @BindView(R.id.lyt_step_three)
    RelativeLayout lytStepThree;
    @BindView(R.id.txt_step_three_heading)
    BariolRegular txtStepThreeHeading;
    @BindView(R.id.txt_step_three)
    BariolBold txtStepThree;
    @BindView(R.id.txt_step_three_count)
    BariolRegular txtStepThreeCount;
    @BindView(R.id.swipe_to_refresh)
    SwipeRefreshLayout swipeToRefresh;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView nestedScrollView;
    /**
     * Vertical list of rewards. onItemClicked also reads its child positions to scroll the page.
     */
    @BindView(R.id.ry_rewards)
    RecyclerView ryRewards;
    /**
     * Holds this activity as the claim callback. The adapter is built inside an anonymous
     * Callback, where a bare this would refer to the callback and not to the activity.
     */
    GetRewardAdapter.ClaimRewardInterface claimRewardInterface;
    /**
     * Holds this activity as the summary click callback, for the same reason as
     * claimRewardInterface.
     */
    GetRewardSummaryAdapter.OnItemClick onItemClick;
    @BindView(R.id.rl_step_one)
    RelativeLayout rlStepOne;
    @BindView(R.id.rl_step_two)
    RelativeLayout rlStepTwo;
    @BindView(R.id.rl_step_three)
    RelativeLayout rlStepThree;
    @BindView(R.id.view_level_three)
    View view_level_three;
    @BindView(R.id.view_level_two)
    View view_level_two;
    @BindView(R.id.view_level_one)
    View view_level_one;
    /**
     * Horizontal row summarising the same rewards as ryRewards. A tap on one of its items scrolls
     * to the matching reward.
     */
    @BindView(R.id.ry_summary)
    RecyclerView rySummary;
    /**
     * Button that requests the final reward for step one. getRewards shows it only once every
     * reward has step one claimed and the server has not yet marked that step done.
     */
    @BindView(R.id.btn_request_step_one)
    BariolBold btnRequestStepOne;
    @BindView(R.id.btn_request_step_two)
    BariolBold btnRequestStepTwo;
    @BindView(R.id.btn_request_step_three)
    BariolBold btnRequestStepThree;
    @BindView(R.id.txt_explore)
    BariolRegular txtExplore;
    @BindView(R.id.lyt_progress)
    RelativeLayout lytProgress;


    /**
     * progressBarWidth stays 0 until the layout listener measures the bar. The three counters hold
     * how many rewards have that step claimed, and getRewards clears and recounts them on each
     * response.
     */
    int progressBarWidth = 0, stepOneClaimed = 0, stepTwoClaimed = 0, stepThreeClaimed = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before ButterKnife.bind, because binding looks up the views in the layout
        // inflated here.
        setContentView(R.layout.activity_reward);

        ButterKnife.bind(this);
        context = this;
        claimRewardInterface = this;
        // Created after context is set, because the dialog is built on this activity.
        webServiceLoading = new WebServiceLoading(context);
        onItemClick = this;

        imgHamburger.setOnClickListener(view -> finish());

        // Vertical gradient for the top panel. The radii array holds x and y pairs for the
        // top-left, top-right, bottom-right and bottom-left corners, so the four leading zeros
        // keep the top corners square and round only the bottom ones.
        GradientDrawable gradientRewardBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{getResources().getColor(R.color.gradient_blue_top), getResources().getColor(R.color.gradient_blue_bottom)});
        gradientRewardBackground.setCornerRadii(new float[]{0, 0, 0, 0, AppConfig.topLayoutRadius, AppConfig.topLayoutRadius, AppConfig.topLayoutRadius, AppConfig.topLayoutRadius});
        lytTop.setBackgroundDrawable(gradientRewardBackground);

        // Colours the three step bubbles once. Their backgrounds never change after this.
        setColorGradientForThreeBubbles();

        ryRewards.setLayoutManager(new LinearLayoutManager(context));
        ryRewards.setHasFixedSize(true);
        // This one-column vertical grid replaces the LinearLayoutManager set just above, so the
        // list lays out as a single vertical column.
        ryRewards.setLayoutManager(new GridLayoutManager(context, 1, GridLayoutManager.VERTICAL, false));
        ryRewards.setItemAnimator(new DefaultItemAnimator());

        rySummary.setLayoutManager(new LinearLayoutManager(context));
        rySummary.setHasFixedSize(true);
        // One-row horizontal grid, so the summary items sit side by side and scroll sideways.
        rySummary.setLayoutManager(new GridLayoutManager(context, 1, GridLayoutManager.HORIZONTAL, false));
        rySummary.setItemAnimator(new DefaultItemAnimator());

        // Once the progress bar is measured, place the step bubbles, headings and counts along it
        ViewTreeObserver vto = viewBackground.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the positions below are applied only once.
                // Without this, the setLayoutParams calls below would trigger new layout passes,
                // and each pass would run this listener again.
                viewBackground.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Width in pixels. All margins below are raw pixel values and are not scaled by
                // screen density.
                progressBarWidth = viewBackground.getMeasuredWidth();

                // Each step view gets new layout params built from its current ones, which keeps
                // the view's width and height, and only its left and top margins are set.
                RelativeLayout.LayoutParams layoutStepOneBubble = new RelativeLayout.LayoutParams(lytStepOne.getLayoutParams());
                // The bubbles sit at one third, two thirds and the end of the bar, each shifted
                // left by 28 px. For example, a 900 px bar puts them at 272, 572 and 872 px.
                layoutStepOneBubble.leftMargin = progressBarWidth / 3 - 28;
                layoutStepOneBubble.topMargin = 85;
                lytStepOne.setLayoutParams(layoutStepOneBubble);

                RelativeLayout.LayoutParams layoutStepTwoBubble = new RelativeLayout.LayoutParams(lytStepTwo.getLayoutParams());
                layoutStepTwoBubble.leftMargin = (progressBarWidth * 2) / 3 - 28;
                layoutStepTwoBubble.topMargin = 85;
                lytStepTwo.setLayoutParams(layoutStepTwoBubble);

                RelativeLayout.LayoutParams layoutStepThreeBubble = new RelativeLayout.LayoutParams(lytStepThree.getLayoutParams());
                layoutStepThreeBubble.leftMargin = progressBarWidth - 28;
                layoutStepThreeBubble.topMargin = 85;
                lytStepThree.setLayoutParams(layoutStepThreeBubble);

                RelativeLayout.LayoutParams layoutStepOneHeading = new RelativeLayout.LayoutParams(txtStepOneHeading.getLayoutParams());
                // The headings use the same three points shifted left by 90 px and sit higher, at
                // top 40 instead of 85. With a 900 px bar they land at 210, 510 and 810 px.
                layoutStepOneHeading.leftMargin = progressBarWidth / 3 - 90;
                layoutStepOneHeading.topMargin = 40;
                txtStepOneHeading.setLayoutParams(layoutStepOneHeading);

                RelativeLayout.LayoutParams layoutStepTwoHeading = new RelativeLayout.LayoutParams(txtStepTwoHeading.getLayoutParams());
                layoutStepTwoHeading.leftMargin = (progressBarWidth * 2) / 3 - 90;
                layoutStepTwoHeading.topMargin = 40;
                txtStepTwoHeading.setLayoutParams(layoutStepTwoHeading);

                RelativeLayout.LayoutParams layoutStepThreeHeading = new RelativeLayout.LayoutParams(txtStepThreeHeading.getLayoutParams());
                layoutStepThreeHeading.leftMargin = progressBarWidth - 90;
                layoutStepThreeHeading.topMargin = 40;
                txtStepThreeHeading.setLayoutParams(layoutStepThreeHeading);

                RelativeLayout.LayoutParams layoutStepOneBubbleCount = new RelativeLayout.LayoutParams(txtStepOneCount.getLayoutParams());
                // The counts use the same three points shifted left by 80 px and sit below the
                // bubbles, at top 120. With a 900 px bar they land at 220, 520 and 820 px.
                layoutStepOneBubbleCount.leftMargin = progressBarWidth / 3 - 80;
                layoutStepOneBubbleCount.topMargin = 120;
                txtStepOneCount.setLayoutParams(layoutStepOneBubbleCount);

                RelativeLayout.LayoutParams layoutStepTwoBubbleCount = new RelativeLayout.LayoutParams(txtStepTwoCount.getLayoutParams());
                layoutStepTwoBubbleCount.leftMargin = (progressBarWidth * 2) / 3 - 80;
                layoutStepTwoBubbleCount.topMargin = 120;
                txtStepTwoCount.setLayoutParams(layoutStepTwoBubbleCount);

                RelativeLayout.LayoutParams layoutStepThreeBubbleCount = new RelativeLayout.LayoutParams(txtStepThreeCount.getLayoutParams());
                layoutStepThreeBubbleCount.leftMargin = progressBarWidth - 80;
                layoutStepThreeBubbleCount.topMargin = 120;
                txtStepThreeCount.setLayoutParams(layoutStepThreeBubbleCount);
            }
        });

        // Pull to refresh clears the counters and fetches again. The spinner stops in either
        // getRewards callback.
        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                stepOneClaimed = 0;
                stepTwoClaimed = 0;
                stepThreeClaimed = 0;

                getRewards();
            }
        });

        // Each final-reward button sends its step as a string, "1", "2" or "3", in the step field.
        btnRequestStepOne.setOnClickListener(view -> claimFinalReward("1"));

        btnRequestStepTwo.setOnClickListener(view -> claimFinalReward("2"));

        btnRequestStepThree.setOnClickListener(view -> claimFinalReward("3"));

        // First load. The bar fill is computed from progressBarWidth, which is still 0 if this
        // reply arrives before the layout listener has run.
        getRewards();
    }

    /**
     * Scales dp by densityDpi divided by DENSITY_DEFAULT, which is 160. The cast keeps the
     * division fractional: at 420 dpi, 10 dp gives 10 * 2.625 = 26.25 px, where integer division
     * would give 20.
     */
    public static float convertDpToPixel(float dp, Context context) {
        return dp * ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    /**
     * Fetches the reward list for the stored user. On success it rebuilds both adapters, recounts
     * the claimed steps, updates the texts, the buttons and the bar fill, and shows a message
     * dialog for the error codes it handles.
     */
    private void getRewards() {
        showDialog();
        // The counters are zeroed before the request, so they never hold stale values while the
        // reply is pending.
        resetCount();

        Map<String, String> apiList = new HashMap<>();
        // The user id comes from shared preferences and falls back to "0" when none is stored.
        apiList.put("userId", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userId, "0"));

        ApiInterface service = ApiClient.getClient(context).create(ApiInterface.class);
        Call<JsonObject> call = service.getRewards(apiList);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The refresh spinner stops on every reply, including the 401 logout path.
                swipeToRefresh.setRefreshing(false);
                // HTTP 401 is checked here, apart from the statusCode field inside the JSON body.
                if (response.code() != 401) {
                    try {
                        // The body is parsed twice: once as JSONObject to read statusCode and
                        // message, and once with Gson into the typed response. If the body is null
                        // or a field is missing, the exception is caught below, so hideDialog
                        // still runs.
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        String statusCode = jsonObject.getString("statusCode");
                        String message = jsonObject.getString("message");

                        if (statusCode.equals("200")) {
                            GetRewardsResponse getRewardsResponse = new Gson().fromJson(response.body(), GetRewardsResponse.class);

                            // Both adapters receive the same rewards list, so list rows and
                            // summary items share positions, which onItemClicked relies on.
                            GetRewardAdapter getRewardAdapter = new GetRewardAdapter(context, getRewardsResponse.getData().getRewards(), claimRewardInterface);
                            ryRewards.setAdapter(getRewardAdapter);

                            GetRewardSummaryAdapter getRewardSummaryAdapter = new GetRewardSummaryAdapter(context, getRewardsResponse.getData().getRewards(), onItemClick);
                            rySummary.setAdapter(getRewardSummaryAdapter);

                            // Counters are zeroed again right before counting, so repeated
                            // responses never add to earlier totals.
                            resetCount();
                            // Counts, for each step, how many rewards have that step's claimed
                            // flag set.
                            for (int i = 0; i < getRewardsResponse.getData().getRewards().size(); i++) {
                                if (getRewardsResponse.getData().getRewards().get(i).isIs_step_one_claimed())
                                    stepOneClaimed++;
                                if (getRewardsResponse.getData().getRewards().get(i).isIs_step_two_claimed())
                                    stepTwoClaimed++;
                                if (getRewardsResponse.getData().getRewards().get(i).isIs_step_three_claimed())
                                    stepThreeClaimed++;
                            }
                            // Later steps count only once the earlier step is complete for every
                            // reward. For example, with 10 rewards, 9 step-one claims and 4
                            // step-two claims, steps two and three both show 0.
                            if (stepOneClaimed != getRewardsResponse.getData().getRewards().size()) {
                                stepTwoClaimed = 0;
                                stepThreeClaimed = 0;
                            }
                            // Step three also shows 0 unless every reward has step two claimed.
                            if (stepTwoClaimed != getRewardsResponse.getData().getRewards().size()) {
                                stepThreeClaimed = 0;
                            }

                            GradientDrawable gradientRewardLine = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{getResources().getColor(R.color.gradient_progress_left), getResources().getColor(R.color.gradient_progress_right)});
                            // The radii round only the top-left and bottom-left corners, by 10 px
                            // each, so the fill has a rounded start and a square leading edge.
                            gradientRewardLine.setCornerRadii(new float[]{10, 10, 0, 0, 0, 0, 10, 10});
                            viewReward.setBackgroundDrawable(gradientRewardLine);

                            // Targets come from the final-reward section of the response and are
                            // shown with a "$ " prefix.
                            txtStepOne.setText("$ " + getRewardsResponse.getData().getFinalX().getStep_one_target());
                            txtStepTwo.setText("$ " + getRewardsResponse.getData().getFinalX().getStep_two_target());
                            txtStepThree.setText("$ " + getRewardsResponse.getData().getFinalX().getStep_three_target());
                            // Each count reads claimed over total rewards, for example "7/10".
                            txtStepOneCount.setText(stepOneClaimed + "/" + getRewardsResponse.getData().getRewards().size());
                            txtStepTwoCount.setText(stepTwoClaimed + "/" + getRewardsResponse.getData().getRewards().size());
                            txtStepThreeCount.setText(stepThreeClaimed + "/" + getRewardsResponse.getData().getRewards().size());

                            getStep(stepOneClaimed, stepTwoClaimed, stepThreeClaimed, getRewardsResponse.getData().getRewards().size());

                            // Visibility changes only when step one is complete for all rewards.
                            // It shows the button while the final step-one status is false and
                            // hides it once it is true. Otherwise the button keeps its previous
                            // visibility.
                            if (stepOneClaimed == getRewardsResponse.getData().getRewards().size()) {
                                if (!getRewardsResponse.getData().getFinalX().isStep_one_status()) {
                                    btnRequestStepOne.setVisibility(View.VISIBLE);
                                } else {
                                    btnRequestStepOne.setVisibility(View.GONE);
                                }
                            }
                            // Because each counter is at most the reward count, this sum equals
                            // twice the count only when steps one and two are both complete. For
                            // example, with 5 rewards, 5 + 5 = 10.
                            if ((stepOneClaimed + stepTwoClaimed) == (getRewardsResponse.getData().getRewards().size() * 2)) {
                                if (!getRewardsResponse.getData().getFinalX().isStep_two_status()) {
                                    btnRequestStepTwo.setVisibility(View.VISIBLE);
                                } else {
                                    btnRequestStepTwo.setVisibility(View.GONE);
                                }
                            }
                            // True only when all three steps are complete for every reward. For
                            // example, with 5 rewards, 5 + 5 + 5 = 15.
                            if ((stepOneClaimed + stepTwoClaimed + stepThreeClaimed) == (getRewardsResponse.getData().getRewards().size() * 3)) {
                                if (!getRewardsResponse.getData().getFinalX().isStep_three_status()) {
                                    btnRequestStepThree.setVisibility(View.VISIBLE);
                                } else {
                                    btnRequestStepThree.setVisibility(View.GONE);
                                }
                            }

                            // The fill width is the bar width times the total number of step
                            // claims, divided by three times the reward count. It reaches the full
                            // bar only when every step of every reward is claimed. For example,
                            // with a 900 px bar, 10 rewards and 15 claims, the fill is 900 * 15 /
                            // 30 = 450 px. An empty list gives no fill.
                            int totalSteps = getRewardsResponse.getData().getRewards().size() * 3;
                            viewReward.getLayoutParams().width = totalSteps == 0 ? 0 : (progressBarWidth * (stepOneClaimed + stepTwoClaimed + stepThreeClaimed)) / totalSteps;
                            // Changing the width on the existing layout params has no visible
                            // effect until a new layout pass is requested.
                            viewReward.requestLayout();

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
                    // Runs after the try block, so the dialog is dismissed even when parsing
                    // throws.
                    hideDialog();
                } else {
                    // HTTP 401 clears the app state, opens the login screen and finishes this
                    // activity, so Back does not return here.
                    hideDialog();
                    new Helper().resetApp(context);
                    Intent intentLogin = new Intent(context, ActivityLogin.class);
                    startActivity(intentLogin);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A transport failure only stops the spinner and logs the error. The user sees no
                // message.
                swipeToRefresh.setRefreshing(false);
                hideDialog();
                Helper helper = new Helper();
                helper.printLogError(TAG, t.toString());
            }
        });

    }

    /**
     * Skips showing while the activity is finishing, since the dialog is attached to it. The
     * isShowing check keeps a second request from showing it again.
     */
    private void showDialog() {
        if (!((Activity) context).isFinishing()) {
            //show dialog
            if (!webServiceLoading.isShowing()) {
                webServiceLoading.show();
            }
        }
    }

    /**
     * Skips dismissing once the activity is finishing. It also does nothing when the dialog is not
     * showing.
     */
    private void hideDialog() {
        if (!((Activity) context).isFinishing()) {
            if (webServiceLoading.isShowing()) {
                webServiceLoading.dismiss();
            }
        }
    }


    /**
     * Reads reward.json from the app assets into a UTF-8 string. The buffer is sized from
     * available() and filled with one read. Returns null if opening or reading throws IOException.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getAssets().open("reward.json");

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
     * Gives each of the three level bubbles its own vertical two-colour gradient. A corner radius
     * of 100 px rounds the bubbles fully at their sizes.
     */
    void setColorGradientForThreeBubbles() {
        GradientDrawable gradientStepThreeBubble = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{Color.parseColor("#E8590C"), Color.parseColor("#FF922B")});
        gradientStepThreeBubble.setCornerRadius(100);
        view_level_three.setBackgroundDrawable(gradientStepThreeBubble);

        GradientDrawable gradientStepTwoBubble = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{Color.parseColor("#099268"), Color.parseColor("#20C997")});
        gradientStepTwoBubble.setCornerRadius(100);
        view_level_two.setBackgroundDrawable(gradientStepTwoBubble);

        GradientDrawable gradientStepOneBubble = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{Color.parseColor("#0C8599"), Color.parseColor("#22B8CF")});
        gradientStepOneBubble.setCornerRadius(100);
        view_level_one.setBackgroundDrawable(gradientStepOneBubble);
    }

    /**
     * Called by the reward list adapter for one step of one reward. With no verified email stored,
     * it asks first. Otherwise it claims at once. Steps other than 1, 2 or 3 do nothing.
     */
    @Override
    public void claimReward(int step, String rewardId) {

        if (TextUtils.isEmpty(new SharedPreferenceHelper()
                .getSharedPreferenceString(context, AppConfig.userVerifiedEmail, ""))) {

            new DialogTwoButton(context, "Claim Your Gift",
                    "Update or re-check your PayPal email ID before claim the free gift.",
                    "Update Email ID", "CLAIM",
                    new DialogTwoButton.DialogTwoButtonInterface() {
                        @Override
                        public void leftButton() {
                            // The left button opens email verification and stores the verified
                            // address, but does not go on to claim. The user must tap claim again,
                            // and that claim then skips this dialog.
                            new DialogEmailVerify(context, new DialogEmailVerify.EmailVerifiedListener() {
                                @Override
                                public void onEmailVerified(String email) {
                                    new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.userVerifiedEmail, email);

                                    DialogManager dialogManager = new DialogManager();
                                    dialogManager.showAlertDialog(context, getString(R.string.app_name), "Email updated successfully.");
                                }
                            }).show();
                        }

                        @Override
                        public void rightButton() {

                            switch (step) {
                                case 1:
                                    claimRewardStepOne(rewardId);
                                    break;
                                case 2:
                                    claimRewardStepTwo(rewardId);
                                    break;
                                case 3:
                                    claimRewardStepThree(rewardId);
                                    break;
                            }
                        }
                    }).show();
        } else {
            // A verified email is already stored, so the claim goes straight to the endpoint for
            // the chosen step.
            switch (step) {
                case 1:
                    claimRewardStepOne(rewardId);
                    break;
                case 2:
                    claimRewardStepTwo(rewardId);
                    break;
                case 3:
                    claimRewardStepThree(rewardId);
                    break;
            }
        }
    }

    /**
     * Claims step one of one reward. This method and the two step methods below differ only in the
     * endpoint they call.
     */
    private void claimRewardStepOne(String rewardId) {
        showDialog();

        Map<String, String> apiList = new HashMap<>();
        apiList.put("userId", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userId, "0"));
        apiList.put("rewardId", rewardId);

        ApiInterface service = ApiClient.getClient(context).create(ApiInterface.class);
        Call<JsonObject> call = service.claimRewardStepOne(apiList);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.code() != 401) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        String statusCode = jsonObject.getString("statusCode");
                        String message = jsonObject.getString("message");

                        if (statusCode.equals("200")) {
                            DialogManager dialogManager = new DialogManager();
                            dialogManager.showAlertDialog(context, getString(R.string.app_name), message);

                            // Reloads the screen so the counters, bar and buttons show the new
                            // claim. getRewards finds the dialog already showing, and this
                            // callback's hideDialog then dismisses it.
                            getRewards();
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
                    hideDialog();
                } else {
                    hideDialog();
                    new Helper().resetApp(context);
                    Intent intentLogin = new Intent(context, ActivityLogin.class);
                    startActivity(intentLogin);
                    finish();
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
     * Claims step two of one reward, with the same request fields and reply handling as
     * claimRewardStepOne.
     */
    private void claimRewardStepTwo(String rewardId) {
        showDialog();

        Map<String, String> apiList = new HashMap<>();
        apiList.put("userId", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userId, "0"));
        apiList.put("rewardId", rewardId);

        ApiInterface service = ApiClient.getClient(context).create(ApiInterface.class);
        Call<JsonObject> call = service.claimRewardStepTwo(apiList);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.code() != 401) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        String statusCode = jsonObject.getString("statusCode");
                        String message = jsonObject.getString("message");

                        if (statusCode.equals("200")) {
                            DialogManager dialogManager = new DialogManager();
                            dialogManager.showAlertDialog(context, getString(R.string.app_name), message);

                            getRewards();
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
                    hideDialog();
                } else {
                    hideDialog();
                    new Helper().resetApp(context);
                    Intent intentLogin = new Intent(context, ActivityLogin.class);
                    startActivity(intentLogin);
                    finish();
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
     * Claims step three of one reward, with the same request fields and reply handling as
     * claimRewardStepOne.
     */
    private void claimRewardStepThree(String rewardId) {
        showDialog();

        Map<String, String> apiList = new HashMap<>();
        apiList.put("userId", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userId, "0"));
        apiList.put("rewardId", rewardId);

        ApiInterface service = ApiClient.getClient(context).create(ApiInterface.class);
        Call<JsonObject> call = service.claimRewardStepThree(apiList);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.code() != 401) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        String statusCode = jsonObject.getString("statusCode");
                        String message = jsonObject.getString("message");

                        if (statusCode.equals("200")) {
                            DialogManager dialogManager = new DialogManager();
                            dialogManager.showAlertDialog(context, getString(R.string.app_name), message);

                            getRewards();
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
                    hideDialog();
                } else {
                    hideDialog();
                    new Helper().resetApp(context);
                    Intent intentLogin = new Intent(context, ActivityLogin.class);
                    startActivity(intentLogin);
                    finish();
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
     * Requests the final reward for a whole step. The step comes from the three request buttons,
     * and getRewards shows each button only after that step is complete for all rewards.
     */
    private void claimFinalReward(String step) {
        showDialog();

        Map<String, String> apiList = new HashMap<>();
        apiList.put("userId", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userId, "0"));
        apiList.put("step", step);

        ApiInterface service = ApiClient.getClient(context).create(ApiInterface.class);
        Call<JsonObject> call = service.claimFinalReward(apiList);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.code() != 401) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        String statusCode = jsonObject.getString("statusCode");
                        String message = jsonObject.getString("message");

                        if (statusCode.equals("200")) {
                            DialogManager dialogManager = new DialogManager();
                            dialogManager.showAlertDialog(context, getString(R.string.app_name), message);

                            // Reloads so the button for the claimed step is hidden once the server
                            // reports its status as true.
                            getRewards();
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
                    hideDialog();
                } else {
                    hideDialog();
                    new Helper().resetApp(context);
                    Intent intentLogin = new Intent(context, ActivityLogin.class);
                    startActivity(intentLogin);
                    finish();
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
     * Scrolls the page to the reward row at the summary item's position. The work is posted to the
     * list, so it runs after any pending layout.
     */
    @Override
    public void onItemClicked(int position) {

        ryRewards.post(() -> {
            // The target is the list's top within the scroll content plus the row's top within the
            // list. getChildAt counts only the rows currently attached to the list.
            float y = ryRewards.getY() + ryRewards.getChildAt(position).getY();
            nestedScrollView.smoothScrollTo(0, (int) y);
        });

    }

    /**
     * Zeroes all three claim counters. getRewards calls it before each request and again before
     * counting a new response.
     */
    void resetCount() {
        stepOneClaimed = 0;
        stepTwoClaimed = 0;
        stepThreeClaimed = 0;
    }

    /**
     * Returns the first step not yet complete for every reward. For example, with 4 rewards and
     * counts 4, 2 and 0, it returns 2. It returns -1 when all three steps are complete, and also
     * when totalRewards is 0, since none of the less-than checks can pass.
     */
    int getStep(int stepOneClaimed, int stepTwoClaimed, int stepThreeClaimed, int totalRewards) {
        if (stepOneClaimed < totalRewards) {
            return 1;
        } else if (stepOneClaimed == totalRewards && stepTwoClaimed < totalRewards) {
            return 2;
        } else if (stepOneClaimed == totalRewards && stepTwoClaimed == totalRewards && stepThreeClaimed < totalRewards) {
            return 3;
        } else {
            return -1;
        }
    }

}
