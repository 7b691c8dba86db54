/*
 * Fills a RecyclerView of achievement progress cards from a list of user-progress entries.
 * onBindViewHolder asks getLevel which band the entry's value falls in, using the parsed level-2
 * to level-5 target strings. It then shows that level, the percentage toward the next target, a
 * ring coloured by row, and the icon that Glide loads. Card backgrounds come from a per-row
 * light-theme table or from one fixed dark-theme colour.
 */
package com.milafen.sns.Talk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.helper.Helper;
import com.milafen.sns.Talk.util.ui.textView.BariolBold;
import com.milafen.sns.Talk.util.ui.textView.BariolRegular;
import com.milafen.sns.Talk.util.web.response.PrimeUserProgressResponse;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.util.List;

public class AchivementAdapter extends RecyclerView.Adapter<AchivementAdapter.ViewHolder> {

    private static final String TAG = "BenifitsAdapter";
    private Context context;
    /**
     * Held by reference. getItemCount and every bind read this list directly, so it must not
     * shrink below a position the RecyclerView still binds.
     */
    private List<PrimeUserProgressResponse.DataBean.UserProgressBean> primeUserProgress;
    /**
     * Five light-theme card tints, each two ARGB hex digits of alpha ahead of the RGB. Rows pick
     * one by position modulo 5, so position 7 uses entry 2.
     */
    int[] colors = {Color.parseColor("#1AFF5980"),
            Color.parseColor("#1A2B8A3E"),
            Color.parseColor("#1A862E9C"),
            Color.parseColor("#1A2B8A3E"),
            Color.parseColor("#1A862E9C")};

    int[] colorsProgressTop = {Color.parseColor("#6C46DE"),
            Color.parseColor("#92A318"),
            Color.parseColor("#C3275E"),
            Color.parseColor("#0A9469")};
    int[] colorsProgressBottom = {Color.parseColor("#FF922B"),
            Color.parseColor("#FF922B"),
            Color.parseColor("#FF922B"),
            Color.parseColor("#FF922B")};


