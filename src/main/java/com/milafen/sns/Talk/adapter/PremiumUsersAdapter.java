/*
 * Fills a RecyclerView with premium-user cards interleaved with Facebook Audience Network native
 * ads, all taken from one mixed list. getItemViewType labels each mList element,
 * onCreateViewHolder inflates the matching row, and onBindViewHolder casts the element back and
 * fills the ButterKnife-bound views. Taps on a user card send the user id to UserOnClick. Two
 * lists are held: mList drives counting, typing and binding, while userOriginalList is only
 * returned by getData and extended by addItem. Both lists are stored by reference, not copied.
 */
package com.milafen.sns.Talk.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.helper.Helper;
import com.milafen.sns.Talk.helper.onClickInterface.UserOnClick;
import com.milafen.sns.Talk.util.ui.imageView.CircleImageView;
import com.milafen.sns.Talk.util.ui.textView.BariolBold;
import com.milafen.sns.Talk.util.ui.textView.BariolRegular;
import com.milafen.sns.Talk.util.web.response.ListUsersResponse;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class PremiumUsersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "PremiumUsersAdapter";
    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int ITEM_TYPE_NORMAL = 0;
    private static final int ITEM_TYPE_BANNER_AD = 1;
    UserOnClick userOnClick;
    private Context context;
    private List<ListUsersResponse> userOriginalList;
    private ArrayList<Object> mList;

    public PremiumUsersAdapter(Context context, List<ListUsersResponse> userGenericListLimit,
                              UserOnClick userOnClick, ArrayList<Object> mList) {
        this.context = context;
        this.userOriginalList = userGenericListLimit;
        this.userOnClick = userOnClick;
        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_BANNER_AD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_native_ad_premium, parent, false);
            return new PremiumUsersAdapter.AdViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_premium_user, parent, false);
            return new PremiumUsersAdapter.ViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not a ListUsersResponse counts as an ad, and onBindViewHolder then
        // casts it to NativeAd. So mList may hold only these two types; a null element also lands
        // in the ad branch.
        if (mList.get(position) instanceof ListUsersResponse) {
            return ITEM_TYPE_NORMAL;
        } else {
            return ITEM_TYPE_BANNER_AD;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is computed from the same mList element, which keeps the casts below matched to
        // the holder type created for it.
        int type = getItemViewType(position);
        switch (type) {
            case ITEM_TYPE_NORMAL:
                //user item list
                ListUsersResponse responses = (ListUsersResponse) mList.get(position);

                PremiumUsersAdapter.ViewHolder viewHolder = (PremiumUsersAdapter.ViewHolder) holder;

                viewHolder.txtName.setText(new Helper().changeStringCase(responses.getName()));
                viewHolder.txtLikes.setText(String.valueOf(responses.getLikesCount()));

                // The age suffix is added only when getAge() is not the string "0". Age "25" gives
                // the country name followed by " | 25 Years"; age "0" gives the country name
                // alone.
                viewHolder.txtCountry.setText(new Helper().getCountryNameByLocale(context, responses.getCountry())
                        + (!responses.getAge().equals("0") ? " | " + responses.getAge() + " Years" : ""));

                // Only the exact string "online" shows the online icon; any other status,
                // including other casing, shows the offline one.
                if (responses.getStatus().equals("online")) {
                    viewHolder.imgOnlineStatus.setBackgroundResource(R.drawable.ic_online_new);
                } else {
                    viewHolder.imgOnlineStatus.setBackgroundResource(R.drawable.ic_offline_new);
                }
                // For both images, Glide shows the sample drawable while loading and again if the
                // load fails.
                Glide.with(context).load(responses.getImage()).error(R.drawable.sample_profile_pic).placeholder(R.drawable.sample_profile_pic).into(viewHolder.imgProfilePic);
                Glide.with(context).load(responses.getWallpaper()).error(R.drawable.sample_wallpaper).placeholder(R.drawable.sample_wallpaper).into(viewHolder.imgWallpaper);

                break;
            case ITEM_TYPE_BANNER_AD:
                final PremiumUsersAdapter.AdViewHolder adHolder = (PremiumUsersAdapter.AdViewHolder) holder;
                final NativeAd nativeAd = (NativeAd) mList.get(position);


                //Raw data directly from ad.
                adHolder.nativeAdTitle.setText(nativeAd.getAdvertiserName());
                adHolder.nativeAdBody.setText(nativeAd.getAdBodyText());
                adHolder.nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                // INVISIBLE rather than GONE keeps the button's space in the layout when the ad
                // has no call to action.
                adHolder.nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                adHolder.nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                adHolder.nativeAdSponsoredLabel.setText(nativeAd.getSponsoredTranslation());

                // We create an optional AdOptionsView
                Context context = this.context;
                NativeAdLayout nativeAdLayout = adHolder.nativeAdContainer;
                AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, nativeAdLayout);
                // A recycled ad row still holds the AdOptionsView from its earlier ad, so the
                // container is emptied before the new one is added at index 0.
                adHolder.adChoicesContainer.removeAllViews();
                adHolder.adChoicesContainer.addView(adOptionsView, 0);

                //Setting the width and height of MediaView Dynamically
                int width = Resources.getSystem().getDisplayMetrics().widthPixels;
                MediaView adIcon = adHolder.nativeAdMedia;
                adIcon.setLayoutParams(new LinearLayout.LayoutParams(width, (int) (width / 1.91)));


                // Register the CTA button to listen for clicks.
                List<View> clickableViews = new ArrayList<>();
                // Only the call-to-action button is listed as a clickable view for this ad.
                clickableViews.add(adHolder.nativeAdCallToAction);

                // Registers adUnit as the ad view, with nativeAdMedia as media and nativeAdIcon as
                // icon. This runs on every bind, including for recycled holders.
                nativeAd.registerViewForInteraction(
                        adHolder.adUnit,
                        adHolder.nativeAdMedia,
                        adHolder.nativeAdIcon,
                        clickableViews);

                break;
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Returns userOriginalList rather than mList, so it holds no ads and its size can differ from
     * getItemCount.
     */
    public List<ListUsersResponse> getData() {
        return userOriginalList;
    }

    /**
     * Appends only to userOriginalList and makes no notify call. mList, which decides what is
     * shown, is untouched, so new rows appear only if the caller also updates mList and notifies
     * the adapter.
     */
    public void addItem(List<ListUsersResponse> listUsersResponseList) {
        userOriginalList.addAll(listUsersResponseList);
    }

    /**
     * Inner class so the click listener can read the adapter's mList and userOnClick.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_name)
        BariolBold txtName;
        @BindView(R.id.txt_country)
        BariolRegular txtCountry;
        @BindView(R.id.img_wallpaper)
        RoundedImageView imgWallpaper;
        @BindView(R.id.img_favourite)
        ImageView imgFavourite;
        @BindView(R.id.txt_likes_label)
        BariolBold txtLikesLabel;
        @BindView(R.id.txt_likes)
        BariolBold txtLikes;
        @BindView(R.id.img_profile_pic)
        CircleImageView imgProfilePic;
        @BindView(R.id.img_online_status)
        ImageView imgOnlineStatus;
        @BindView(R.id.lyt_main)
        LinearLayout lytMain;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            lytMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at tap time, so it reflects items that have shifted
                    // since binding. NO_POSITION during a pending layout change, and any non-user
                    // element, are both ignored before the cast.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION && mList.get(position) instanceof ListUsersResponse) {
                        ListUsersResponse responses = (ListUsersResponse) mList.get(position);
                        userOnClick.userOnClick(responses.getUserId());
                    }
                }
            });
        }
    }

    /**
     * Fields are filled by ButterKnife through the generated binding, and are set per ad in
     * onBindViewHolder.
     */
    class AdViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.native_ad_title)
        BariolBold nativeAdTitle;
        @BindView(R.id.native_ad_body)
        BariolRegular nativeAdBody;
        @BindView(R.id.native_ad_social_context)
        BariolRegular nativeAdSocialContext;
        @BindView(R.id.native_ad_media)
        MediaView nativeAdMedia;
        @BindView(R.id.native_ad_icon)
        MediaView nativeAdIcon;
        @BindView(R.id.native_ad_sponsored_label)
        BariolRegular nativeAdSponsoredLabel;
        @BindView(R.id.native_ad_call_to_action)
        Button nativeAdCallToAction;
        @BindView(R.id.ad_unit)
        LinearLayout adUnit;
        @BindView(R.id.ad_choices_container)
        LinearLayout adChoicesContainer;
        @BindView(R.id.native_ad_container)
        NativeAdLayout nativeAdContainer;

        AdViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
