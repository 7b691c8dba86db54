/*
 * Renders a list of rewards as cards in a RecyclerView, each with a vertical bar filled in
 * proportion to the user's points against the step-three target, bubbles for the steps, a circular
 * progress ring for the current step and a claim button. Targets arrive as strings that may hold
 * comma separators, which are stripped before parsing. eligibleStep turns the points into a step
 * from 0 to 3; onBindViewHolder uses that step to choose the ring's text and colours, the button's
 * style and enabled state, and the step the click handler reports. The button's click sends the
 * earliest unclaimed step, together with the reward id, through ClaimRewardInterface. The
 * ViewHolder keeps the button's original text colours so that enabling a card can undo the dimmed
 * text a disabled card sets.
 */
package com.milafen.sns.Talk.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.helper.Helper;
import com.milafen.sns.Talk.util.ui.textView.BariolBold;
import com.milafen.sns.Talk.util.web.response.GetRewardsResponse;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.util.List;

public class GetRewardAdapter extends RecyclerView.Adapter<GetRewardAdapter.ViewHolder> {

    private static final String TAG = "GetRewardAdapter";
    private Context context;
    /**
     * Held by reference, with one card per element; every bind and every click reads the element
     * at the card's position from this list.
     */
    private List<GetRewardsResponse.DataBean.RewardsBean> rewardsList;
    /**
     * Receives the step number and reward id when the claim button is tapped; the adapter does not
     * change the list itself after a claim.
     */
    ClaimRewardInterface claimRewardInterface;

    public GetRewardAdapter(Context context, List<GetRewardsResponse.DataBean.RewardsBean> rewardsBeanList, ClaimRewardInterface claimRewardInterface) {
        this.context = context;
        this.rewardsList = rewardsBeanList;
        this.claimRewardInterface = claimRewardInterface;
    }