    public AchivementAdapter(Context context, List<PrimeUserProgressResponse.DataBean.UserProgressBean> primeUserProgress) {
        this.context = context;
        this.primeUserProgress = primeUserProgress;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_achivement, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Scales only the alpha channel and keeps red, green and blue. For example, an alpha of 255
     * with ratio 0.5 gives Math.round(127.5) = 128.
     */
    private int getColorWithAlpha(int color, float ratio) {
        int alpha = Math.round(Color.alpha(color) * ratio);
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        return Color.argb(alpha, r, g, b);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.txtAchivementTitle.setText(primeUserProgress.get(position).getName());
        GradientDrawable.Orientation ORIENTATION = GradientDrawable.Orientation.TOP_BOTTOM;
        int[] colors;
        // In dark theme every card gets the same translucent white, whatever its position.
        if (new Helper().isDarkTheme(context)) {
            colors = new int[]{Color.parseColor("#14FFFFFF"),
                    Color.parseColor("#14FFFFFF")};
        } else {
            colors = new int[]{this.colors[position % this.colors.length],
                    this.colors[position % this.colors.length]};
        }
        // Both gradient stops are equal, so the card renders as a flat colour with rounded
        // corners.
        GradientDrawable gd = new GradientDrawable(ORIENTATION, colors);
        gd.setCornerRadius(20f);
        holder.lytTop.setBackgroundDrawable(gd);

        int value = primeUserProgress.get(position).getValue();
        int progress = 0;

        // Each case divides by the next level's target. Example: targets 10, 20, 30, 40 and value
        // 25 give level 3, then 25*100/30 = 83 by integer division, shown as "25/30".
        switch (getLevel(position, value)) {
            case 1:
                holder.txtAchivementLevel.setText("L1");
                // value*100 is computed in int, so values above about 21 million overflow before
                // the division.
                progress = (value * 100) / Integer.parseInt(primeUserProgress.get(position).getLvl2_target());
                holder.txtValue.setText(value + "/" + primeUserProgress.get(position).getLvl2_target());
                holder.imgStatus.setImageResource(value > Integer.parseInt(primeUserProgress.get(position).getLvl2_target()) ? R.drawable.ic_benefit_true : R.drawable.ic_benefit_false);
                break;
            case 2:
                holder.txtAchivementLevel.setText("L2");
                progress = (value * 100) / Integer.parseInt(primeUserProgress.get(position).getLvl3_target());
                holder.txtValue.setText(value + "/" + primeUserProgress.get(position).getLvl3_target());
                holder.imgStatus.setImageResource(value > Integer.parseInt(primeUserProgress.get(position).getLvl3_target()) ? R.drawable.ic_benefit_true : R.drawable.ic_benefit_false);
                break;
            case 3:
                holder.txtAchivementLevel.setText("L3");
                progress = (value * 100) / Integer.parseInt(primeUserProgress.get(position).getLvl4_target());
                holder.txtValue.setText(value + "/" + primeUserProgress.get(position).getLvl4_target());
                holder.imgStatus.setImageResource(value > Integer.parseInt(primeUserProgress.get(position).getLvl4_target()) ? R.drawable.ic_benefit_true : R.drawable.ic_benefit_false);

                break;
            case 4:
                holder.txtAchivementLevel.setText("L4");
                progress = (value * 100) / Integer.parseInt(primeUserProgress.get(position).getLvl5_target());
                holder.txtValue.setText(value + "/" + primeUserProgress.get(position).getLvl5_target());
                holder.imgStatus.setImageResource(value > Integer.parseInt(primeUserProgress.get(position).getLvl5_target()) ? R.drawable.ic_benefit_true : R.drawable.ic_benefit_false);
                break;
            case 5:
                holder.txtAchivementLevel.setText("L5");
                // Level 5 measures against the same level-5 target as level 4. Because getLevel
                // returns 5 only when value is at least that target, the percentage here is 100 or
                // more: value 50 against target 40 gives 125.
                progress = (value * 100) / Integer.parseInt(primeUserProgress.get(position).getLvl5_target());
                holder.txtValue.setText(value + "/" + primeUserProgress.get(position).getLvl5_target());
                holder.imgStatus.setImageResource(value > Integer.parseInt(primeUserProgress.get(position).getLvl5_target()) ? R.drawable.ic_benefit_true : R.drawable.ic_benefit_false);
                break;
        }

        // Uses the progress set in the switch. getLevel returns only 1 to 5, so the initial 0 is
        // always overwritten.
        holder.txtProgress.setText(progress + "%");

        // Both ring colour tables have four entries; rows cycle through them by position.
        holder.circularProgressBar.setProgressBarColorStart(colorsProgressTop[position % colorsProgressTop.length]);
        holder.circularProgressBar.setProgressBarColorEnd(colorsProgressBottom[position % colorsProgressBottom.length]);
        // The ring receives the same truncated integer percentage as the text label.
        holder.circularProgressBar.setProgress(progress);
        holder.circularProgressBar.setBackgroundProgressBarColor(Color.parseColor("#CCCCCC"));
        holder.circularProgressBar.setProgressBarColorDirection(CircularProgressBar.GradientDirection.TOP_TO_BOTTOM);
        holder.circularProgressBar.setRoundBorder(true);

        // Glide loads the entry's icon URL asynchronously into the image view. It shows the sample
        // profile drawable if the load fails.
        Glide.with(context)
                .load(primeUserProgress.get(position).getIcon_url())
                .error(R.drawable.sample_profile_pic).into(holder.imgAchivement);
        // Runs after the switch has chosen a status icon, so the icon is set but stays hidden on
        // every bind.
        holder.imgStatus.setVisibility(View.INVISIBLE);
    }

    /**
     * Compares point against ascending thresholds taken from the level-2 to level-5 targets and
     * returns the first band it falls below. A point equal to a threshold moves to the next band,
     * so 20 with targets 10 and 20 returns 3. Integer.parseInt throws NumberFormatException if any
     * target is not a plain integer string.
     */
    int getLevel(int n, int point) {
        int l1 = Integer.parseInt(primeUserProgress.get(n).getLvl2_target());
        int l2 = Integer.parseInt(primeUserProgress.get(n).getLvl3_target());
        int l3 = Integer.parseInt(primeUserProgress.get(n).getLvl4_target());
        int l4 = Integer.parseInt(primeUserProgress.get(n).getLvl5_target());
        if (point < l1) {
            return 1;
        } else if (point < l2) {
            return 2;
        } else if (point < l3) {
            return 3;
        } else if (point < l4) {
            return 4;
        } else {
            return 5;
        }
    }

    @Override
    public int getItemCount() {
        // Must match the list that onBindViewHolder indexes. Both read the same field.
        return primeUserProgress.size();
    }

    /**
     * Static, so it holds no reference to the adapter. ButterKnife.bind fills the annotated fields
     * from itemView once per holder, and recycled holders keep them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.lyt_top)
        LinearLayout lytTop;
        @BindView(R.id.txt_achivement_level)
        BariolBold txtAchivementLevel;
        @BindView(R.id.circularProgressBar)
        CircularProgressBar circularProgressBar;
        @BindView(R.id.img_achivement)
        ImageView imgAchivement;
        @BindView(R.id.txt_achivement_title)
        BariolRegular txtAchivementTitle;
        @BindView(R.id.img_status)
        ImageView imgStatus;
        @BindView(R.id.txt_progress)
        BariolBold txtProgress;
        @BindView(R.id.txt_value)
        BariolBold txtValue;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
