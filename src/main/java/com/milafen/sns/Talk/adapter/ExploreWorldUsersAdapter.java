/*
 * Shows a RecyclerView of users mixed with native ads, both taken from mList in the order given.
 * getItemViewType picks each row's kind by whether the element is a ListUsersResponse,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills in either the user's
 * details or the ad's text, media and click area. Tapping a user row reports that user's id to
 * userOnClick. userOriginalList is kept apart: getData and addItem read and extend it, but the
 * rows shown and the item count come only from mList.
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

public class ExploreWorldUsersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "PremiumUsersAdapter";
    private Context context;
    private List<ListUsersResponse> userOriginalList;
    UserOnClick userOnClick;
    /**
     * This mixed list backs every row; each element must be either a ListUsersResponse or a
     * NativeAd, since anything else is typed as an ad and then cast to NativeAd when bound.
     */
    private ArrayList<Object> mList;
    private static final int ITEM_TYPE_NORMAL = 0;
    public static final int ITEM_TYPE_BANNER_AD = 1;

    public ExploreWorldUsersAdapter(Context context, List<ListUsersResponse> userList, UserOnClick userOnClick, ArrayList<Object> mList) {
        this.context = context;
        this.userOriginalList = userList;
        this.userOnClick = userOnClick;
        this.mList = mList;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int i) {
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        switch (i) {
            case ITEM_TYPE_NORMAL:
            // The default label shares the user branch, so any view type other than the banner-ad
            // one gets a user row.
            default:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_explore_world_user, parent, false);
                viewHolder = new ViewHolder(view);

                break;


            case ITEM_TYPE_BANNER_AD:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_native_ad_premium, parent, false);
                viewHolder = new AdViewHolder(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(final int position) {
        if (mList.get(position) instanceof ListUsersResponse) {
            return ITEM_TYPE_NORMAL;
        } else {
            return ITEM_TYPE_BANNER_AD;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        switch (getItemViewType(position)) {
            case ITEM_TYPE_NORMAL:
                ListUsersResponse userResponse = (ListUsersResponse) mList.get(position);
                final ViewHolder holder = (ViewHolder) viewHolder;
                holder.txtName.setText(new Helper().changeStringCase(userResponse.getName()));
                // An age equal to "0" leaves the text empty; an age of "25" shows "| 25".
                holder.txtAge.setText(userResponse.getAge().equals("0") ? "" : "| " + userResponse.getAge());
                // Only the exact lowercase "online" shows the online icon; any other status shows
                // the offline one.
                if (userResponse.getStatus().equals("online")) {
                    holder.imgOnlineStatus.setBackgroundResource(R.drawable.ic_online_new);
                } else {
                    holder.imgOnlineStatus.setBackgroundResource(R.drawable.ic_offline_new);
                }
                // Glide shows the sample picture while loading and again if the load fails.
                Glide.with(context)
                        .load(userResponse.getImage())
                        .error(R.drawable.sample_profile_pic)
                        .placeholder(R.drawable.sample_profile_pic)
                        .into(holder.imgProfilePic);
                // Gender 1 picks the female icon; every other value picks the male one.
                if (userResponse.getGender() == 1) {
                    holder.icGender.setImageResource(R.drawable.ic_female_new);
                }else {
                    holder.icGender.setImageResource(R.drawable.ic_male_new);
                }

                break;
            case ITEM_TYPE_BANNER_AD:
                final NativeAd nativeAd = (NativeAd) mList.get(position);
                final AdViewHolder holder2 = (AdViewHolder) viewHolder;

                // Set the native ad's title, body and social context.
                holder2.nativeAdTitle.setText(nativeAd.getAdvertiserName());
                holder2.nativeAdBody.setText(nativeAd.getAdBodyText());
                holder2.nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                // INVISIBLE keeps the button's space in the layout, so the row height does not
                // change between ads with and without a call to action.
                holder2.nativeAdCallToAction.setVisibility(
                        nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                holder2.nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                holder2.nativeAdSponsoredLabel.setText(nativeAd.getSponsoredTranslation());

                // Create a AdOptionsView.
                AdOptionsView adOptionsView =
                        new AdOptionsView(context, nativeAd, holder2.nativeAdContainer);
                // Holders are recycled, so the previous ad's options view is removed first;
                // without this each bind would stack one more.
                holder2.adChoicesContainer.removeAllViews();
                holder2.adChoicesContainer.addView(adOptionsView, 0);

                // Width comes from the whole screen's metrics, not from the parent, and the height
                // keeps a 1.91 ratio: a 1080-pixel-wide screen gives a 1080 by 565 media view.
                int width = Resources.getSystem().getDisplayMetrics().widthPixels;
                MediaView nativeAdMedia = holder2.nativeAdMedia;
                nativeAdMedia.setLayoutParams(
                        new LinearLayout.LayoutParams(
                                width,
                                (int) (width / 1.91)));

                // Register the CTA button to listen for clicks.
                List<View> clickableViews = new ArrayList<>();
                // Only the call-to-action button is passed as clickable, so it is the one view
                // registered to handle ad clicks.
                clickableViews.add(holder2.nativeAdCallToAction);
                nativeAd.registerViewForInteraction(
                        holder2.adUnit, nativeAdMedia, holder2.nativeAdIcon, clickableViews);
                break;
        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Returns the separate user list, not the rows on screen.
     */
    public List<ListUsersResponse> getData() {
        return userOriginalList;
    }

    public void addItem(List<ListUsersResponse> userList) {
        // Appends to userOriginalList only; mList and getItemCount are unchanged and no change
        // notice is sent, so the rows shown stay the same.
        this.userOriginalList.addAll(userList);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_profile_pic)
        RoundedImageView imgProfilePic;
        @BindView(R.id.img_online_status)
        ImageView imgOnlineStatus;
        @BindView(R.id.ic_gender)
        ImageView icGender;
        @BindView(R.id.txt_name)
        BariolRegular txtName;
        @BindView(R.id.txt_age)
        BariolRegular txtAge;
        @BindView(R.id.lyt_main)
        LinearLayout lytMain;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            lytMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is NO_POSITION while a removal or data change is pending;
                    // returning early avoids reading mList at -1.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The type check comes before the cast, so a click on a position that now
                    // holds an ad does nothing.
                    if (mList.get(position) instanceof ListUsersResponse) {
                        ListUsersResponse item = (ListUsersResponse) mList.get(position);
                        userOnClick.userOnClick(item.getUserId());
                    }
                }
            });

        }
    }


    /**
     * Holds the native-ad row's views; it only binds them and leaves all filling and click
     * registration to onBindViewHolder.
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


        AdViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
