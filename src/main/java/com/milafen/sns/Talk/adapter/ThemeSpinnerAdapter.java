/*
 * Supplies spinner rows for a list of strings. The closed view and each drop-down entry are built
 * the same way: one layout is inflated and the string at that position goes into its text view.
 */
package com.milafen.sns.Talk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.util.ui.textView.BariolRegular;

import java.util.List;

public class ThemeSpinnerAdapter  extends ArrayAdapter<String> {

    private final Context mContext;
    private final LayoutInflater mInflater;
    private final List<String> themes;

    public ThemeSpinnerAdapter(Context context, List themes) {
        // Resource id 0 is passed because this class inflates its own rows instead of letting
        // ArrayAdapter do it.
        super(context, 0, themes);

        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.themes = themes;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    private View createItemView(int position, View convertView, ViewGroup parent){
        // A new row is inflated on every call and convertView is not reused.
        final View view = mInflater.inflate(R.layout.spinner_item_edit_profile, parent, false);

        BariolRegular text =view.findViewById(R.id.txt_item_name);

        text.setText(themes.get(position));


        return view;
    }

    /**
     * Returns the same string that sits at that position in the list.
     */
    public String getId(int position) {
        return themes.get(position);
    }
}
