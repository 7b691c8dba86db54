/*
 * Shows a filterable list of countries in a RecyclerView and reports the tapped one to a
 * CountryPickerListener. Binding, item count and clicks all read followerFilterList, so the rows
 * shown and the country a tap returns both come from whatever the filter last published.
 * ListFilter is built once by getFilter, matches names on a worker thread against a snapshot taken
 * at that first call, then replaces the contents of followerFilterList on the main thread.
 * removeItem and restoreItem edit that same list directly and post single-row change notices.
 */
package com.milafen.sns.Talk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.dialogs.DialogCountryPicker;
import com.milafen.sns.Talk.model.CountryLanguages;
import com.milafen.sns.Talk.util.ui.textView.BariolRegular;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CountryPickerAdapter extends RecyclerView.Adapter<CountryPickerAdapter.ViewHolder>
        implements Filterable {

    private static final String TAG = "CountryPickerAdapter";
    private List<CountryLanguages> followerListOriginal;
    private List<CountryLanguages> followerFilterList;
    private ListFilter followerListFilter;
    private List<CountryLanguages> followerListFiltered;
    private Context context;
    DialogCountryPicker.CountryPickerListener countryPickerListener;

    public CountryPickerAdapter(Context context, List<CountryLanguages> followerList, DialogCountryPicker.CountryPickerListener countryPickerListener) {
        this.context = context;
        // Both list fields point at the one list object passed in, so clearing or editing
        // followerFilterList in publishResults, removeItem or restoreItem also changes
        // followerListOriginal and the caller's list.
        this.followerListOriginal = followerList;
        this.followerFilterList = followerList;
        this.countryPickerListener = countryPickerListener;

    }

    @Override
    public CountryPickerAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, final int i) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_country_picker, parent, false);
        return new CountryPickerAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CountryPickerAdapter.ViewHolder viewHolder, final int position) {
        viewHolder.txtItemName.setText(followerFilterList.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return followerFilterList.size();
    }

    @Override
    public Filter getFilter() {
        // The filter is created on the first call only, and its originalList copy is taken then,
        // so items added or removed afterwards are not seen by later filtering.
        if (followerListFilter == null) {
            followerListFilter = new ListFilter(this, followerListOriginal);
        }
        return followerListFilter;
    }

    /**
     * position must be in 0..size-1 of the shown list or List.remove throws; the notice lets
     * RecyclerView animate just that row.
     */
    public void removeItem(int position) {
        followerFilterList.remove(position);
        // notify the item removed by position
        notifyItemRemoved(position);
    }

    public List<CountryLanguages> getData() {
        return followerFilterList;
    }

    /**
     * position may be 0..size of the shown list, where size appends the model at the end.
     */
    public void restoreItem(CountryLanguages model, int position) {
        followerFilterList.add(position, model);
        // notify item added by position
        notifyItemInserted(position);
    }

    /**
     * ViewHolder is an inner, non-static class so its click listener can read the adapter's
     * countryPickerListener and followerFilterList.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_item_name)
        BariolRegular txtItemName;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition returns NO_POSITION while the row is being removed or a
                    // data change is not yet laid out; the early return avoids reading the list at
                    // -1.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    countryPickerListener.onCountrySelected(followerFilterList.get(position));
                }
            });
        }
    }

    private class ListFilter extends Filter {
        private final CountryPickerAdapter adapter;
        private final List<CountryLanguages> originalList;

        private ListFilter(CountryPickerAdapter adapter, List<CountryLanguages> originalList) {
            this.adapter = adapter;
            // The list is copied into a LinkedList so filtering works on a fixed snapshot that
            // later clears of followerFilterList do not empty.
            this.originalList = new LinkedList<>(originalList);
            followerListFiltered = new ArrayList<>();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // followerListFiltered gets a new list on every call, so the list handed to an
            // earlier publishResults is never changed while it is being copied.
            followerListFiltered = new ArrayList<>();
            final FilterResults results = new FilterResults();

            // An empty query returns every country; a query of only spaces trims to an empty
            // pattern, which contains() finds in every name, so it gives the same result.
            if (constraint.length() == 0) {
                followerListFiltered.addAll(originalList);
            } else {
                // Matching is a case-insensitive substring search: the query " Ger " becomes "ger"
                // and keeps both "Germany" and "Niger".
                final String filterPattern = constraint.toString().toLowerCase().trim();
                for (final CountryLanguages item : originalList) {
                    if (String.valueOf(item.getName()).toLowerCase().contains(filterPattern)) {
                        followerListFiltered.add(item);
                    }
                }
            }
            results.values = followerListFiltered;
            results.count = followerListFiltered.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the main thread; the contents of the shared list are replaced in place
            // rather than the field being reassigned, then every row is redrawn.
            adapter.followerFilterList.clear();
            adapter.followerFilterList.addAll((ArrayList<CountryLanguages>) results.values);
            adapter.notifyDataSetChanged();
        }
    }
}
