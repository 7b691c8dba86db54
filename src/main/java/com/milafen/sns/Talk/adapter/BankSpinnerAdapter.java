/*
 * Backs a spinner of banks, with both the closed view and the dropdown rows built by one method.
 * Each row shows a bank's name followed by its code in parentheses. getId maps a selected position
 * back to that code. The list passed in is shared between the ArrayAdapter base, which uses it for
 * counting, and this class, which uses it for row content.
 */
package com.milafen.sns.Talk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.util.ui.textView.AdamCgPro;
import com.milafen.sns.Talk.util.web.response.GetAllBankResponse;

import java.util.List;

public class BankSpinnerAdapter extends ArrayAdapter<String> {
    private final Context mContext;
    private final List<GetAllBankResponse.DataBean> items;
    private final LayoutInflater mInflater;

    /**
     * The list is untyped but stored as a list of bank entries. A non-bank element only fails
     * later, as a ClassCastException when its row is built.
     */
    public BankSpinnerAdapter(final Context context, final List objects) {
        super(context, 0, objects);

        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.items = objects;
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
        // Inflates a fresh view on every call and ignores convertView, so no row view is reused
        // between positions.
        final View view = mInflater.inflate(R.layout.spinner_item, parent, false);

        AdamCgPro txtItemName= view.findViewById(R.id.txt_item_name);

        GetAllBankResponse.DataBean item = items.get(position);
        // Renders as "Name (CODE)". A null name or code appears as the text "null".
        txtItemName.setText(item.getBankName()+" ("+item.getBankCode()+")");
        return view;
    }


    /**
     * Returns the code of the bank at the given position, which callers can use in place of the
     * displayed label.
     */
    public String getId(int position) {
        return items.get(position).getBankCode();
    }
}
