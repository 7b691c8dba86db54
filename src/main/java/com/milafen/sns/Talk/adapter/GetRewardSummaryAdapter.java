/*
 * Fills a list of reward summary cards, one per reward, with icon, step label and progress. Each
 * row shows which of three step targets the reward's value has reached and the percent progress
 * within that step's range on a circular bar. The card background is a gradient from a fixed
 * palette chosen by position, or a flat dark fill in dark theme. onBindViewHolder clamps the value
 * to the third target, asks eligibleStep for the step, then derives the percentage from that
 * step's bounds. Targets arrive as strings with comma thousands separators, which are stripped
 * before parsing. Row taps forward the adapter position to the OnItemClick callback given to the
 * constructor.
 */
package com.milafen.sns.Talk.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.helper.Helper;
import com.milafen.sns.Talk.util.ui.textView.BariolBold;
import com.milafen.sns.Talk.util.ui.textView.BariolRegular;
import com.milafen.sns.Talk.util.web.response.GetRewardsResponse;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.util.List;

public class GetRewardSummaryAdapter extends RecyclerView.Adapter<GetRewardSummaryAdapter.ViewHolder> {
    private static final String TAG = "GetRewardAdapter";
    private Context context;
    /**
     * The list is kept by reference: getItemCount reads its size and getData returns this same
     * list.
     */
    private List<GetRewardsResponse.DataBean.RewardsBean> rewardsList;

    /**
     * The row click listener calls this directly, so it must be set before any row is tapped.
     */
    OnItemClick onItemClick;
    public interface OnItemClick{
        void onItemClicked(int pos);
    }
    /**
     * Twelve colours, picked by position modulo 12; position 13 gets index 1.
     */
    int[] colors = {
            Color.parseColor("#E03131"),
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
            Color.parseColor("#099268"),
    };
    int SHADE_FACTOR = 2;

