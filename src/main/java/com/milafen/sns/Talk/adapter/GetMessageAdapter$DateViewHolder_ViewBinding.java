/*
 * Looks up the date label of a date header row and stores it in the holder's txtDate field; unbind
 * clears that field again and may run only once per binding.
 */
package com.milafen.sns.Talk.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.util.ui.textView.BariolRegular;

public class GetMessageAdapter$DateViewHolder_ViewBinding implements Unbinder {
  private GetMessageAdapter.DateViewHolder target;

  public GetMessageAdapter$DateViewHolder_ViewBinding(GetMessageAdapter.DateViewHolder target,
      View source) {
    this.target = target;

    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txtDate'", BariolRegular.class);
  }

  @Override
  public void unbind() {
    GetMessageAdapter.DateViewHolder target = this.target;
    // The target is checked and then nulled, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtDate = null;
  }
}
