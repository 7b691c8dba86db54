/*
 * Lists a user's reward redemptions, one row per RedeemHistoryBean, showing when each was created,
 * its amount and whether it is still pending. onBindViewHolder reads the entry at the position,
 * formats its creation time through getDate, and shows either a "PENDING" label or a status image.
 * The caller's list is displayed as passed in, without copying.
 */
package com.milafen.sns.Talk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.util.ui.textView.BariolBold;
import com.milafen.sns.Talk.util.web.response.TransactionHistoryResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class PrimeUserRewardHistoryAdapter extends RecyclerView.Adapter<PrimeUserRewardHistoryAdapter.ViewHolder> {
    private static final String TAG = "SelecttransactionList";
    private Context context;
    private List<TransactionHistoryResponse.DataBean.RedeemHistoryBean> rewardsHistoryList;

    public PrimeUserRewardHistoryAdapter(Context context, List<TransactionHistoryResponse.DataBean.RedeemHistoryBean> rewardsHistoryList) {
        this.context = context;
        this.rewardsHistoryList = rewardsHistoryList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_reward_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.txtCategory.setText(getDate(rewardsHistoryList.get(position).getCreatedAt()));
        // The amount string is shown as given after "$ ", with no number formatting, so amount "5"
        // displays as "$ 5".
        holder.txtRewatd.setText("$ " + rewardsHistoryList.get(position).getAmount());
        // Status "0" means pending and shows the text label; any other value hides the label and
        // shows the image instead.
        if (!rewardsHistoryList.get(position).getStatus().equals("0")) {
            holder.txtStatus.setVisibility(View.GONE);
            holder.imgStatus.setVisibility(View.VISIBLE);
        } else {
            holder.txtStatus.setVisibility(View.VISIBLE);
            holder.imgStatus.setVisibility(View.GONE);
            holder.txtStatus.setText("PENDING");
        }
    }

    /**
     * Parses the timestamp as UTC in yyyy-MM-dd HH:mm:ss form and rewrites it as dd MMM yyyy HH:mm
     * in the device's default time zone, with the month abbreviation in the default locale. For
     * example, 23:30 UTC shows as 01:30 on the following day on a device set to UTC+2.
     */
    private String getDate(String entry_date) {
        // Returned unchanged when parsing fails, since the ParseException is caught and ignored.
        String date = "00-00-0000 00:00";
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date2 = format.parse(entry_date);
            SimpleDateFormat converter = new SimpleDateFormat("dd MMM yyyy HH:mm");
            converter.setTimeZone(TimeZone.getDefault());
            date = converter.format(date2);

        } catch (ParseException e) {
        }
        return date;
    }

    @Override
    public int getItemCount() {
        return rewardsHistoryList.size();
    }

    /**
     * Static holder whose fields are filled by ButterKnife through the generated binding class.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_category)
        BariolBold txtCategory;
        @BindView(R.id.txt_rewatd)
        BariolBold txtRewatd;
        @BindView(R.id.txt_status)
        BariolBold txtStatus;
        @BindView(R.id.img_status)
        ImageView imgStatus;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