    @NonNull
    @Override
    public GetRewardAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself, while passing
        // parent still lets the item's layout params be resolved.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_reward, parent, false);
        return new GetRewardAdapter.ViewHolder(view);
    }

    /**
     * Card colours are picked by adapter position; from the 13th reward on they repeat.
     */
    int[] colors = new int[]{Color.parseColor("#E03131"),
            Color.parseColor("#C2255C"),
            Color.parseColor("#9C36B5"),
            Color.parseColor("#6741D9"),
            Color.parseColor("#30A045"),
            Color.parseColor("#1971C2"),
            Color.parseColor("#3C5DDD"),
            Color.parseColor("#66A80F"),
            Color.parseColor("#1971C2"),
            Color.parseColor("#F08C00"),
            Color.parseColor("#0C8599"),
            Color.parseColor("#099268")
    };

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Points are capped at the step-three target, so the filled bar never exceeds pxWidth. For
        // example, a value of 1500 against "1,000" gives 1000.
        double userPoint = Math.min((double) rewardsList.get(position).getValue(), Double.parseDouble(((rewardsList.get(position).getStep_three_target().replace(",", "")))));
        int step;
        double stepThreeTarget = Double.parseDouble(rewardsList.get(position).getStep_three_target().replace(",", ""));
        // Fixed height in pixels shared by the container, bubbles, values and background; every
        // proportional height and marker offset below is scaled against it.
        int pxWidth = 600;
        // Bubble gradients do not depend on position, so every card gets the same three level
        // colours.
        setColorGradientForThreeBubbles(holder);
        ((RelativeLayout.LayoutParams) holder.lytMainContainer.getLayoutParams()).height = pxWidth;
        holder.lytMainContainer.requestLayout();
        ((RelativeLayout.LayoutParams) holder.lytBubbles.getLayoutParams()).height = pxWidth;
        holder.lytBubbles.requestLayout();
        ((RelativeLayout.LayoutParams) holder.lytValues.getLayoutParams()).height = pxWidth;
        holder.lytValues.requestLayout();
        // The background track gets the same height and the same 20 px top margin as the filled
        // bar, so the bar lines up inside it.
        RelativeLayout.LayoutParams paramsInner = (RelativeLayout.LayoutParams) holder.viewBackground.getLayoutParams();
        paramsInner.height = pxWidth;
        paramsInner.topMargin = 20;
        holder.viewBackground.requestLayout();
        // The card gradient runs from the position's colour to a version lightened by 1.5. For
        // example, position 13 uses colors[13 % 12], the same entry as position 1.
        GradientDrawable gdd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{colors[position % colors.length], manipulateColor(colors[position % colors.length], 1.5f)});
        gdd.setCornerRadius(10f);
        holder.viewReward.setBackgroundDrawable(gdd);
        // The filled bar grows from the bottom in proportion to the points reached
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.viewReward.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Bar height is points over the step-three target, times pxWidth. For example, 250 points
        // against 1000 gives 0.25 × 600 = 150 px, growing up from the bottom edge.
        params.height = (int) ((userPoint / stepThreeTarget) * pxWidth);
        params.topMargin = 20;
        holder.viewReward.requestLayout();
        RelativeLayout.LayoutParams paramsLevelOne = (RelativeLayout.LayoutParams) holder.lytLevelOne.getLayoutParams();
        // A marker's top margin places it at its target's height measured from the top. For
        // example, a step-one target of 200 of 1000 gives 600 − 50 − 120 = 430. The constants 50,
        // 60 and 20 differ per element.
        paramsLevelOne.topMargin = pxWidth - 50 - (int) (Double.parseDouble(rewardsList.get(position).getStep_one_target().replace(",", "")) * pxWidth / stepThreeTarget);
        holder.lytLevelOne.requestLayout();
        RelativeLayout.LayoutParams paramsLevelTwo = (RelativeLayout.LayoutParams) holder.lytLevelTwo.getLayoutParams();
        paramsLevelTwo.topMargin = pxWidth - 60 - (int) (Double.parseDouble(rewardsList.get(position).getStep_two_target().replace(",", "")) * pxWidth / stepThreeTarget);
        holder.lytLevelTwo.requestLayout();
        RelativeLayout.LayoutParams paramsTargetOne = (RelativeLayout.LayoutParams) holder.txtRewardTargetOne.getLayoutParams();
        paramsTargetOne.topMargin = pxWidth - 20 - (int) (Double.parseDouble(rewardsList.get(position).getStep_one_target().replace(",", "")) * pxWidth / stepThreeTarget);
        holder.txtRewardTargetOne.requestLayout();
        RelativeLayout.LayoutParams paramsTargetTwo = (RelativeLayout.LayoutParams) holder.txtRewardTargetTwo.getLayoutParams();
        paramsTargetTwo.topMargin = pxWidth - 20 - (int) (Double.parseDouble(rewardsList.get(position).getStep_two_target().replace(",", "")) * pxWidth / stepThreeTarget);
        holder.txtRewardTargetTwo.requestLayout();
        RelativeLayout.LayoutParams paramsStepOneCheck = (RelativeLayout.LayoutParams) holder.lytStepOneCheck.getLayoutParams();
        // Negative top margins pull both check rows up by 80 px; they are reset on every bind, so
        // a recycled holder gets the same offsets.
        paramsStepOneCheck.topMargin = -80;
        holder.lytStepOneCheck.requestLayout();
        RelativeLayout.LayoutParams paramsStepTwoCheck = (RelativeLayout.LayoutParams) holder.lytStepTwoCheck.getLayoutParams();
        paramsStepTwoCheck.topMargin = -80;
        holder.lytStepTwoCheck.requestLayout();
        // Target labels show the original strings, commas included, while the layout maths above
        // uses the parsed numbers.
        holder.txtRewardTargetOne.setText(rewardsList.get(position).getStep_one_target());
        holder.txtRewardTargetTwo.setText(rewardsList.get(position).getStep_two_target());
        holder.txtRewardTargetThree.setText(rewardsList.get(position).getStep_three_target());
        holder.txtRewardOne.setText("Get\n" + rewardsList.get(position).getStep_one_reward() + "\nCoins");
        holder.txtRewardTwo.setText("Get\n" + rewardsList.get(position).getStep_two_reward() + "\nCoins");
        holder.txtRewardThree.setText("Get\n$ " + rewardsList.get(position).getStep_three_reward());
        holder.txtRewardTitle.setText(rewardsList.get(position).getName());

        // These integer parses throw NumberFormatException for a target with a decimal part, even
        // though the double parses above would accept it.
        int stepOneTarget = Integer.parseInt(rewardsList.get(position).getStep_one_target().replace(",", ""));
        int stepTwoTarget = Integer.parseInt(rewardsList.get(position).getStep_two_target().replace(",", ""));
        int stepThreeTarget1 = Integer.parseInt(rewardsList.get(position).getStep_three_target().replace(",", ""));

        // The step decides which segment the ring measures: 0 measures against step one, 1 against
        // the gap from step one to step two, and 2 or 3 against the gap from step two to step
        // three.
        int stepState = eligibleStep(userPoint, position);
        int currentPercentage = 0;
        switch (stepState) {
            case 0:
                holder.txtStepCount.setText("Step 1");
                currentPercentage = (int) (((double) userPoint / (double) stepOneTarget) * 100);
                holder.circularProgressBar.setProgressBarColorStart(Color.parseColor("#0C8599"));
                holder.circularProgressBar.setProgressBarColorEnd(Color.parseColor("#22B8CF"));
                holder.txtPoints.setTextColor(Color.parseColor("#22B8CF"));
                holder.txtPoints.setText((int) userPoint + "/" + stepOneTarget);
                break;
            case 1:
                holder.txtStepCount.setText("Step 2");
                // Progress is counted within the current segment. For example, with targets 100
                // and 500 and 300 points, (300 − 100) / 400 gives 50% and "200/400".
                currentPercentage = (int) (((double) (userPoint - stepOneTarget) / (double) (stepTwoTarget - stepOneTarget)) * 100);
                holder.circularProgressBar.setProgressBarColorStart(Color.parseColor("#099268"));
                holder.circularProgressBar.setProgressBarColorEnd(Color.parseColor("#20C997"));
                holder.txtPoints.setTextColor(Color.parseColor("#20C997"));
                holder.txtPoints.setText((int) (userPoint - stepOneTarget) + "/" + (stepTwoTarget - stepOneTarget));
                break;
            case 2:
                holder.txtStepCount.setText("Step 3");
                currentPercentage = (int) (((double) (userPoint - stepTwoTarget) / (double) (stepThreeTarget1 - stepTwoTarget)) * 100);
                holder.circularProgressBar.setProgressBarColorStart(Color.parseColor("#E8590C"));
                holder.circularProgressBar.setProgressBarColorEnd(Color.parseColor("#FF922B"));
                holder.txtPoints.setTextColor(Color.parseColor("#FF922B"));
                holder.txtPoints.setText((int) (userPoint - stepTwoTarget) + "/" + (stepThreeTarget1 - stepTwoTarget));
                break;
            case 3:
                holder.txtStepCount.setText("Step 3");
                // Because userPoint is capped at the step-three target, this case shows the full
                // segment. With targets 500 and 1000, (1000 − 500) / 500 gives 100%.
                currentPercentage = (int) (((double) (userPoint - stepTwoTarget) / (double) (stepThreeTarget1 - stepTwoTarget)) * 100);
                holder.circularProgressBar.setProgressBarColorStart(Color.parseColor("#E8590C"));
                holder.circularProgressBar.setProgressBarColorEnd(Color.parseColor("#FF922B"));
                holder.txtPoints.setTextColor(Color.parseColor("#FF922B"));
                holder.txtPoints.setText((int) (userPoint - stepTwoTarget) + "/" + (stepThreeTarget1 - stepTwoTarget));
                break;

        }
        holder.txtPercentage.setText(currentPercentage + "%");
        // The ring's progress takes the same truncated integer percentage as the text, so the two
        // always agree.
        holder.circularProgressBar.setProgress((float) currentPercentage);
        holder.circularProgressBar.setBackgroundProgressBarColor(Color.parseColor("#CCCCCC"));
        holder.circularProgressBar.setProgressBarColorDirection(CircularProgressBar.GradientDirection.TOP_TO_BOTTOM);
        holder.circularProgressBar.setProgressBarWidth(10f);
        holder.circularProgressBar.setBackgroundProgressBarWidth(10f);
        holder.circularProgressBar.setRoundBorder(true);

        // Same arguments as stepState, so step gets the same value; it is assigned once, so the
        // click listener below can capture it.
        step = eligibleStep(userPoint, position);

        // Earlier unclaimed steps are claimed first
        holder.btnRequestReward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At step 1 the click sends step 1 without checking the claimed flag, and at step
                // 3 with only step one claimed it sends 2; whether a click is possible at all is
                // decided by the enabled state set in the switch below.
                if (step == 1) {
                    claimRewardInterface.claimReward(step, rewardsList.get(position).getIdrewards());
                } else if (step == 2) {
                    if (!rewardsList.get(position).isIs_step_one_claimed()) {
                        claimRewardInterface.claimReward(1, rewardsList.get(position).getIdrewards());
                    } else
                        claimRewardInterface.claimReward(step, rewardsList.get(position).getIdrewards());
                } else if (step == 3) {
                    if (!rewardsList.get(position).isIs_step_one_claimed()) {
                        claimRewardInterface.claimReward(1, rewardsList.get(position).getIdrewards());
                    } else if (!rewardsList.get(position).isIs_step_two_claimed()) {
                        claimRewardInterface.claimReward(2, rewardsList.get(position).getIdrewards());
                    } else {
                        claimRewardInterface.claimReward(step, rewardsList.get(position).getIdrewards());
                    }
                }
            }
        });

        // This switch sets the button's look and enabled state; the click handler above decides
        // which step a tap reports.
        switch (step) {
            case 0:
                // At step 0 the theme only picks the styling, and the button is disabled in both
                // branches because no target has been reached.
                if (new Helper().isDarkTheme(context)) {
                    stepZeroDisable(holder);
                } else {
                    stepZeroEnable(holder);
                }
                holder.btnRequestReward.setClickable(false);
                holder.btnRequestReward.setEnabled(false);
                break;
            case 1:
                if (userPoint < stepOneTarget) {
                    stepOneDisable(holder);
                    holder.btnRequestReward.setClickable(false);
                    holder.btnRequestReward.setEnabled(false);
                } else if (rewardsList.get(position).isIs_step_one_claimed()) {
                    stepOneDisable(holder);
                    holder.btnRequestReward.setClickable(false);
                    holder.btnRequestReward.setEnabled(false);
                } else {
                    stepOneEnable(holder, position);
                    holder.btnRequestReward.setClickable(true);
                    holder.btnRequestReward.setEnabled(true);
                }

                break;
            case 2:
                // With step one still unclaimed the button stays enabled, so a tap reports step 1
                // through the listener's earliest-first order.
                if (rewardsList.get(position).isIs_step_one_claimed()) {
                    if (userPoint < stepTwoTarget) {
                        stepTwoDisable(holder);
                        holder.btnRequestReward.setClickable(false);
                        holder.btnRequestReward.setEnabled(false);
                    } else if (rewardsList.get(position).isIs_step_two_claimed()) {
                        stepTwoDisable(holder);
                        holder.btnRequestReward.setClickable(false);
                        holder.btnRequestReward.setEnabled(false);
                    } else {
                        stepTwoEnable(holder, position);
                        holder.btnRequestReward.setClickable(true);
                        holder.btnRequestReward.setEnabled(true);
                    }
                } else {
                    stepTwoEnable(holder, position);
                    holder.btnRequestReward.setClickable(true);
                    holder.btnRequestReward.setEnabled(true);
                }
                // falls through
            case 3:
                // Because case 2 falls through, this block also runs for step 2, and its styling
                // and enabled state are the ones left on the button. With step two unclaimed it is
                // enabled, so the listener can claim the earlier step.
                if (rewardsList.get(position).isIs_step_two_claimed()) {
                    if (userPoint < stepThreeTarget1) {
                        stepThreeDisable(holder);
                        holder.btnRequestReward.setClickable(false);
                        holder.btnRequestReward.setEnabled(false);
                    } else if (rewardsList.get(position).isIs_step_three_claimed()) {
                        stepThreeDisable(holder);
                        holder.btnRequestReward.setClickable(false);
                        holder.btnRequestReward.setEnabled(false);
                    } else {
                        stepThreeEnable(holder, position);
                        holder.btnRequestReward.setClickable(true);
                        holder.btnRequestReward.setEnabled(true);
                    }
                } else {
                    stepThreeEnable(holder, position);
                    holder.btnRequestReward.setClickable(true);
                    holder.btnRequestReward.setEnabled(true);
                }
                break;

        }

        // Each icon shows verified exactly when that step's claimed flag is set; both branches
        // apply the same rule.
        if (step == 0) {
            holder.imgStepOneClaimed.setBackgroundResource(rewardsList.get(position).isIs_step_one_claimed() ? R.drawable.ic_verify_verified : R.drawable.ic_verify_unverified);
            holder.imgStepTwoClaimed.setBackgroundResource(rewardsList.get(position).isIs_step_two_claimed() ? R.drawable.ic_verify_verified : R.drawable.ic_verify_unverified);
            holder.imgStepThreeClaimed.setBackgroundResource(!rewardsList.get(position).isIs_step_three_claimed() ? R.drawable.ic_verify_unverified : R.drawable.ic_verify_verified);
        } else {
            holder.imgStepOneClaimed.setBackgroundResource(rewardsList.get(position).isIs_step_one_claimed() ? R.drawable.ic_verify_verified : R.drawable.ic_verify_unverified);
            holder.imgStepTwoClaimed.setBackgroundResource(rewardsList.get(position).isIs_step_two_claimed() ? R.drawable.ic_verify_verified : R.drawable.ic_verify_unverified);
            holder.imgStepThreeClaimed.setBackgroundResource(!rewardsList.get(position).isIs_step_three_claimed() ? R.drawable.ic_verify_unverified : R.drawable.ic_verify_verified);

        }
    }

    /**
     * Transparent fill with a faint outline and dimmed text; the dimmed text stays until an enable
     * method restores defaultTextColors.
     */
    void stepZeroDisable(ViewHolder holder) {
        GradientDrawable gd2 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.parseColor("#00000000"), Color.parseColor("#00000000")});
        gd2.setStroke(1, Color.parseColor("#1FFFFFFF"));
        holder.btnRequestReward.setTextColor(Color.parseColor("#61FFFFFF"));
        gd2.setCornerRadius(50f);
        holder.btnRequestReward.setBackgroundDrawable(gd2);
    }

    /**
     * Solid grey pill; the text colour is not touched, so it keeps whatever colour an earlier bind
     * of this holder left.
     */
    void stepZeroEnable(ViewHolder holder) {
        GradientDrawable gd2 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.parseColor("#898989"), Color.parseColor("#898989")});
        gd2.setCornerRadius(50f);
        holder.btnRequestReward.setBackgroundDrawable(gd2);
    }

    /**
     * In a dark theme the button is an outline with dimmed text; otherwise it is a grey fill that
     * keeps its current text colour.
     */
    void stepOneDisable(ViewHolder holder) {
        if (new Helper().isDarkTheme(context)) {
            GradientDrawable gd2 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.parseColor("#00000000"), Color.parseColor("#00000000")});
            gd2.setStroke(1, Color.parseColor("#1FFFFFFF"));
            holder.btnRequestReward.setTextColor(Color.parseColor("#61FFFFFF"));
            gd2.setCornerRadius(50f);
            holder.btnRequestReward.setBackgroundDrawable(gd2);
        } else {
            GradientDrawable gd2 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.parseColor("#898989"), Color.parseColor("#898989")});
            gd2.setCornerRadius(50f);
            holder.btnRequestReward.setBackgroundDrawable(gd2);

        }
    }

    /**
     * A dark theme gives a flat blue pill; otherwise the pill uses the card's position colour
     * gradient. Either way the original text colours are restored, undoing a disable from an
     * earlier bind of this recycled holder.
     */
    void stepOneEnable(ViewHolder holder, int position) {
        GradientDrawable gd2;

        if (new Helper().isDarkTheme(context)) {
            gd2 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.parseColor("#39A6FF"), Color.parseColor("#39A6FF")});
        } else {
            gd2 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{colors[position % colors.length], manipulateColor(colors[position % colors.length], 1.5f)});
        }
        gd2.setCornerRadius(50f);
        holder.btnRequestReward.setBackgroundDrawable(gd2);
        holder.btnRequestReward.setTextColor(holder.defaultTextColors);
    }

    /**
     * Same styling as stepOneDisable, applied when step two is out of reach or already claimed.
     */
    void stepTwoDisable(ViewHolder holder) {
        if (new Helper().isDarkTheme(context)) {
            GradientDrawable gd2 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.parseColor("#00000000"), Color.parseColor("#00000000")});
            gd2.setStroke(1, Color.parseColor("#1FFFFFFF"));
            holder.btnRequestReward.setTextColor(Color.parseColor("#61FFFFFF"));
            gd2.setCornerRadius(50f);
            holder.btnRequestReward.setBackgroundDrawable(gd2);
        } else {
            GradientDrawable gd2 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.parseColor("#898989"), Color.parseColor("#898989")});
            gd2.setCornerRadius(50f);
            holder.btnRequestReward.setBackgroundDrawable(gd2);

        }
    }

    /**
     * Same styling as stepOneEnable; the position picks the light-theme gradient through
     * colors[position % colors.length].
     */
    void stepTwoEnable(ViewHolder holder, int position) {
        GradientDrawable gd2;
        if (new Helper().isDarkTheme(context)) {
            gd2 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.parseColor("#39A6FF"), Color.parseColor("#39A6FF")});
        } else {
            gd2 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{colors[position % colors.length], manipulateColor(colors[position % colors.length], 1.5f)});
        }
        gd2.setCornerRadius(50f);
        holder.btnRequestReward.setBackgroundDrawable(gd2);
        holder.btnRequestReward.setTextColor(holder.defaultTextColors);
    }

    /**
     * Same styling as the other disable methods; it is the one that decides the final look
     * whenever the step-3 block turns the button off.
     */
    void stepThreeDisable(ViewHolder holder) {
        if (new Helper().isDarkTheme(context)) {
            GradientDrawable gd2 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.parseColor("#00000000"), Color.parseColor("#00000000")});
            gd2.setStroke(1, Color.parseColor("#1FFFFFFF"));
            holder.btnRequestReward.setTextColor(Color.parseColor("#61FFFFFF"));
            gd2.setCornerRadius(50f);
            holder.btnRequestReward.setBackgroundDrawable(gd2);
        } else {
            GradientDrawable gd2 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.parseColor("#898989"), Color.parseColor("#898989")});
            gd2.setCornerRadius(50f);
            holder.btnRequestReward.setBackgroundDrawable(gd2);

        }
    }

    /**
     * Same styling as the other enable methods; reached through the step-3 block, which also runs
     * after a step-2 bind.
     */
    void stepThreeEnable(ViewHolder holder, int position) {
        GradientDrawable gd2;
        if (new Helper().isDarkTheme(context)) {
            gd2 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.parseColor("#39A6FF"), Color.parseColor("#39A6FF")});

        } else {
            gd2 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{colors[position % colors.length], manipulateColor(colors[position % colors.length], 1.5f)});
        }
        gd2.setCornerRadius(50f);
        holder.btnRequestReward.setBackgroundDrawable(gd2);
        holder.btnRequestReward.setTextColor(holder.defaultTextColors);

    }

    // Returns the highest step whose target the points have reached, or 0 if none
    int eligibleStep(double userPoint, int position) {
        int step;
        int stepOneTarget = Integer.parseInt(rewardsList.get(position).getStep_one_target().replace(",", ""));
        int steptwoTarget = Integer.parseInt(rewardsList.get(position).getStep_two_target().replace(",", ""));
        int stepThreeTarget = Integer.parseInt(rewardsList.get(position).getStep_three_target().replace(",", ""));
        // Checks run from the highest target down, so the first threshold met wins. For example,
        // targets 100, 500 and 1000 with 600 points give 2, and 1000 or more points give 3.
        if (userPoint >= stepThreeTarget)
            step = 3;
        else if (userPoint >= steptwoTarget && userPoint < stepThreeTarget)
            step = 2;
        else if (userPoint >= stepOneTarget && userPoint < steptwoTarget)
            step = 1;
        else
            step = 0;
        return step;
    }

    /**
     * Level bubbles use the same start and end colours as the progress ring for the matching step,
     * so the ring's colour ties it to a bubble.
     */
    void setColorGradientForThreeBubbles(ViewHolder holder) {
        GradientDrawable gdd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.parseColor("#E8590C"), Color.parseColor("#FF922B")});
        gdd.setCornerRadius(100f);
        holder.viewLevelThree.setBackgroundDrawable(gdd);

        GradientDrawable gdd2 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.parseColor("#099268"), Color.parseColor("#20C997")});
        gdd2.setCornerRadius(100f);
        holder.viewLevelTwo.setBackgroundDrawable(gdd2);

        GradientDrawable gdd3 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.parseColor("#0C8599"), Color.parseColor("#22B8CF")});
        gdd3.setCornerRadius(100f);
        holder.viewLevelOne.setBackgroundDrawable(gdd3);
    }

    /**
     * Scales the RGB channels by factor, clamps each at 255 and keeps alpha. For example, with
     * factor 1.5 a red of 100 becomes 150, and a red of 200 becomes 300, clamped to 255.
     */
    public static int manipulateColor(int color, float factor) {
        int a = Color.alpha(color);
        int r = Math.round(Color.red(color) * factor);
        int g = Math.round(Color.green(color) * factor);
        int b = Math.round(Color.blue(color) * factor);
        return Color.argb(a,
                Math.min(r, 255),
                Math.min(g, 255),
                Math.min(b, 255));
    }

    /**
     * Multiplies each channel by SHADE_FACTOR and builds the result with Color.rgb, so the
     * returned colour is fully opaque whatever the input alpha.
     */
    private int getDarkerShade(int color) {
        return Color.rgb(SHADE_FACTOR * Color.red(color), SHADE_FACTOR * Color.green(color), SHADE_FACTOR * Color.blue(color));
    }

    /**
     * Per-instance multiplier read by getDarkerShade.
     */
    int SHADE_FACTOR = 2;

    /**
     * Divides by the system display density and truncates. For example, 600 px at density 2.0
     * gives 300, and at 3.0 gives 200.
     */
    public static int pxToDp(int px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density);
    }


    @Override
    public int getItemCount() {
        // One card per list element; an empty list shows no cards.
        return rewardsList.size();
    }

    /**
     * Non-static inner class, so each holder keeps a reference to its adapter; its fields are
     * filled by the generated binding during ButterKnife.bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_reward_title)
        BariolBold txtRewardTitle;
        @BindView(R.id.txt_reward_target_three)
        BariolBold txtRewardTargetThree;
        @BindView(R.id.txt_reward_target_two)
        BariolBold txtRewardTargetTwo;
        @BindView(R.id.txt_reward_target_one)
        BariolBold txtRewardTargetOne;
        @BindView(R.id.lyt_values)
        RelativeLayout lytValues;
        @BindView(R.id.view_background)
        View viewBackground;
        @BindView(R.id.view_reward)
        View viewReward;
        @BindView(R.id.view_level_three)
        View viewLevelThree;
        @BindView(R.id.txt_reward_three)
        BariolBold txtRewardThree;
        @BindView(R.id.lyt_level_three)
        RelativeLayout lytLevelThree;
        @BindView(R.id.view_level_two)
        View viewLevelTwo;
        @BindView(R.id.txt_reward_two)
        BariolBold txtRewardTwo;
        @BindView(R.id.lyt_level_two)
        RelativeLayout lytLevelTwo;
        @BindView(R.id.view_level_one)
        View viewLevelOne;
        @BindView(R.id.txt_reward_one)
        BariolBold txtRewardOne;
        @BindView(R.id.lyt_level_one)
        RelativeLayout lytLevelOne;
        @BindView(R.id.lyt_bubbles)
        RelativeLayout lytBubbles;
        @BindView(R.id.lyt_main_container)
        RelativeLayout lytMainContainer;
        @BindView(R.id.view_divider)
        View viewDivider;
        @BindView(R.id.txt_step_count)
        BariolBold txtStepCount;
        @BindView(R.id.circularProgressBar)
        CircularProgressBar circularProgressBar;
        @BindView(R.id.txt_percentage)
        BariolBold txtPercentage;
        @BindView(R.id.txt_points)
        BariolBold txtPoints;
        @BindView(R.id.btn_request_reward)
        BariolBold btnRequestReward;
        @BindView(R.id.img_step_one_claimed)
        ImageView imgStepOneClaimed;
        @BindView(R.id.img_step_two_claimed)
        ImageView imgStepTwoClaimed;
        @BindView(R.id.img_step_three_claimed)
        ImageView imgStepThreeClaimed;
        @BindView(R.id.lyt_step_one_check)
        LinearLayout lytStepOneCheck;
        @BindView(R.id.lyt_step_two_check)
        LinearLayout lytStepTwoCheck;
        /**
         * The button's text colours as inflated, captured once so the enable methods can undo the
         * dimmed text set by the disable methods.
         */
        ColorStateList defaultTextColors;

        ViewHolder(View view) {
            super(view);
            // Binding must run before btnRequestReward is read below; otherwise the field is still
            // null.
            ButterKnife.bind(this, view);
            defaultTextColors = btnRequestReward.getTextColors();
        }
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made through it affect the cards the
     * next time they are bound.
     */
    public List<GetRewardsResponse.DataBean.RewardsBean> getData() {
        return rewardsList;
    }

    /**
     * Implemented by the screen that handles claims; step is 1, 2 or 3 and rewardId comes from the
     * reward's getIdrewards.
     */
    public interface ClaimRewardInterface {
        void claimReward(int step, String rewardId);
    }

}
