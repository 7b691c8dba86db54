/*
 * Shows notification records in a RecyclerView, with a search over titles and removal or
 * reinsertion by position. Rows are drawn from notificationFilterList, which is the same list
 * object the caller passed in. ListFilter searches its own copy and writes the matches back into
 * that list, so the caller's list changes too. Row clicks pass the record at the clicked position
 * to the NotificationOnClick given to the constructor.
 */
package com.milafen.sns.Talk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.helper.Helper;
import com.milafen.sns.Talk.util.ui.imageView.RoundedImageView;
import com.milafen.sns.Talk.util.ui.textView.BariolBold;
import com.milafen.sns.Talk.util.ui.textView.BariolRegular;
import com.milafen.sns.Talk.util.web.response.GetNotifications;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class NotificationsAdapter extends RecyclerView.Adapter<NotificationsAdapter.ViewHolder> implements Filterable {

    private static final String TAG = "NotificationsAdapter";
    private Context context;
    private List<GetNotifications.DataBean> notificationListOriginal;
    private List<GetNotifications.DataBean> notificationFilterList;
    private List<GetNotifications.DataBean> notificationListFiltered;
    private ListFilter notificationListFilter;
    NotificationOnClick notificationOnClick;

    public NotificationsAdapter(Context context,
                             List<GetNotifications.DataBean> notificationListOriginal,NotificationOnClick notificationOnClick) {
        this.context = context;
        this.notificationListOriginal = notificationListOriginal;
        // Both fields refer to one list, so publishResults, removeItem and restoreItem also change
        // the caller's list.
        this.notificationFilterList = notificationListOriginal;
        this.notificationOnClick = notificationOnClick;
    }

    @NonNull
    @Override
    public NotificationsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View Itemview= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_notification,parent,false);
        return new NotificationsAdapter.ViewHolder(Itemview);
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationsAdapter.ViewHolder holder, int position) {

        // Records of type "REQUEST" show their title with its case changed by Helper, plus a
        // country name looked up from sub_title. Any other type shows the app name, with the
        // record's title moved to the subtitle. getType must not return null, or equals throws.
        if(notificationFilterList.get(position).getType().equals("REQUEST")){
            holder.txtTitle.setText(new Helper().changeStringCase(notificationFilterList.get(position).getTitle()));
            String countryName = new Helper().getCountryNameByLocale(context,notificationFilterList.get(position).getSub_title());
            holder.txtSubTitle.setText(countryName);
        }else{
            holder.txtTitle.setText(context.getResources().getString(R.string.app_name));
            holder.txtSubTitle.setText(notificationFilterList.get(position).getTitle());
        }

        holder.txtContent.setText(notificationFilterList.get(position).getContent());
        String date=new Helper().getNotificationTimeText(notificationFilterList.get(position).getUpdated_at());
        holder.txtDate.setText(date);

        // Uses rounded corners of 10 pixels, and the default notification icon shows until the
        // image loads.
        Glide.with(context).load(notificationFilterList.get(position).getImage_url())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(10)))
                .placeholder(R.drawable.ic_notification_default)
                .into(holder.imgImage);
    }

    @Override
    public int getItemCount() {
        return notificationFilterList.size();
    }

    public interface NotificationOnClick{
        void notificationClicked(GetNotifications.DataBean dataBean);
    }

    @Override
    public Filter getFilter() {
        // The filter is made on first use and then reused. Its copy of the records is taken at
        // that moment, so records added or removed afterwards are not searched.
        if(notificationListFilter==null){
            notificationListFilter=new ListFilter(this,notificationListOriginal);
        }
        return notificationListFilter;
    }


    private class ListFilter extends Filter{
        private final List<GetNotifications.DataBean> originalList;
        private final NotificationsAdapter adapter;

        private ListFilter(NotificationsAdapter adapter, List<GetNotifications.DataBean> originalList){
            super();
            this.adapter=adapter;
            // A separate copy is needed because publishResults clears the adapter's list, which is
            // the same object as the one passed in.
            this.originalList=new LinkedList<>(originalList);
            notificationListFiltered=new ArrayList<>();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            final ArrayList<GetNotifications.DataBean> notificationListFiltered=new ArrayList<>();
            FilterResults results=new FilterResults();

            // constraint must not be null. An empty constraint returns every record. Otherwise the
            // pattern is lowercased and trimmed, so "  Hello " becomes "hello". A constraint of
            // only spaces trims to an empty pattern, which every title contains.
            if (constraint.length()==0){
                notificationListFiltered.addAll(originalList);
            }else{
                String filterPattern=constraint.toString().toLowerCase().trim();
                for (GetNotifications.DataBean notification :originalList
                ) {
                    // String.valueOf turns a null title into the text "null" instead of throwing,
                    // so such records match patterns like "nul".
                    if(String.valueOf(notification.getTitle()).toLowerCase().contains(filterPattern)){
                        notificationListFiltered.add(notification);
                    }
                }
            }

            results.values=notificationListFiltered;
            results.count=notificationListFiltered.size();

            return  results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread. The contents are replaced in place, so the caller's list,
            // being the same object, ends up holding only the matches.
            adapter.notificationFilterList.clear();
            adapter.notificationFilterList.addAll((ArrayList<GetNotifications.DataBean>) results.values);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Removes the row from the displayed list and animates only that row. restoreItem(item, 3)
     * after removeItem(3) puts the record back in its old place.
     */
    public void removeItem(int position) {
            notificationFilterList.remove(position);
            notifyItemRemoved(position);
    }

    public List<GetNotifications.DataBean> getData() {
        // Returns the live list, not a copy.
        return notificationFilterList;
    }

    public void restoreItem(GetNotifications.DataBean item, int position) {
        notificationFilterList.add(position, item);
        notifyItemInserted(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.img_image)
        RoundedImageView imgImage;

        @BindView(R.id.txt_title)
        BariolBold txtTitle;

        @BindView(R.id.txt_sub_title)
        BariolBold txtSubTitle;

        @BindView(R.id.txt_content)
        BariolRegular txtContent;

        @BindView(R.id.txt_date)
        BariolRegular txtDate;

        ViewHolder(View itemView){
            super(itemView);
            ButterKnife.bind(this,itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition reports NO_POSITION while the holder is being removed or
                    // a layout is pending. This check stops a click in that window from reading
                    // index -1.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        notificationOnClick.notificationClicked(notificationFilterList.get(position));
                    }
                }
            });
        }



    }



}
