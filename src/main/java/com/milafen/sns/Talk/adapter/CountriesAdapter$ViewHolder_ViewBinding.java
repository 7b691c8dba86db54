/*
 * Connects the country row holder's flag and name fields to views in its layout through
 * Utils.findRequiredViewAsType, which throws if either id is missing or has another type. unbind
 * nulls both fields and throws if it is called again.
 */
package com.milafen.sns.Talk.adapter;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.util.ui.imageView.CircleImageView;
import com.milafen.sns.Talk.util.ui.textView.BariolRegular;

public class CountriesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CountriesAdapter.ViewHolder target;

  public CountriesAdapter$ViewHolder_ViewBinding(CountriesAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imgCountryFlag = Utils.findRequiredViewAsType(source, R.id.img_country_flag, "field 'imgCountryFlag'", CircleImageView.class);
    target.txtCountryName = Utils.findRequiredViewAsType(source, R.id.txt_country_name, "field 'txtCountryName'", BariolRegular.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountriesAdapter.ViewHolder target = this.target;
    // A null target means this binding was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgCountryFlag = null;
    target.txtCountryName = null;
  }
}
