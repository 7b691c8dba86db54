/*
 * Shows a list of followers as rows with name, region and photo, and narrows them by first name
 * through a Filter. The constructor shares the caller's list as the shown list. getFilter takes a
 * private snapshot, performFiltering builds a new list from it on a worker thread, and
 * publishResults copies that result into the shown list. removeItem and restoreItem edit the shown
 * list and the snapshot together. They keep the filter in step with swipe-style delete and undo,
 * and a row click passes the follower's id to the callback.
 */
package com.milafen.sns.Talk.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.helper.onClickInterface.FollowerOnClick;
import com.milafen.sns.Talk.util.ui.imageView.CircleImageView;
import com.milafen.sns.Talk.util.ui.textView.BariolBold;
import com.milafen.sns.Talk.util.ui.textView.BariolRegular;
import com.milafen.sns.Talk.util.web.response.GetFollowingUsersResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FollowersAdapter extends RecyclerView.Adapter<FollowersAdapter.ViewHolder> implements Filterable {


    private static final String TAG = "SelectfollowerList";
    /**
     * This is the list read by binding, counting and clicks; it is the caller's own list object,
     * so publishResults rewrites the caller's list too.
     */
    private List<GetFollowingUsersResponse.DataBean> followerFilterList;
    private Context context;
    private FollowersAdapter.ListFilter followerListFilter;
    /**
     * Replaced on every filter run, so it holds only the latest result.
     */
    private List<GetFollowingUsersResponse.DataBean> followerListFiltered;
    private List<GetFollowingUsersResponse.DataBean> followerListOriginal;
    FollowerOnClick followerOnClick;


    public FollowersAdapter(Context context, List<GetFollowingUsersResponse.DataBean> followers, FollowerOnClick followerOnClick) {
        this.context = context;
        // The original and displayed fields both point to followers. Only the filter takes
        // its own copy.
        this.followerListOriginal = followers;
        this.followerFilterList = followers;
        this.followerOnClick = followerOnClick;
    }


    @Override
    public FollowersAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_follwer, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(final FollowersAdapter.ViewHolder holder, final int position) {
        // The first and last names are joined with one space; a null part appears as the text
        // "null" through string concatenation.
        holder.txtUserName.setText(followerFilterList.get(position).getFname() + " " + followerFilterList.get(position).getLname());
        holder.txtCountry.setText(followerFilterList.get(position).getUserRegion());
        // If the image fails to load, the sample profile drawable is shown instead.
        Glide.with(context).load(followerFilterList.get(position).getUserImageUrl()).error(R.drawable.sample_profile_pic).into(holder.imgUserProfile);

    }

    @Override
    public int getItemCount() {
        return followerFilterList.size();
    }

    @Override
    public Filter getFilter() {
        // The filter is built once, on the first call, and copies the list at that moment. Items
        // removed or restored through this adapter are applied to that copy as well.
        if (followerListFilter == null) {
            followerListFilter = new ListFilter(this, followerListOriginal);
        }
        return followerListFilter;
    }

    public void removeItem(int position) {
        // List.remove(int) returns the removed follower. It is then removed from the snapshot by
        // equals, so clearing the query later does not bring it back.
        GetFollowingUsersResponse.DataBean removed = followerFilterList.remove(position);
        if (followerListFilter != null) {
            followerListFilter.originalList.remove(removed);
        }
        // notify the item removed by position
        // to perform recycler view delete animations
        // NOTE: don't call notifyDataSetChanged()
        notifyItemRemoved(position);
    }

    public List<GetFollowingUsersResponse.DataBean> getData() {
        return followerFilterList;
    }

    public void restoreItem(GetFollowingUsersResponse.DataBean item, int position) {
        followerFilterList.add(position, item);
        if (followerListFilter != null) {
            List<GetFollowingUsersResponse.DataBean> snapshot = followerListFilter.originalList;
            // The item goes into the snapshot just before whichever follower now follows it in the
            // shown list. Example: snapshot [A,C,D], shown [A,D], restore B at 1 gives shown
            // [A,B,D]; D sits at snapshot index 2, so the snapshot becomes [A,C,B,D]. If nothing
            // follows B, or that follower is not found, B is appended.
            int next = position + 1 < followerFilterList.size() ? snapshot.indexOf(followerFilterList.get(position + 1)) : -1;
            snapshot.add(next < 0 ? snapshot.size() : next, item);
        }
        // notify item added by position
        notifyItemInserted(position);
    }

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

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            viewForeground.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The holder may have no position while its row is being removed or laid out, and then
            // the click is ignored.
            int position = getPosition();
            if (position == RecyclerView.NO_POSITION)
                return;
            // Integer.parseInt throws NumberFormatException if the user id is not a plain decimal
            // integer.
            followerOnClick.followerProfile(Integer.parseInt(followerFilterList.get(position).getUserId()));
        }


    }

    /**
     * Android runs performFiltering on a worker thread and publishResults on the UI thread. Each
     * run builds its own result list.
     */
    private class ListFilter extends Filter {

        private final FollowersAdapter adapter;

        private final List<GetFollowingUsersResponse.DataBean> originalList;

        private ListFilter(FollowersAdapter adapter, List<GetFollowingUsersResponse.DataBean> originalList) {
            this.adapter = adapter;
            // The copy-on-write list lets performFiltering iterate on the worker thread while
            // removeItem or restoreItem change it on the UI thread, without a
            // ConcurrentModificationException.
            this.originalList = new CopyOnWriteArrayList<>(originalList);
            // Each run's result is an ArrayList, which the cast in publishResults relies on.
            followerListFiltered = new ArrayList<>();
        }

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            followerListFiltered = new ArrayList<>();
            final FilterResults results = new FilterResults();
            // An empty query returns the whole snapshot, which restores every follower not removed
            // through the adapter.
            if (charSequence.length() == 0) {
                followerListFiltered.addAll(originalList);

            } else {
                final String filterPattern = charSequence.toString().toLowerCase().trim();
                for (final GetFollowingUsersResponse.DataBean follower : originalList) {
                    // Only the first name is matched, as a case-insensitive substring. For
                    // example, " An" becomes "an" and matches "Dan"; a null first name is tested
                    // as the text "null".
                    if (String.valueOf(follower.getFname()).toLowerCase().contains(filterPattern)) {
                        followerListFiltered.add(follower);
                    }
                }
            }
            results.values = followerListFiltered;
            results.count = followerListFiltered.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            adapter.followerFilterList.clear();
            adapter.followerFilterList.addAll((ArrayList<GetFollowingUsersResponse.DataBean>) filterResults.values);
            // Matches can appear or vanish anywhere in the list, so the whole list is refreshed
            // rather than single positions.
            adapter.notifyDataSetChanged();
        }
    }


}
