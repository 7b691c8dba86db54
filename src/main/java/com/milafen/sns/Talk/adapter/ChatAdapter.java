/*
 * Feeds a RecyclerView from one mixed list in which ListChat.DataBean entries become chat rows and
 * every other element is shown as a NativeBannerAd row. getItemViewType picks the row type from
 * the element's class, onCreateViewHolder inflates the matching layout and onBindViewHolder fills
 * it. A chat row shows the other participant's name and photo, then last-message text, date and
 * status, taken from the server's last message or, when that is null, from the local database.
 * getFilter works from a copy of the list taken on its first call and writes matches back into the
 * shared list, so the caller's list changes too.
 */
package com.milafen.sns.Talk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.app.AppConfig;
import com.milafen.sns.Talk.helper.Helper;
import com.milafen.sns.Talk.helper.SharedPreferenceHelper;
import com.milafen.sns.Talk.helper.onClickInterface.ChatOnClick;
import com.milafen.sns.Talk.model.ChatMessageModel;
import com.milafen.sns.Talk.offline.DatabaseHandler;
import com.milafen.sns.Talk.util.ui.imageView.CircleImageView;
import com.milafen.sns.Talk.util.ui.textView.BariolBold;
import com.milafen.sns.Talk.util.ui.textView.BariolRegular;
import com.milafen.sns.Talk.util.web.response.socket.ListChat;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Adapter for the chat list, mixing chat rows with native banner ads.
 */

