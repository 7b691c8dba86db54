/*
 * Binds each reward history entry to a three-column row. The entry's name and reward are copied as
 * text, and its creation timestamp is turned into a local date string by getDate. The list passed
 * in is used directly, so its size and contents at bind time decide what shows.
 */
package com.milafen.sns.Talk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.util.ui.textView.BariolBold;
import com.milafen.sns.Talk.util.web.response.RewardHistoryResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Lists the rewards an ordinary (priority 0) user has claimed, one row per entry, under the wallet
 * columns "Reward category", "Reward" and the date: the reward's name, its value and when it was
 * claimed.
 */
public class RewardHistoryAdapter extends RecyclerView.Adapter<RewardHistoryAdapter.ViewHolder> {
    private static final String TAG = "RewardHistoryAdapter";
    private Context context;
    /**
     * Held by reference, not copied; getItemCount reads its size at every layout.
     */
    private List<RewardHistoryResponse.DataBean.RewardsHistoryBean> rewardsHistoryList;

    public RewardHistoryAdapter(Context context, List<RewardHistoryResponse.DataBean.RewardsHistoryBean> rewardsHistoryList) {
        this.context = context;
        this.rewardsHistoryList = rewardsHistoryList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_rewards_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.txtCategory.setText(rewardsHistoryList.get(position).getName());
        holder.txtRewatd.setText(rewardsHistoryList.get(position).getReward());
        holder.txtDate.setText(getDate(rewardsHistoryList.get(position).getCreatedAt()));
    }

    /**
     * Parses a UTC "yyyy-MM-dd HH:mm:ss" string and shows it in the device time zone as "dd MMM
     * yyyy HH:mm". Unparseable input returns "00-00-0000 00:00".
     */
    private String getDate(String entry_date) {
        String date = "00-00-0000 00:00";
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            // parse(String) reads from the start and need not use the whole string, so trailing
            // text after the seconds, such as a fraction like ".000", still parses. A string that
            // is too short or does not follow the pattern throws ParseException.
            Date date2 = format.parse(entry_date);
            SimpleDateFormat converter = new SimpleDateFormat("dd MMM yyyy HH:mm");
            // The output uses the device's default zone at the time of the call; e.g. a stored
            // 14:30:00 UTC shows as 20:00 on a device at UTC+05:30. The MMM month name follows the
            // default locale.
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
     * Static, so it holds no reference to the adapter; these rows have no click handling.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_category)
        BariolBold txtCategory;
        @BindView(R.id.txt_rewatd)
        BariolBold txtRewatd;
        @BindView(R.id.txt_date)
        BariolBold txtDate;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
