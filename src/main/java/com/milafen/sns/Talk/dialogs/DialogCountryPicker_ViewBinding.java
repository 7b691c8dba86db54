/*
 * Finds the four views a DialogCountryPicker uses in its window and stores them in the dialog's
 * fields, then clears those fields again in unbind. Utils.findRequiredViewAsType throws if an id
 * is missing from the layout or the view has a different type, so a layout change fails here
 * rather than later.
 */
package com.milafen.sns.Talk.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.util.ui.editText.BariolRegular;

public class DialogCountryPicker_ViewBinding implements Unbinder {
  private DialogCountryPicker target;

  public DialogCountryPicker_ViewBinding(DialogCountryPicker target) {
    // Searches from the dialog window's decor view, so the content view must already be set or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public DialogCountryPicker_ViewBinding(DialogCountryPicker target, View source) {
    this.target = target;

    target.icClose = Utils.findRequiredViewAsType(source, R.id.ic_close, "field 'icClose'", ImageView.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", BariolRegular.class);
    target.lytSearch = Utils.findRequiredViewAsType(source, R.id.lyt_search, "field 'lytSearch'", LinearLayout.class);
    target.ryCountries = Utils.findRequiredViewAsType(source, R.id.ry_countries, "field 'ryCountries'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DialogCountryPicker target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icClose = null;
    target.edtSearch = null;
    target.lytSearch = null;
    target.ryCountries = null;
  }
}