public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    private static final String TAG = "SelectfollowerList";

    /**
     * View type codes returned by getItemViewType; onCreateViewHolder tests only for
     * ITEM_TYPE_BANNER_AD, so any other code gets a chat row.
     */
    private static final int ITEM_TYPE_NORMAL = 0;
    private static final int ITEM_TYPE_BANNER_AD = 1;

    /**
     * All three start as the one list object the caller passes in. A change made through any of
     * them is seen through the others.
     */
    private ArrayList<Object> mList;
    /**
     * Read only by getItemCount; the count matches the rows bound from mList because both fields
     * name the same list.
     */
    private ArrayList<Object> mListFiltered;
    /**
     * ListFilter.publishResults clears this list and refills it with the filter output.
     */
    private ArrayList<Object> mListFilterList;
    private Context context;
    /**
     * Created on the first getFilter call and reused after that.
     */
    private ListFilter chatListFilter;

    /**
     * Receives the DataBean of a tapped chat row.
     */
    ChatOnClick chatOnClick;

    /**
     * mList is kept by reference, not copied, so the caller's list and this adapter hold the same
     * elements.
     */
    public ChatAdapter(Context context, List<ListChat.DataBean> lists, ChatOnClick chatOnClick, ArrayList<Object> mList) {
        this.context = context;
        this.chatOnClick = chatOnClick;
        this.mList = mList;
        this.mListFiltered = mList;
        this.mListFilterList = mList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type other than the ad code inflates the chat layout.
        if (viewType != ITEM_TYPE_BANNER_AD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_chat, parent, false);
            return new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_native_ad_chat, parent, false);
            return new AdViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the element's class decides the type, so each element must be a DataBean or a
        // NativeBannerAd; anything else gets the ad type and then fails the NativeBannerAd cast in
        // onBindViewHolder.
        if(mList.get(position) instanceof ListChat.DataBean)
        {
            return ITEM_TYPE_NORMAL;
        } else {
            return ITEM_TYPE_BANNER_AD;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is worked out again from the element, and it decides which cast below runs on
        // both the element and the holder.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case ITEM_TYPE_NORMAL : {
                ListChat.DataBean chatList = (ListChat.DataBean) mList.get(position);
                ViewHolder viewHolder = (ViewHolder) holder;

                //SharedPreferenceHelper is used for fetch the user id....
                SharedPreferenceHelper sharedPreferenceHelper = new SharedPreferenceHelper();
                //User-defined class for manipulating data and time...
                Helper helper = new Helper();
                // Falls back to "0" when no socket user id is stored; the current user then
                // matches the initiator only if the initiator's id is also "0".
                String userId = sharedPreferenceHelper.getSharedPreferenceString(context,
                        AppConfig.socketUserId, "0");
                //Show the name and picture of the other participant....
                if (userId.equals(chatList.getInitiatedUserId().get_id())) {
                    // The current user started the chat, so the name and photo come from the
                    // receiver.
                    viewHolder.txtUserName.setText(helper.getFirstName(chatList.getReceivedUserId().getName()));

                    // A null last message from the server sends the row to the locally stored
                    // message instead.
                    if (chatList.getLastMessage() != null) {
                        updateRowFromAPI(viewHolder, position, userId, chatList);
                    } else {
                        updateRowFromOffline(viewHolder, position, userId, chatList);
                    }

                    // Glide shows sample_profile_pic if the image fails to load.
                    Glide.with(context)
                            .load(chatList.getReceivedUserId().getImage())
                            .error(R.drawable.sample_profile_pic)
                            .into(viewHolder.imgUserProfile);
                } else {
                    // Otherwise the current user is taken to be the receiver, and the initiator's
                    // details are shown.
                    viewHolder.txtUserName.setText(helper.getFirstName(chatList.getInitiatedUserId().getName()));

                    if (chatList.getLastMessage() != null) {
                        updateRowFromAPI(viewHolder, position, userId, chatList);
                    } else {
                        updateRowFromOffline(viewHolder, position, userId, chatList);
                    }

                    Glide.with(context)
                            .load(chatList.getInitiatedUserId().getImage())
                            .error(R.drawable.sample_profile_pic)
                            .into(viewHolder.imgUserProfile);
                }
                break;
            }

            case ITEM_TYPE_BANNER_AD : {
                AdViewHolder ad_view = (AdViewHolder)holder;

                // The ad object sits directly in the list, so the same instance is rebound each
                // time its row scrolls back into view.
                NativeBannerAd ad = (NativeBannerAd) mList.get(position);

                // Unregister last ad
                ad.unregisterView();

                // Create native UI using the ad metadata.
                TextView nativeAdTitle = ad_view.nativeAdTitle;
                TextView nativeAdSocialContext = ad_view.nativeAdSocialContext;
                TextView nativeAdBody = ad_view.nativeAdBody;
                Button nativeAdCallToAction = ad_view.nativeAdCallToAction;

                // Set the AdOptionsView in the AdChoices container.
                AdOptionsView adOptionsView = new AdOptionsView(context, ad, ad_view.nativeAdContainer);
                // Emptying the container first keeps a recycled holder from collecting one
                // AdOptionsView for each bind.
                ad_view.adChoicesContainer.removeAllViews();
                ad_view.adChoicesContainer.addView(adOptionsView, 0);

                // Set the Text.
                nativeAdCallToAction.setText(ad.getAdCallToAction());
                // INVISIBLE rather than GONE keeps the button's space in the layout when the ad
                // has no call to action.
                nativeAdCallToAction.setVisibility(
                        ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdTitle.setText(ad.getAdvertiserName());
                nativeAdBody.setText(ad.getAdBodyText());
                nativeAdSocialContext.setText(ad.getAdSocialContext());
                ad_view.nativeAdSponsoredLabel.setText(ad.getSponsoredTranslation());

                // Only the call-to-action button is listed as clickable for the ad.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdCallToAction);

                // Binds the ad to this holder's adUnit, with nativeAdIcon as its icon view; the
                // unregisterView call above first releases any earlier view this ad was bound to.
                ad.registerViewForInteraction(
                        ad_view.adUnit,
                        ad_view.nativeAdIcon,
                        clickableViews);
            }
        }
    }

    /**
     * Used when the server sent no last message. If the local database has none for this
     * connection id, the row shows no message, date, border or tick.
     */
    void updateRowFromOffline(ViewHolder viewHolder, int position, String userId, ListChat.DataBean chatList) {
        //Fill the row from the last message stored locally....
        DatabaseHandler databaseHandler = new DatabaseHandler(context);
        // The key is the chat's own id, chatList.get_id(); a null result means nothing is stored
        // locally for this chat.
        ChatMessageModel chatMessageModel = databaseHandler.getLastMessageForConnectionId(chatList.get_id());
        if (chatMessageModel != null) {
            // A sub type not listed here leaves txtMessage unchanged, which on a recycled holder
            // is the previous row's text.
            switch (chatMessageModel.getSubType()) {
                case "new text":
                    viewHolder.txtMessage.setText(chatMessageModel.getContent());
                    break;

                case "sticker":
                    viewHolder.txtMessage.setText("Sticker");
                    break;

                case "gift":
                    viewHolder.txtMessage.setText("Gift");
                    break;

                case "image_sent":
                case "image_uploaded":
                    viewHolder.txtMessage.setText("Photo");
                    break;
            }

            //User-defined class for manipulating data time and date...
            Helper helper = new Helper();
            // The stored time is formatted directly, with no time-zone conversion, unlike the
            // server path in updateRowFromAPI.
            viewHolder.txtDate.setText(helper.getMessageTime(chatMessageModel.getTime()));

            // Offline rows use black_opacity_38 and server rows black_opacity_87, so the text
            // colour shows which source filled the row.
            viewHolder.txtMessage.setTextColor(context.getResources().getColor(R.color.black_opacity_38));

            viewHolder.imgUserProfile.setBorderWidth(0);

            // The tick shows only when the current user sent the stored message: a from value
            // equal to userId gives VISIBLE, any other sender gives GONE.
            if (userId.equals(chatMessageModel.getFrom())) {
                viewHolder.imgDeliveredStatus.setVisibility(View.VISIBLE);
            } else {
                viewHolder.imgDeliveredStatus.setVisibility(View.GONE);
            }

            viewHolder.imgDeliveredStatus.setImageResource(R.drawable.ic_message_delivered);
        } else {
            // A recycled holder would otherwise keep the previous chat's last message.
            viewHolder.txtMessage.setText("");
            viewHolder.txtDate.setText("");
            viewHolder.imgUserProfile.setBorderWidth(0);
            viewHolder.imgDeliveredStatus.setVisibility(View.GONE);
        }
    }

    /**
     * Fills a chat row from the server's last message. It needs getLastMessage() to be non-null,
     * which onBindViewHolder checks before calling it. The profile border and the tick both depend
     * on whether that message's id is already stored in the local database.
     */
    void updateRowFromAPI(ViewHolder viewHolder, int position, String userId, ListChat.DataBean chatList) {
        //Fill the row from the last message sent by the server....
        switch (chatList.getLastMessage().getSubType()) {
            case "new text":
                viewHolder.txtMessage.setText(chatList.getLastMessage().getText());
                break;

            case "sticker":
                viewHolder.txtMessage.setText("Sticker");
                break;

            case "gift":
                viewHolder.txtMessage.setText("Gift");
                break;

            case "image_sent":
            case "image_uploaded":
                viewHolder.txtMessage.setText("Photo");
                break;
        }

        //User-defined class for manipulating data time and date...
        Helper helper = new Helper();
        // The server timestamp is converted to the user's time zone before getMessageTime formats
        // it.
        String messageTime = helper.convertServerDateToUserTimeZone(chatList.getLastMessage().getLastMofified());
        viewHolder.txtDate.setText(helper.getMessageTime(messageTime));

        viewHolder.txtMessage.setTextColor(context.getResources().getColor(R.color.black_opacity_87));

        // A single database lookup drives both the tick and the border below.
        boolean messageStored = new DatabaseHandler(context).checkMessageIdExist(chatList.getLastMessage().get_id());

        if (!messageStored) {
            viewHolder.imgDeliveredStatus.setVisibility(View.GONE);
        } else {
            viewHolder.imgDeliveredStatus.setVisibility(View.VISIBLE);
        }

        // Worked case: an id not found locally gives a hidden tick and a border of width 2 in
        // package_text_color; a found id gives a visible tick and no border.
        if (!messageStored) {
            viewHolder.imgUserProfile.setBorderWidth(2);
            viewHolder.imgUserProfile.setBorderColor(context.getResources().getColor(R.color.package_text_color));
        } else {
            viewHolder.imgUserProfile.setBorderWidth(0);
        }

        // This replaces any ic_message_delivered icon left on the holder by an earlier offline
        // bind.
        viewHolder.imgDeliveredStatus.setImageResource(R.drawable.ic_message_sent);
    }

    @Override
    public int getItemCount() {
        // mListFiltered is the same list object as mList, so the count follows whatever
        // publishResults wrote there.
        return mListFiltered.size();
    }

    @Override
    public Filter getFilter() {
        // The filter is built only once, so its copy of the list is taken at the first call, and
        // elements added to mList after that never appear in filter results.
        if (chatListFilter == null) {
            chatListFilter = new ListFilter(this, mList);
        }
        return chatListFilter;
    }

    /**
     * Common holder for the inbox list..
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.img_user_profile)
        CircleImageView imgUserProfile;
        @BindView(R.id.txt_user_name)
        BariolBold txtUserName;
        @BindView(R.id.txt_message)
        BariolRegular txtMessage;
        @BindView(R.id.txt_date)
        BariolRegular txtDate;

        /**
         * The whole foreground layout is the tap target for a chat row.
         */
        @BindView(R.id.view_foreground)
        RelativeLayout viewForeground;
        @BindView(R.id.img_delivered_status)
        ImageView imgDeliveredStatus;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            viewForeground.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // NO_POSITION comes back when the row has no current adapter position; the instanceof
            // test also skips a position that now holds an ad.
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION && mList.get(position) instanceof ListChat.DataBean) {
                ListChat.DataBean chatList = (ListChat.DataBean) mList.get(position);
                chatOnClick.onChatClicked(chatList);
            }
        }
    }

    /**
     * Holder for ad rows; ButterKnife binds its views in the constructor, and onBindViewHolder
     * fills them and registers the ad.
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

    //Inner class for filtering the search list...
    private class ListFilter extends Filter {
        private final ChatAdapter adapter;
        /**
         * A separate copy, so clearing the shared list in publishResults does not lose the
         * elements that later searches run over.
         */
        private final List<Object> originalList;

        private ListFilter(ChatAdapter adapter, List<Object> originalList) {
            this.adapter = adapter;
            this.originalList = new LinkedList<>(originalList);
            // getItemCount keeps reading mList, which publishResults refills with filter output.
            mListFiltered = adapter.mList;
        }

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            // Android's Filter runs this on a worker thread; it reads only originalList, never the
            // shared list.
            ArrayList<Object> filtered = new ArrayList<>();
            FilterResults filterResults = new FilterResults();
            // The length check uses the raw query, so a query of only spaces trims to an empty
            // pattern, which every name contains, and all elements are kept.
            if (charSequence.length() == 0) {
                filtered.addAll(originalList);
            } else {
                // For example, a query of "  ANN" becomes "ann" and matches any chat whose
                // receiver or initiator name contains ann in any letter case.
                final String filterPattern = charSequence.toString().toLowerCase().trim();
                for (final Object object : originalList) {
                    if(object instanceof ListChat.DataBean) {
                        ListChat.DataBean chatList = (ListChat.DataBean) object;
                        if (String.valueOf(chatList.getReceivedUserId().getName()).toLowerCase().contains(filterPattern) ||
                                String.valueOf(chatList.getInitiatedUserId().getName()).toLowerCase().contains(filterPattern)) {
                            filtered.add(object);
                        }
                    } else {
                        // Elements that are not chats, such as ads, are always kept, whatever the
                        // query.
                        filtered.add(object);
                    }
                }
            }
            filterResults.values = filtered;
            filterResults.count = filtered.size();
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults results) {
            // mListFilterList is also mList and mListFiltered, so this rewrites the rows that
            // getItemCount and onBindViewHolder read, and the caller's list as well.
            adapter.mListFilterList.clear();
            adapter.mListFilterList.addAll(((ArrayList<Object>) results.values));
            // A full refresh, because the contents may have changed at any position.
            adapter.notifyDataSetChanged();
        }
    }
}