    public GetRewardSummaryAdapter(Context context, List<GetRewardsResponse.DataBean.RewardsBean> rewardModels, OnItemClick onItemClick) {
        this.context = context;
        this.rewardsList = rewardModels;
        this.onItemClick = onItemClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_summary_reward, parent, false);
        return new ViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        double numerator = 0.0, denominator = 0.0;
        // Clamping caps progress at the last step; a value of 1500 with a third target of "1,200"
        // becomes 1200.
        double value = Math.min(rewardsList.get(position).getValue(), Double.parseDouble(rewardsList.get(position).getStep_three_target().replace(",", "")));
        // Progress is measured within the current step's range
        switch (eligibleStep(value, position)) {
            // Values below the first target count from zero; with a first target of 100 and a
            // value of 40, the bar shows 40%.
            case 0:
                numerator = value;
                denominator = Double.parseDouble(rewardsList.get(position).getStep_one_target().replace(",", ""));
                holder.txtStepNumber.setText("Step 1");
                break;
            // Progress counts from the first target to the second; with targets 100 and 300 and a
            // value of 200, that is 100/200 = 50%.
            case 1:
                numerator = value - Double.parseDouble(rewardsList.get(position).getStep_one_target().replace(",", ""));
                denominator = Double.parseDouble(rewardsList.get(position).getStep_two_target().replace(",", "")) - Double.parseDouble(rewardsList.get(position).getStep_one_target().replace(",", ""));
                holder.txtStepNumber.setText("Step 2");
                break;
            case 2:
            // Case 3 arises when the clamped value equals the third target, and it shares step 3's
            // range; with a second target of 300, a third of 600 and a value of 600, that gives
            // 300/300 = 100%.
            case 3:
                numerator = value - Double.parseDouble(rewardsList.get(position).getStep_two_target().replace(",", ""));
                denominator = Double.parseDouble(rewardsList.get(position).getStep_three_target().replace(",", "")) - Double.parseDouble(rewardsList.get(position).getStep_two_target().replace(",", ""));
                holder.txtStepNumber.setText("Step 3");
                break;
        }
        // The int cast truncates, so 2/3 of a step shows 66 rather than 67.
        int percentage = (int) ((numerator / denominator) * 100);
        holder.circularProgressBar.setProgress(percentage);
        // The theme is checked again for each colour choice, so the track, bar and card colours
        // all follow the current dark or light setting.
        holder.circularProgressBar.setBackgroundProgressBarColor(new Helper().isDarkTheme(context) ? Color.parseColor("#29F594BD") : Color.parseColor("#3C000000"));
        holder.circularProgressBar.setProgressBarColorDirection(CircularProgressBar.GradientDirection.TOP_TO_BOTTOM);
        holder.circularProgressBar.setProgressBarWidth(5f);
        holder.circularProgressBar.setBackgroundProgressBarWidth(5f);
        holder.circularProgressBar.setRoundBorder(true);
        holder.circularProgressBar.setProgressBarColor(new Helper().isDarkTheme(context) ? Color.parseColor("#F594BD") : Color.WHITE);
        holder.txtPercentage.setText(String.valueOf(percentage) + "%");
        GradientDrawable gradientDrawable = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new Helper().isDarkTheme(context) ? new int[]{Color.parseColor("#1F1F1F"), Color.parseColor("#1F1F1F")} : new int[]{colors[position % colors.length], manipulateColor(colors[position % colors.length], 1.5f)});
        gradientDrawable.setStroke(1, Color.parseColor("#1FFFFFFF"));
        gradientDrawable.setCornerRadius(20);
        holder.lytMain.setBackgroundDrawable(gradientDrawable);
        // Glide cancels any earlier load on this recycled ImageView and applies 14 px rounded
        // corners to the icon.
        Glide.with(context).load(rewardsList.get(position).getIcon_url()).apply(RequestOptions.bitmapTransform(new RoundedCorners(14))).into(holder.imgSummary);

    }

    /**
     * Parses the three targets as ints, so a target with a decimal part throws
     * NumberFormatException. Returns 3 at or above the third target, 2 at or above the second, 1
     * at or above the first, and 0 otherwise; with targets 100/300/600 and a value of 300, it
     * returns 2.
     */
    int eligibleStep(double value, int position) {
        int first = Integer.parseInt(rewardsList.get(position).getStep_one_target().replace(",", ""));
        int second = Integer.parseInt(rewardsList.get(position).getStep_two_target().replace(",", ""));
        int third = Integer.parseInt(rewardsList.get(position).getStep_three_target().replace(",", ""));
        int fifth = value < first ? -1 : value == first ? 0 : 1;
        // The tests run from the highest target down, so a value that meets several bounds takes
        // the highest step.
        return (third <= value) ? 3 : ((second <= value && value < third)) ? 2 : (first <= value && value < second) ? 1 : 0;
    }

    /**
     * Scales the red, green and blue channels by factor with rounding, keeps alpha, and caps each
     * channel at 255; a factor below 1 darkens instead.
     */
    public static int manipulateColor(int color, float factor) {
        int a = Color.alpha(color);
        int r = Math.round(Color.red(color) * factor);
        int g = Math.round(Color.green(color) * factor);
        int b = Math.round(Color.blue(color) * factor);
        return Color.argb(a, Math.min(r, 255), Math.min(g, 255), Math.min(b, 255));
    }

    private int getDarkerShade(int color) {
        return Color.rgb((int) SHADE_FACTOR * Color.red(color), (int) SHADE_FACTOR * Color.green(color), (int) SHADE_FACTOR * Color.blue(color));
    }

    /**
     * Divides by the system display density and truncates; 30 px at density 2.0 gives 15.
     */
    public static int pxToDp(int px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density);
    }

    @Override
    public int getItemCount() {
        return rewardsList.size();
    }

    public List<GetRewardsResponse.DataBean.RewardsBean> getData() {
        return rewardsList;
    }

    /**
     * Non-static, so the click listener can reach the adapter's onItemClick field.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_summary)
        ImageView imgSummary;
        @BindView(R.id.circularProgressBar)
        CircularProgressBar circularProgressBar;
        @BindView(R.id.txt_percentage)
        BariolBold txtPercentage;
        @BindView(R.id.txt_step_number)
        BariolRegular txtStepNumber;
        @BindView(R.id.lyt_main)
        RelativeLayout lytMain;

        ViewHolder(View rootView) {
            super(rootView);
            // Fills the @BindView fields and must run before anything touches them.
            ButterKnife.bind(this, rootView);
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current adapter position is passed as is, including
                    // RecyclerView.NO_POSITION while the row is being removed.
                    onItemClick.onItemClicked(getAdapterPosition());
                }
            });

        }
    }
}
