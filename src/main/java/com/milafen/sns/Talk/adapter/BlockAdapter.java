/*
 * Shows blocked users in a RecyclerView, lets the user search them by first or last name, and
 * supports removing a row and putting it back in place. Rows are drawn from blockFilterList, which
 * starts as the very list the caller passed in. The first getFilter call makes a ListFilter
 * holding its own copy of the rows; each search runs over that copy, and publishResults refills
 * blockFilterList in place. removeItem and restoreItem edit both the displayed list and the copy,
 * so later searches see those edits. Tapping a row reports the blocked user's id through
 * BlockOnClick.
 */
package com.milafen.sns.Talk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.helper.onClickInterface.BlockOnClick;
import com.milafen.sns.Talk.util.ui.imageView.CircleImageView;
import com.milafen.sns.Talk.util.ui.textView.BariolBold;
import com.milafen.sns.Talk.util.ui.textView.BariolRegular;
import com.milafen.sns.Talk.util.web.response.GetBlockedUserList;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BlockAdapter extends RecyclerView.Adapter<BlockAdapter.ViewHolder> implements Filterable {
    private static final String TAG = "SelectBlockList";

    private Context context;
    /**
     * blockListOriginal and blockFilterList both refer to the caller's list object;
     * blockListFiltered holds the newest search result.
     */
    private List<GetBlockedUserList.DataBean> blockListOriginal, blockListFiltered, blockFilterList;
    private ListFilter blockListFilter;
    BlockOnClick blockOnClick;

    public BlockAdapter(Context context, List<GetBlockedUserList.DataBean> userListOriginal, BlockOnClick blockOnClick) {
        this.context = context;
        this.blockListOriginal = userListOriginal;
        this.blockFilterList = userListOriginal;
        this.blockOnClick = blockOnClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_follwer, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The name is first name, a space, then last name; a null part shows as "null" through
        // string concatenation.
        holder.txtUserName.setText(blockFilterList.get(position).getFname() + " " + blockFilterList.get(position).getLname());
        // Glide shows sample_profile_pic while the image loads and also when loading fails.
        Glide.with(context).load(blockFilterList.get(position).getUserImageUrl()).error(R.drawable.sample_profile_pic).placeholder(R.drawable.sample_profile_pic).into(holder.imgUserProfile);
        holder.txtCountry.setText(blockFilterList.get(position).getUserRegion());

    }


    @Override
    public int getItemCount() {
        return blockFilterList.size();
    }


    @Override
    public Filter getFilter() {
        // The filter is built once, on the first call, from the rows present at that moment.
        if (blockListFilter == null)
            blockListFilter = new ListFilter(this, blockListOriginal);

        return blockListFilter;
    }

    /**
     * Being an inner class, the holder reads the adapter's current blockFilterList when clicked,
     * so it sees rows changed by searches or removals.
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

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            viewForeground.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // During adapter changes the holder can have no position; the click is then ignored
            // rather than indexing the list with -1.
            int position = getPosition();
            if (position == RecyclerView.NO_POSITION)
                return;
            // The id is stored as a string and parsed to int, so an id that is not a number throws
            // NumberFormatException here.
            blockOnClick.blockedProfile(Integer.parseInt(blockFilterList.get(position).getBlockUserId()));
        }
    }


    //Filter class
    private class ListFilter extends Filter {
        private final BlockAdapter adapter;
        private final List<GetBlockedUserList.DataBean> originalList;

        private ListFilter(BlockAdapter adapter, List<GetBlockedUserList.DataBean> originalList) {
            this.adapter = adapter;
            // This copies the rows; removeItem and restoreItem keep the copy in step with the
            // displayed list.
            this.originalList = new CopyOnWriteArrayList<>(originalList);
            blockListFiltered = new ArrayList<>();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // A new result list is made on every run, so an earlier run's results stay untouched.
            blockListFiltered = new ArrayList<>();
            final FilterResults results = new FilterResults();
            // An empty query puts every row of the copy back on screen.
            if (constraint.length() == 0) {
                blockListFiltered.addAll(originalList);
            } else {
                // The query is lowercased and trimmed, while names are only lowercased, so "  ann
                // " becomes "ann" and matches the first name "Joanna".
                final String filterPattern = constraint.toString().toLowerCase().trim();
                for (final GetBlockedUserList.DataBean blockedUser : originalList) {
                    // String.valueOf turns a null name into "null", so such a user matches a query
                    // like "nul".
                    if (String.valueOf(blockedUser.getFname()).toLowerCase().contains(filterPattern) || String.valueOf(blockedUser.getLname()).toLowerCase().contains(filterPattern))
                        blockListFiltered.add(blockedUser);
                }

            }
            results.values = blockListFiltered;
            results.count = blockListFiltered.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The displayed list is cleared and refilled rather than replaced, so the caller's
            // list, being the same object, also ends up holding only the matches; the cast holds
            // because performFiltering always stores an ArrayList.
            adapter.blockFilterList.clear();
            adapter.blockFilterList.addAll((ArrayList<GetBlockedUserList.DataBean>) results.values);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The argument is a position in the displayed list; the same row object is then dropped from
     * the search copy, so clearing the search does not bring it back.
     */
    public void removeItem(int viewHolder) {
        GetBlockedUserList.DataBean removed = blockFilterList.remove(viewHolder);
        if (blockListFilter != null)
            blockListFilter.originalList.remove(removed);
        notifyItemRemoved(viewHolder);

    }

    /**
     * Returns the live displayed list, so changes made through it affect what the adapter shows.
     */
    public List<GetBlockedUserList.DataBean> getData() {
        return blockFilterList;

    }
    public void restoreItem(GetBlockedUserList.DataBean item, int position) {
        blockFilterList.add(position, item);
        if (blockListFilter != null) {
            // The row goes into the copy just before whichever row now follows it on screen, or at
            // the end if it is last or that follower is absent; for example, with displayed and
            // copy both [A, C], restoring B at 1 gives [A, B, C] in both.
            int index = position + 1 < blockFilterList.size() ? blockListFilter.originalList.indexOf(blockFilterList.get(position + 1)) : -1;
            if (index < 0)
                blockListFilter.originalList.add(item);
            else
                blockListFilter.originalList.add(index, item);
        }
        // notify item added by position
        notifyItemInserted(position);

    }
}
