/*
 * Binds and releases the single name view of a CountryPickerAdapter.ViewHolder: the constructor
 * looks the view up by id in the inflated item and stores it on the holder, and unbind sets it
 * back to null.
 */
package com.milafen.sns.Talk.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.util.ui.textView.BariolRegular;

public class CountryPickerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CountryPickerAdapter.ViewHolder target;

  public CountryPickerAdapter$ViewHolder_ViewBinding(CountryPickerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.txtItemName = Utils.findRequiredViewAsType(source, R.id.txt_item_name, "field 'txtItemName'", BariolRegular.class);
  }

  @Override
  public void unbind() {
    CountryPickerAdapter.ViewHolder target = this.target;
    // The first unbind clears target, so a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtItemName = null;
  }
}
