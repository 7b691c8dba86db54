/*
 * Lists purchasable coin packages in a RecyclerView. Each row shows its coin count, price and
 * image, plus a bottom band whose gradient depends on the package category and on whether the dark
 * theme is on. The adapter reads the caller's list directly. A clicked row's in-app purchase id
 * goes to the PackageOnClick passed to the constructor.
 */
package com.milafen.sns.Talk.adapter;

import android.content.Context;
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
import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.helper.Helper;
import com.milafen.sns.Talk.helper.onClickInterface.PackageOnClick;
import com.milafen.sns.Talk.util.ui.textView.BariolBold;
import com.milafen.sns.Talk.util.web.response.modified.GetDataPackages;

import java.util.List;

public class PackagesAdapter extends RecyclerView.Adapter<PackagesAdapter.ViewHolder> {

    private static final String TAG = "PackagesAdapter";
    private Context context;
    private List<GetDataPackages.DataBean> packages;
    PackageOnClick packageOnClick;

    public PackagesAdapter(Context context,
                             List<GetDataPackages.DataBean> packages, PackageOnClick packageOnClick) {
        this.context = context;
        this.packages = packages;
        this.packageOnClick = packageOnClick;
    }

    @Override
    public PackagesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                           int viewType) {

        View Itemview= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_package,parent,false);
        return new PackagesAdapter.ViewHolder(Itemview);
    }


    @Override
    public void onBindViewHolder(PackagesAdapter.ViewHolder holder, int position) {

        holder.txtCoins.setText(packages.get(position).getCoinsAmount());
        // The price follows a dollar sign and a space, so a price of 4.99 reads "$ 4.99".
        holder.txtAmount.setText("$ "+packages.get(position).getPackagePrice());

        // Glide shows the same sample drawable while loading and when loading fails.
        Glide.with(context).load(packages.get(position).getPackageImageUrl())
                .error(R.drawable.sample_profile_pic)
                .placeholder(R.drawable.sample_profile_pic)
                .into(holder.imgWallet);

        // This pink gradient is the default and stays in place for any category other than the
        // three cases below.
        GradientDrawable gd = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[] {Color.parseColor("#EE6292"), Color.parseColor("#C3275D")});


        // The category must not be null, since a switch on a null String throws. In dark theme
        // each case uses one color twice, which gives a flat fill. The light theme uses a
        // two-color gradient from top to bottom.
        switch (packages.get(position).getCategory()) {
            case "VIP":

                if(new Helper().isDarkTheme(context)){
                    gd = new GradientDrawable(
                            GradientDrawable.Orientation.TOP_BOTTOM,
                            new int[] {Color.parseColor("#EECC83"),
                                    Color.parseColor("#EECC83")});
                }else{
                    gd = new GradientDrawable(
                            GradientDrawable.Orientation.TOP_BOTTOM,
                            new int[] {Color.parseColor("#FFDF00"),
                                    Color.parseColor("#C85D00")});
                }

                break;
            case "Prime":
                if(new Helper().isDarkTheme(context)){
                    gd = new GradientDrawable(
                            GradientDrawable.Orientation.TOP_BOTTOM,
                            new int[] {Color.parseColor("#8BCAFF"),
                                    Color.parseColor("#8BCAFF")});
                }else {
                    gd = new GradientDrawable(
                            GradientDrawable.Orientation.TOP_BOTTOM,
                            new int[]{Color.parseColor("#175FDF"),
                                    Color.parseColor("#5438DC")});
                }
                break;
            case "Most popular":
                if(new Helper().isDarkTheme(context)){
                    gd = new GradientDrawable(
                            GradientDrawable.Orientation.TOP_BOTTOM,
                            new int[] {Color.parseColor("#F592B2"),
                                    Color.parseColor("#F592B2")});
                } else {
                  gd = new GradientDrawable(
                          GradientDrawable.Orientation.TOP_BOTTOM,
                          new int[] {Color.parseColor("#EE6292"), Color.parseColor("#C3275D")});
                 }
                 break;
        }

        // The eight values are x and y radii for the top-left, top-right, bottom-right and
        // bottom-left corners. So the top corners stay square and the bottom two round by 25
        // pixels.
        gd.setCornerRadii(new float[] { 0, 0, 0, 0, 25, 25, 25,25 });

        // A new drawable is built on every bind, so a recycled row never keeps the previous
        // package's colors.
        holder.lytBottom.setBackgroundDrawable(gd);
    }

    @Override
    public int getItemCount() {
        return packages.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.img_wallet)
        ImageView imgWallet;

        @BindView(R.id.txt_coins)
        BariolBold txtCoins;

        @BindView(R.id.txt_amount)
        BariolBold txtAmount;

        @BindView(R.id.buy)
        RelativeLayout buy;

        @BindView(R.id.lyt_bottom)
        RelativeLayout lytBottom;

        ViewHolder(View itemView){
            super(itemView);
            ButterKnife.bind(this,itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends only the clicked package's in-app purchase id, not the whole record.
                    packageOnClick.packageId(packages.get(getAdapterPosition()).getPackageInAppPurchaseId());
                }
            });
        }

    }

}
