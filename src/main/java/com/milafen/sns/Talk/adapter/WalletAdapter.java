/*
 * Lists purchasable packages in a RecyclerView. Each row shows the package description, an image
 * loaded by Glide with a sample picture as placeholder and error image, the coin amount, and the
 * price prefixed with a dollar sign. A tap anywhere on a row reports that row's position to a
 * PackageOnClick callback.
 */
package com.milafen.sns.Talk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.helper.onClickInterface.PackageOnClick;
import com.milafen.sns.Talk.util.ui.textView.BariolBold;
import com.milafen.sns.Talk.util.ui.textView.BariolRegular;
import com.milafen.sns.Talk.util.web.response.GetDataPackagesResponse;

import java.util.List;

public class WalletAdapter extends RecyclerView.Adapter<WalletAdapter.ViewHolder> {
    /**
     * Held by reference; the row count and every bind read this list directly.
     */
    private List<GetDataPackagesResponse.DataBean> walletFilterList;
    private Context context;
    private static final String TAG = "SelectwalletList";
    PackageOnClick packageOnClick;

    public WalletAdapter(Context context, List<GetDataPackagesResponse.DataBean> walletFilterList, PackageOnClick packageOnClick) {
        this.context = context;
        this.walletFilterList = walletFilterList;
        this.packageOnClick = packageOnClick;
    }

    @NonNull
    @Override
    public WalletAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_wallet, parent, false);
        return new WalletAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WalletAdapter.ViewHolder holder, int position) {
        holder.txtTitle.setText(walletFilterList.get(position).getPackageDescription());
        // Glide ties the request to the image view, so a recycled holder's earlier load is
        // replaced by this one.
        Glide.with(context).load(walletFilterList.get(position).getPackageImageUrl()).error(R.drawable.sample_profile_pic).placeholder(R.drawable.sample_profile_pic).into(holder.imgWallet);
        holder.tztCoins.setText(walletFilterList.get(position).getCoinsAmount());
        holder.txtCoinsValue.setText("$ "+walletFilterList.get(position).getPackagePrice());
    }

    @Override
    public int getItemCount() {
        return walletFilterList.size();
    }

    /**
     * Non-static so its click listener can reach the adapter's packageOnClick.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_offer_status)
        ImageView imgOfferStatus;
        @BindView(R.id.txt_title)
        BariolRegular txtTitle;
        @BindView(R.id.img_wallet)
        ImageView imgWallet;
        @BindView(R.id.tzt_coins)
        BariolRegular tztCoins;
        @BindView(R.id.txt_coins_value)
        BariolBold txtCoinsValue;
        @BindView(R.id.buy)
        RelativeLayout buy;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // One listener is set per holder when it is created, not on each bind. It reads the
            // holder's current position at tap time, so a recycled holder reports the row it now
            // shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                        // The value sent is the position as a string, e.g. "2" for the third row,
                        // not an id from the package data, so the receiver must look it up in the
                        // same list.
                        packageOnClick.packageId(String.valueOf(getPosition()));
                }
            });
        }
    }
}
