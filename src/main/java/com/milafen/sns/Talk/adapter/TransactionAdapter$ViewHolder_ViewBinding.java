/*
 * Links the date and amount text views of a transaction row holder to views found by id in the
 * row, and unbinding clears them again.
 */
package com.milafen.sns.Talk.adapter;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.util.ui.textView.BariolRegular;

@SuppressWarnings("unchecked")
public class TransactionAdapter$ViewHolder_ViewBinding implements Unbinder {
    private TransactionAdapter.ViewHolder target;

    @UiThread
    public TransactionAdapter$ViewHolder_ViewBinding(TransactionAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, and the
        // quoted field name goes into that error.
        target.txtDate = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txtDate'", BariolRegular.class);
        target.txtAmount = Utils.findRequiredViewAsType(source, R.id.txt_amount, "field 'txtAmount'", BariolRegular.class);
    }

    @Override
    public void unbind() {
        TransactionAdapter.ViewHolder target = this.target;
        // unbind works once; a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtDate = null;
        target.txtAmount = null;
    }
}
