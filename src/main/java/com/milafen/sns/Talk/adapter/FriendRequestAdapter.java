/*
 * Shows pending friend requests in a RecyclerView and filters them by user name. Rows come from
 * one caller-supplied list of objects that may hold request beans or ad views; the adapter reads
 * rows from mList and counts them from mListFilterList, and both are the same list object. Each
 * request row shows the other party, meaning whichever user the current user (read from shared
 * preferences) is not the initiator of. It then adds a last-message preview, taken from the server
 * bean when present or else from the local database. The filter copies the list once and, on each
 * run, rewrites the shared list in place before redrawing all rows; taps on request rows go to the
 * PendingRequestOnClick callback.
 */
package com.milafen.sns.Talk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.app.AppConfig;
import com.milafen.sns.Talk.helper.Helper;
import com.milafen.sns.Talk.helper.SharedPreferenceHelper;
import com.milafen.sns.Talk.helper.onClickInterface.PendingRequestOnClick;
import com.milafen.sns.Talk.model.ChatMessageModel;
import com.milafen.sns.Talk.offline.DatabaseHandler;
import com.milafen.sns.Talk.util.ui.imageView.CircleImageView;
import com.milafen.sns.Talk.util.ui.textView.BariolBold;
import com.milafen.sns.Talk.util.ui.textView.BariolRegular;
import com.milafen.sns.Talk.util.web.response.socket.ListChat;
import com.facebook.ads.AdView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class FriendRequestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    private static final String TAG = FriendRequestAdapter.class.getSimpleName();
    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int ITEM_TYPE_NORMAL = 0;
    private static final int ITEM_TYPE_BANNER_AD = 1;
    private Context context;
    /**
     * The list handed in by the caller; onBindViewHolder and onClick read rows from it by adapter
     * position.
     */
    private ArrayList<Object> mList;
    /**
     * Working list for a filter run; performFiltering replaces it with a new ArrayList each time
     * and hands it over as the result values.
     */
    private ArrayList<Object> mListFiltered;
    /**
     * Same list object as mList after construction; its size is the item count, and publishResults
     * clears and refills it, so filtering also changes what mList holds.
     */
    private ArrayList<Object> mListFilterList;
    /**
     * Created on the first getFilter call and reused after that.
     */
    private ListFilter friendListFilter;
    PendingRequestOnClick pendingRequestOnClick;

    /**
     * No copy is made: all three list fields point to the caller's list, so the caller's own
     * changes show up once it calls a notify method, and filtering rewrites that same list.
     */
    public FriendRequestAdapter(Context context, List<ListChat.DataBean> dataBeans, PendingRequestOnClick pendingRequestOnClick, ArrayList<Object> mList) {
        this.context = context;
        this.pendingRequestOnClick = pendingRequestOnClick;
        this.mList = mList;
        this.mListFiltered = mList;
        this.mListFilterList = mList;
    }

    @Override
    public int getItemViewType(int position) {
        return ITEM_TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than the banner code inflates the pending-friend row.
        if (viewType != ITEM_TYPE_BANNER_AD) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_pending_friends, parent, false);

            return new ViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_advertistment, parent, false);
            return new AdViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case ITEM_TYPE_BANNER_AD:
                AdViewHolder adViewHolder = (AdViewHolder) holder;
                // In a banner row the list slot holds the AdView itself, which is moved into the
                // recycled row container.
                AdView adView = (AdView) mList.get(position);
                ViewGroup parent = (ViewGroup) adViewHolder.itemView;

                // detach the ad view from any previous row before adding it to this one
                if (parent.getChildCount() > 0) {
                    parent.removeAllViews();
                }
                // A view can have only one parent; addView throws IllegalStateException if the ad
                // view is still attached to the row it was shown in before.
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                adView.loadAd();
                parent.addView(adView);

                break;
            case ITEM_TYPE_NORMAL:
                final ListChat.DataBean model = (ListChat.DataBean) mList.get(position);
                ViewHolder friendListHolder = (ViewHolder) holder;

                // Id of the signed-in user, or "0" if none is stored.
                String current_user_id = new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.socketUserId, "0");
                // Hidden first because rows are recycled: when no local last message is found
                // below, nothing else resets the tick left over from the previous row.
                friendListHolder.imgDeliveredStatus.setVisibility(View.GONE);
                // When the current user sent the request, the row describes the receiver;
                // otherwise it describes the initiator. The name text is built as first name, a
                // comma, then age.
                if (current_user_id.equals(model.getInitiatedUserId().get_id())) {
                    friendListHolder.txtUserName.setText(new Helper().getFirstName(model.getReceivedUserId().getName()) + ", " + model.getReceivedUserId().getAge());
                    // The country text is only a default; a last-message preview found below
                    // overwrites the same text view.
                    friendListHolder.txtCountry.setText(new Helper().getCountryNameByLocale(context, model.getReceivedUserId().getCountry()));
                    friendListHolder.txtDate.setText(new Helper().getMessageTime(model.getCreatedAt()));
                    // Preview source: the lastMessage on the server bean if present, otherwise the
                    // newest message stored locally for this connection id.
                    if (model.getLastMessage() != null) {
                        updateRowFromAPI(friendListHolder, position, current_user_id, model);
                    } else {
                        updateRowFromOffline(friendListHolder, position, current_user_id, model);
                    }
                    // If the image fails to load, the sample profile drawable is shown instead.
                    Glide.with(context)
                            .load(model.getReceivedUserId().getImage())
                            .error(R.drawable.sample_profile_pic)
                            .into(friendListHolder.imgUserProfile);
                } else {
                    // Same steps as the branch above, using the initiator's details.
                    friendListHolder.txtUserName.setText(new Helper().getFirstName(model.getInitiatedUserId().getName()) + ", " + model.getInitiatedUserId().getAge());
                    friendListHolder.txtCountry.setText(new Helper().getCountryNameByLocale(context, model.getInitiatedUserId().getCountry()));
                    friendListHolder.txtDate.setText(new Helper().getMessageTime(model.getCreatedAt()));

                    if (model.getLastMessage() != null) {
                        updateRowFromAPI(friendListHolder, position, current_user_id, model);
                    } else {
                        updateRowFromOffline(friendListHolder, position, current_user_id, model);
                    }
                    Glide.with(context)
                            .load(model.getInitiatedUserId().getImage())
                            .error(R.drawable.sample_profile_pic)
                            .into(friendListHolder.imgUserProfile);
                }
                break;

        }
    }

    /**
     * Looks up the newest locally stored message for the request's connection id and, if one
     * exists, puts its preview and time in the row; if none exists, the row keeps the country and
     * creation date set by onBindViewHolder.
     */
    void updateRowFromOffline(final ViewHolder friendListHolder, int position, String current_user_id, ListChat.DataBean dataBean) {
        DatabaseHandler databaseHandler = new DatabaseHandler(context);
        ChatMessageModel lastMessageForConnection = databaseHandler.getLastMessageForConnectionId(dataBean.get_id());
        if (lastMessageForConnection != null) {
            // Subtypes other than the five listed leave the country text unchanged, though time,
            // colour and tick are still updated below.
            switch (lastMessageForConnection.getSubType()) {
                case "new text":
                    friendListHolder.txtCountry.setText(lastMessageForConnection.getContent());
                    break;
                case "sticker":
                    friendListHolder.txtCountry.setText("Sticker");
                    break;
                case "image_sent":
                    friendListHolder.txtCountry.setText("Photo");
                    break;
                case "gift":
                    friendListHolder.txtCountry.setText("Gift");
                    break;
                case "image_uploaded":
                    friendListHolder.txtCountry.setText("Photo");
                    break;
            }
            friendListHolder.txtDate.setText(new Helper().getMessageTime(lastMessageForConnection.getTime()));
            friendListHolder.txtCountry.setTextColor(context.getResources().getColor(R.color.black_opacity_38));
            friendListHolder.imgUserProfile.setBorderWidth(0);
            // The tick shows only when the stored message was sent by the current user; a message
            // from the other party hides it.
            friendListHolder.imgDeliveredStatus.setVisibility(current_user_id.equals(lastMessageForConnection.getFrom()) ? View.VISIBLE : View.GONE);
            friendListHolder.imgDeliveredStatus.setImageResource(R.drawable.ic_message_delivered);
        }
    }

    /**
     * Fills the preview from the server bean's lastMessage, which the caller has already checked
     * is non-null. The time is converted from the server date to the user's time zone before
     * formatting.
     */
    void updateRowFromAPI(final ViewHolder friendListHolder, int position, String current_user_id, ListChat.DataBean dataBean) {
        switch (dataBean.getLastMessage().getSubType()) {
            case "new text":
                friendListHolder.txtCountry.setText(dataBean.getLastMessage().getText());
                break;
            case "sticker":
                friendListHolder.txtCountry.setText("Sticker");
                break;
            case "image_sent":
                friendListHolder.txtCountry.setText("Photo");
                break;
            case "gift":
                friendListHolder.txtCountry.setText("Gift");
                break;
            case "image_uploaded":
                friendListHolder.txtCountry.setText("Photo");
                break;
        }
        friendListHolder.txtDate.setText(new Helper().getMessageTime(new Helper().convertServerDateToUserTimeZone(dataBean.getLastMessage().getLastMofified())));
        friendListHolder.txtCountry.setTextColor(context.getResources().getColor(R.color.black_opacity_87));
        // The message counts as delivered when its id already exists in the local database. If so,
        // the tick shows and the avatar border is removed; if not, a border of width 2 in
        // package_text_color marks the row.
        boolean isDelivered = new DatabaseHandler(context).checkMessageIdExist(dataBean.getLastMessage().get_id());
        friendListHolder.imgDeliveredStatus.setVisibility(isDelivered ? View.VISIBLE : View.GONE);
        if (!isDelivered) {
            friendListHolder.imgUserProfile.setBorderWidth(2);
            friendListHolder.imgUserProfile.setBorderColor(context.getResources().getColor(R.color.package_text_color));
        } else {
            friendListHolder.imgUserProfile.setBorderWidth(0);
        }
        // Unlike the offline path, this path sets the sent icon whether or not the tick is
        // visible.
        friendListHolder.imgDeliveredStatus.setImageResource(R.drawable.ic_message_sent);
    }

    @Override
    public int getItemCount() {
        // Counts mListFilterList, the same object that mList reads from, so bound positions stay
        // within the filtered rows.
        return mListFilterList.size();
    }

    /**
     * Pending-friend row holder; ButterKnife.bind fills its view fields through the generated
     * binding class.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.img_user_profile)
        CircleImageView imgUserProfile;
        @BindView(R.id.txt_user_name)
        BariolBold txtUserName;
        @BindView(R.id.txt_country)
        BariolRegular txtCountry;
        @BindView(R.id.txt_date)
        BariolRegular txtDate;
        @BindView(R.id.view_foreground)
        RelativeLayout viewForeground;
        @BindView(R.id.img_delivered_status)
        ImageView imgDeliveredStatus;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Only the foreground layout takes taps, not the whole item view.
            viewForeground.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION comes back when the holder is no longer tied to an adapter position,
            // such as during removal; the instanceof check keeps non-request entries out of the
            // callback.
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION && mList.get(position) instanceof ListChat.DataBean) {
                ListChat.DataBean dataBean = (ListChat.DataBean) mList.get(position);
                pendingRequestOnClick.onFriendClicked(dataBean);
            }
        }
    }


    /**
     * Filters request rows by name against a copy of the list taken when the filter is created.
     */
    private class ListFilter extends Filter {
        private final FriendRequestAdapter adapter;
        private final List<Object> originalList;

        private ListFilter(FriendRequestAdapter adapter, List<Object> originalList) {
            this.adapter = adapter;
            // A separate copy is needed because publishResults clears the adapter's list, which is
            // the same object passed in here; filtering that cleared list would return nothing.
            this.originalList = new LinkedList<>(originalList);
            // From here on mListFiltered is a separate list. It is replaced with a new list on
            // every filtering run.
            mListFiltered = new ArrayList<>();
        }

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {

            mListFiltered = new ArrayList<>();
            final FilterResults results = new FilterResults();

            // The length test runs before trim, so a blank query like "   " becomes "" and every
            // row passes, since contains("") is always true.
            if (charSequence.length() == 0) {
                mListFiltered.addAll(originalList);
            } else {
                // Example: the query " AN" becomes the pattern "an".
                final String filterPattern = charSequence.toString().toLowerCase().trim();
                for (Object dataBean : originalList) {
                    if (dataBean instanceof ListChat.DataBean) {
                        ListChat.DataBean user = (ListChat.DataBean) dataBean;
                        // A row matches when either party's name contains the pattern, ignoring
                        // case; for example, "an" keeps a request whose receiver is "Brian" even
                        // if the initiator is "Zoe".
                        if (String.valueOf(user.getReceivedUserId().getName()).toLowerCase().contains(filterPattern) || String.valueOf(user.getInitiatedUserId().getName()).toLowerCase().contains(filterPattern)) {
                            mListFiltered.add(dataBean);
                        }
                    } else {
                        // Entries that are not request beans, such as ads, always stay in the
                        // result.
                        mListFiltered.add(dataBean);
                    }
                }
            }
            results.values = mListFiltered;
            results.count = mListFiltered.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Clears and refills the adapter's shared list in place, so mList, getData and the
            // item count all see the filtered rows; a full notify follows because no per-item
            // change information is kept.
            adapter.mListFilterList.clear();
            adapter.mListFilterList.addAll((ArrayList<Object>) filterResults.values);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public Filter getFilter() {
        // The copy made by the ListFilter constructor here is the source for every later filter
        // run, so items added to the list after this first call are not searched.
        if (friendListFilter == null) {
            friendListFilter = new ListFilter(this, mList);
        }
        return friendListFilter;
    }

    /**
     * Returns the live shared list, not a copy; changes made through it affect the rows shown.
     */
    public List<Object> getData() {
        return mListFilterList;
    }

    /**
     * Holder for banner rows; onBindViewHolder uses its item view as the container for the AdView.
     */
    class AdViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ad_card_view)
        LinearLayout adCardView;

        AdViewHolder(View itemView) {
            super(itemView);
        }
    }
}
