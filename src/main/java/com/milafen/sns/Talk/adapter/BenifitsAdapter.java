/*
 * Shows a list of reward benefits, each with a level, title, description, coloured card and an
 * optional request button. Every bind takes its texts, achieved flag and request state from the
 * model at that position. The card background depends on the theme and the position. The button's
 * click is forwarded through BenefitsAdapterInterface with the holder's current adapter position.
 */
package com.milafen.sns.Talk.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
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
import com.milafen.sns.Talk.model.YourBeniftsModel;
import com.milafen.sns.Talk.util.ui.textView.BariolBold;

import java.util.List;

public class BenifitsAdapter extends RecyclerView.Adapter<BenifitsAdapter.ViewHolder> {

    private static final String TAG = "BenifitsAdapter";
    private Context context;
    private List<YourBeniftsModel> yourBeniftsModels;
    /**
     * Light-theme card colours indexed directly by position. With five entries, light-theme rows
     * are limited to positions 0 to 4.
     */
    int[] colors = {Color.parseColor("#5438DC"),
            Color.parseColor("#FD5801"),
            Color.parseColor("#0C8599"),
            Color.parseColor("#2B8A3E"),
            Color.parseColor("#862E9C")};
    /**
     * Controls whether the achieved/not-achieved icon is shown at all on any row.
     */
    boolean primeUser;
    BenefitsAdapterInterface benefitsAdapterInterface;


    public BenifitsAdapter(Context context, List<YourBeniftsModel> yourBeniftsModels, boolean primeUser, BenefitsAdapterInterface benefitsAdapterInterface) {
        this.context = context;
        this.yourBeniftsModels = yourBeniftsModels;
        this.primeUser = primeUser;
        this.benefitsAdapterInterface = benefitsAdapterInterface;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_reward_benefit, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.txtLevel.setText(yourBeniftsModels.get(position).getLevel());
        holder.txtTitle.setText(yourBeniftsModels.get(position).getTitle());
        holder.txtDescription.setText(yourBeniftsModels.get(position).getDescription());
        GradientDrawable.Orientation ORIENTATION = GradientDrawable.Orientation.TOP_BOTTOM;
        int[] colors;
        if (new Helper().isDarkTheme(context)) {
            colors = new int[]{Color.parseColor("#1F1F1F"),
                    Color.parseColor("#1F1F1F")};
        } else {
            // There is no modulo here, so a sixth row in light theme would index past the end of
            // the table.
            colors = new int[]{this.colors[position],
                    this.colors[position]};
        }
        GradientDrawable gd = new GradientDrawable(ORIENTATION, colors);
        gd.setCornerRadius(20f);
        holder.lytDescription.setBackgroundDrawable(gd);

        holder.imgStatus.setImageResource(!yourBeniftsModels.get(position).isAchieved() ? R.drawable.ic_benefit_false : R.drawable.ic_benefit_true);
        // The icon is chosen first and then hidden entirely for users who are not prime.
        holder.imgStatus.setVisibility(primeUser ? View.VISIBLE : View.GONE);

        // Hides the connector on the last row only, keeping its space so the row layout does not
        // shift.
        holder.viewContinue.setVisibility(yourBeniftsModels.size() - 1 == position ? View.INVISIBLE : View.VISIBLE);

        // 0 hides the button, 1 offers an enabled REQUEST, and 2 shows a disabled REQUESTED. Any
        // other value changes nothing, so a recycled holder keeps the button state from its
        // previous row.
        switch (yourBeniftsModels.get(position).getRequested()) {
            case 0:
                holder.btnRequestReward.setVisibility(View.GONE);
                break;
            case 1:
                holder.btnRequestReward.setVisibility(View.VISIBLE);
                holder.btnRequestReward.setText("REQUEST");
                // Restyling is needed on every bind because a recycled holder may still carry the
                // REQUESTED style.
                requestMode(holder);
                holder.btnRequestReward.setClickable(true);
                holder.btnRequestReward.setEnabled(true);
                break;
            case 2:
                holder.btnRequestReward.setVisibility(View.VISIBLE);
                holder.btnRequestReward.setText("REQUESTED");
                requestedMode(holder);
                // A disabled view does not deliver clicks, so the listener set in the holder is
                // not reached in this state.
                holder.btnRequestReward.setClickable(false);
                holder.btnRequestReward.setEnabled(false);
                break;
        }
    }

    void requestedMode(ViewHolder holder) {
        if (new Helper().isDarkTheme(context)) {
            // Dark theme uses a transparent fill with a thin stroke and changes the text colour.
            // That is why requestMode has to restore the text colour.
            GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.parseColor("#00000000"), Color.parseColor("#00000000")});
            gd.setStroke(1, Color.parseColor("#1FFFFFFF"));
            holder.btnRequestReward.setTextColor(Color.parseColor("#61FFFFFF"));
            gd.setCornerRadius(50f);
            holder.btnRequestReward.setBackgroundDrawable(gd);
        } else {
            // Light theme changes only the fill and leaves the text colour as it was.
            GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.parseColor("#898989"), Color.parseColor("#898989")});
            gd.setCornerRadius(50f);
            holder.btnRequestReward.setBackgroundDrawable(gd);
        }
        holder.btnRequestReward.setPadding(15, 0, 15, 0);
    }

    void requestMode(ViewHolder holder) {
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new Helper().isDarkTheme(context) ? new int[]{Color.parseColor("#39A6FF"), Color.parseColor("#39A6FF")} : new int[]{Color.parseColor("#E03232"), Color.parseColor("#FA6464")});
        gd.setCornerRadius(50f);
        holder.btnRequestReward.setBackgroundDrawable(gd);
        // Restores the colours captured when the holder was created, undoing the dark-theme text
        // colour that requestedMode may have applied to this recycled view.
        holder.btnRequestReward.setTextColor(holder.defaultTextColors);
        // Padding is in pixels, not dp, so its visual size varies with screen density.
        holder.btnRequestReward.setPadding(15, 0, 15, 0);
    }

    @Override
    public int getItemCount() {
        return yourBeniftsModels.size();
    }

    /**
     * Declared as an inner class, not static, so its click listener can reach the adapter's
     * benefitsAdapterInterface.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_level)
        BariolBold txtLevel;
        @BindView(R.id.btn_request_reward)
        BariolBold btnRequestReward;
        @BindView(R.id.lyt_reward_level)
        RelativeLayout lytRewardLevel;
        @BindView(R.id.img_status)
        ImageView imgStatus;
        @BindView(R.id.txt_title)
        BariolBold txtTitle;
        @BindView(R.id.view_foreground)
        LinearLayout viewForeground;
        @BindView(R.id.txt_description)
        BariolBold txtDescription;
        @BindView(R.id.lyt_description)
        RelativeLayout lytDescription;
        @BindView(R.id.view_continue)
        View viewContinue;
        /**
         * Captured in the constructor, before any bind changes the button, so it holds the
         * layout's original text colours.
         */
        ColorStateList defaultTextColors;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            defaultTextColors = btnRequestReward.getTextColors();

            // The position is read at click time, not at bind time, so it follows moves in the
            // list. It can be RecyclerView.NO_POSITION (-1) if the holder has no current position,
            // and that value is passed on unchanged.
            btnRequestReward.setOnClickListener(v -> benefitsAdapterInterface.request(getAdapterPosition()));

        }
    }

    /**
     * The adapter's only outward callback. It receives the clicked row's position, which can index
     * the same benefit list the adapter was given.
     */
    public interface BenefitsAdapterInterface {
        void request(int position);
    }
}
