/*
 * Shows transaction history entries in a RecyclerView, one row per entry with its date and a
 * dollar-prefixed amount. ButterKnife binds the holder's two text views when each holder is
 * created. onBindViewHolder then fills them from the list entry at the row's position, with the
 * date string reformatted by getDate before display.
 */
package com.milafen.sns.Talk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.util.ui.textView.BariolRegular;
import com.milafen.sns.Talk.util.web.response.TransactionHistoryResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.ViewHolder> {
    /**
     * Held by reference, so the row count and every bind follow the list the caller passed in.
     */
    private List<TransactionHistoryResponse.DataBean.TransactionsHistoryBean> transactionFilterList;
    private Context context;
    private static final String TAG = "SelecttransactionList";
    public TransactionAdapter(Context context, List<TransactionHistoryResponse.DataBean.TransactionsHistoryBean> transactionFilterList) {
        this.context = context;
        this.transactionFilterList = transactionFilterList;
    }

    @NonNull
    @Override
    public TransactionAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_trasactions, parent, false);
        return new TransactionAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TransactionAdapter.ViewHolder holder, int position) {
        holder.txtDate.setText(getDate(transactionFilterList.get(position).getTransactionDate()));
        holder.txtAmount.setText("$ " + transactionFilterList.get(position).getTransactionAmount());
    }
    /**
     * Parses the server time as yyyy-MM-dd HH:mm:ss in UTC and prints it as dd MMM yyyy HH:mm in
     * the device's default zone. For example, a UTC time of 18:30 shows as 00:00 of the next day
     * in a zone five and a half hours ahead. If parsing throws ParseException, the fixed
     * placeholder first stored in outputPattern is returned unchanged.
     */
    private String getDate(String time) {
        String outputPattern = "00-00-0000 00:00";

        try {
            String inputPattern = "yyyy-MM-dd HH:mm:ss";
            SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
            inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = inputFormat.parse(time);

            SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
            outputFormat.setTimeZone(TimeZone.getDefault());
            outputPattern = outputFormat.format(date);
        } catch (ParseException e) {
        }
        return outputPattern;
    }
    @Override
    public int getItemCount() {
        return transactionFilterList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_date)
        BariolRegular txtDate;
        @BindView(R.id.txt_amount)
        BariolRegular txtAmount;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
