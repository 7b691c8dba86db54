/*
 * Spinner adapter that shows language names, with the row layout chosen by the editProfile flag.
 * getView and getDropDownView both call createItemView, which inflates a new row on every call and
 * writes the item's name into txt_item_name. getId maps a spinner position to that item's ISO
 * 639-1 language code.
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
import com.milafen.sns.Talk.util.ui.textView.BariolRegular;

import java.util.List;

public class CountryLanguageSpinnerAdapter extends ArrayAdapter<String> {

    private final Context mContext;
    private final LayoutInflater mInflater;
    /**
     * Elements must be CountryLanguages.LanguagesBean; the constructor accepts a raw List and
     * stores it without a check.
     */
    private final List<CountryLanguages.LanguagesBean> countries;

    /**
     * Set once by the constructor; true selects the spinner_item_edit_profile layout, false
     * selects spinner_item.
     */
    boolean editProfile;

    // Callback for a selected country.
    interface CountrySelect {
        public void onCountrySelect(String iso);
    }

    public CountryLanguageSpinnerAdapter(Context context, List countries, boolean editProfile) {
        super(context, 0, countries);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.countries = countries;
        this.editProfile = editProfile;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    /**
     * convertView is not reused, so every call inflates a fresh row. Each layout must hold
     * txt_item_name as the type named here, AdamCgPro or BariolRegular, or the assignment fails at
     * run time.
     */
    private View createItemView(int position, View convertView, ViewGroup parent) {

        if (!editProfile) {
            final View view = mInflater.inflate(
                    R.layout.spinner_item, parent, false);

            AdamCgPro textView = view.findViewById(R.id.txt_item_name);

            textView.setText(countries.get(position).getName());
            return view;
        } else {
            final View view = mInflater.inflate(
                    R.layout.spinner_item_edit_profile, parent, false);

            BariolRegular textView = view.findViewById(R.id.txt_item_name);

            textView.setText(countries.get(position).getName());
            return view;
        }
    }

    /**
     * Uses the same index as the displayed rows, so a selected spinner position maps straight to
     * its language code.
     */
    public String getId(int position) {
        return countries.get(position).getIso639_1();
    }
}
