/*
 * Fills a spinner with bank branches, showing each as "name (code)" in both the closed view and
 * the dropdown. The list is handed to ArrayAdapter as its items and also kept as branch DataBeans,
 * which createItemView and getId read by position.
 */
package com.milafen.sns.Talk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.util.ui.textView.AdamCgPro;
import com.milafen.sns.Talk.util.web.response.BankBranchByBankIdResponse;

import java.util.List;

public class BranchSpinnerAdapter extends ArrayAdapter<String> {
    private final Context mContext;
    private final LayoutInflater mInflater;
    private final List<BankBranchByBankIdResponse.DataBean> items;

    /**
     * The list is untyped; its elements must be BankBranchByBankIdResponse.DataBean, or reading
     * one by position throws ClassCastException.
     */
    public BranchSpinnerAdapter(Context ctx, List objects) {
        super(ctx, 0, objects);

        mContext = ctx;
        mInflater = LayoutInflater.from(ctx);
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
        // Each call inflates a fresh row; convertView is not used.
        final View view = mInflater.inflate(R.layout.spinner_item, parent, false);
        AdamCgPro txtView = view.findViewById(R.id.txt_item_name);
        BankBranchByBankIdResponse.DataBean object = items.get(position);
        txtView.setText(object.getBranchName() + " (" + object.getBranchCode() + ")");
        return view;
    }

    /**
     * For a branch named "Main" with code "001", the spinner shows "Main (001)" and this returns
     * "001".
     */
    public String getId(int position) {
        return items.get(position).getBranchCode();
    }
}
