/*
 * Lists the user's bank accounts in a RecyclerView, marking the one saved as default and
 * supporting removal and reinsertion by position. Each bind reads the default account from shared
 * preferences as JSON, parses it with Gson and compares account ids. Row clicks pass the account
 * record to the BankOnClick given to the constructor. The adapter edits the caller's list in
 * place.
 */
package com.milafen.sns.Talk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.app.AppConfig;
import com.milafen.sns.Talk.helper.SharedPreferenceHelper;
import com.milafen.sns.Talk.helper.onClickInterface.BankOnClick;
import com.milafen.sns.Talk.util.ui.textView.BariolRegular;
import com.milafen.sns.Talk.util.web.response.GetBankAccountListResponse;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class PaymentsAdapter extends RecyclerView.Adapter<PaymentsAdapter.ViewHolder> {

    private static final String TAG = "PaymentsAdapter";
    private Context context;
    private List<GetBankAccountListResponse.DataBean> paymentListOriginal;
    BankOnClick bankOnClick;

    public PaymentsAdapter(Context context,
                             List<GetBankAccountListResponse.DataBean> paymentListOriginal,BankOnClick bankOnClick) {
        this.context = context;
        this.paymentListOriginal = paymentListOriginal;
        this.bankOnClick = bankOnClick;
    }

    @NonNull
    @Override
    public PaymentsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View Itemview= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_payment,parent,false);
        return new PaymentsAdapter.ViewHolder(Itemview);
    }

    @Override
    public void onBindViewHolder(@NonNull PaymentsAdapter.ViewHolder holder, int position) {

        holder.txtBankName.setText(paymentListOriginal.get(position).getBankName());
        holder.txtBranch.setText(paymentListOriginal.get(position).getBankBranch());
        holder.txtAccountNumber.setText(paymentListOriginal.get(position).getAccountNumber());

        // Images alternate by position, so rows 0, 2 and 4 show bank_list_1 and rows 1, 3 and 5
        // show bank_list_2.
        if(position%2 == 0){
            holder.imgImage.setImageResource(R.drawable.bank_list_1);
        } else {
            holder.imgImage.setImageResource(R.drawable.bank_list_2);
        }

        // The default is re-read on every bind, so a new default saved elsewhere appears once rows
        // are rebound. With nothing stored the read yields null, Gson returns null for null input,
        // and every check stays hidden.
        String defaultAccountData = new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.defaultPaymentData,null);
        GetBankAccountListResponse.DataBean bankDetail = new Gson().fromJson(defaultAccountData, GetBankAccountListResponse.DataBean.class);

        if(bankDetail!=null){
            // The row's id is compared as a String with the default's id turned into a String. The
            // row's id must not be null.
            if (paymentListOriginal.get(position).getUserAccountId().equals(String.valueOf(bankDetail.getUserAccountId()))) {
                holder.imgDefaultCheck.setVisibility(View.VISIBLE);
            } else {
                // Visibility is set on every path because holders are reused. Without these GONE
                // calls a recycled row could keep another row's check mark.
                holder.imgDefaultCheck.setVisibility(View.GONE);
            }
        }else{
            holder.imgDefaultCheck.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return paymentListOriginal.size();
    }

    /**
     * Removing and restoring change the caller's list itself. restoreItem(item, 2) after
     * removeItem(2) puts the record back where it was and animates its return.
     */
    public void removeItem(int position) {
        paymentListOriginal.remove(position);
        notifyItemRemoved(position);
    }

    public List<GetBankAccountListResponse.DataBean> getData() {
        return paymentListOriginal;
    }

    public void restoreItem(GetBankAccountListResponse.DataBean item, int position) {
        paymentListOriginal.add(position, item);
        notifyItemInserted(position);
    }
    public class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.txt_bank_name)
        BariolRegular txtBankName;

        @BindView(R.id.txt_branch)
        BariolRegular txtBranch;

        @BindView(R.id.txt_account_number)
        BariolRegular txtAccountNumber;

        @BindView(R.id.img_image)
        RoundedImageView imgImage;

        @BindView(R.id.img_default_check)
        ImageView imgDefaultCheck;

        ViewHolder(View itemView){
            super(itemView);
            ButterKnife.bind(this,itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // Clicks during a removal or a pending layout report NO_POSITION and are
                    // ignored instead of reading index -1.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    bankOnClick.bankAccountOnClick(paymentListOriginal.get(position));
                }
            });
        }

    }
}
