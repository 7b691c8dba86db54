/*
 * Adapts a list of CountryLanguages to a spinner, showing each country's name in both the closed
 * view and the drop-down and mapping a position back to its alpha-2 code.
 */
package com.milafen.sns.Talk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.model.CountryLanguages;
import com.milafen.sns.Talk.util.ui.textView.AdamCgPro;

import java.util.List;

public class CountrySpinnerAdapter extends ArrayAdapter<String> {
    private final Context mContext;
    private final LayoutInflater mInflater;
    private final List<CountryLanguages> countries;

    /**
     * The raw List lets the same country list be handed to ArrayAdapter<String> as its items while
     * being kept here as CountryLanguages.
     */
    public CountrySpinnerAdapter(final Context context, List countries) {
        super(context, 0, countries);

        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.countries = countries;
    }


    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    private View createItemView(int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated on every call, and convertView is not reused.
        final View view = mInflater.inflate(R.layout.spinner_item, parent, false);
        AdamCgPro txtSpinnerItem = view.findViewById(R.id.txt_item_name);
        txtSpinnerItem.setText(countries.get(position).getName());
        return view;
    }

    public interface CountrySelect {
        void onCountrySelect(String speciality);
    }

    /**
     * pos must be a valid index into the list, as for the name lookup in createItemView.
     */
    public String getId(int pos) {
        return countries.get(pos).getAlpha2Code();
    }
}
