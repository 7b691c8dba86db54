/*
 * Binds the five view fields of NotificationFragment from its layout and clears them on unbind,
 * which may run only once per binding.
 */
package com.milafen.sns.Talk.fragments;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.util.ui.textView.BariolBold;
import com.milafen.sns.Talk.util.ui.textView.BariolRegular;

public class NotificationFragment_ViewBinding implements Unbinder {
  private NotificationFragment target;

  public NotificationFragment_ViewBinding(NotificationFragment target, View source) {
    this.target = target;

    // Fails with an exception if txt_explore is missing or not the textView BariolRegular; every
    // lookup below follows the same rule.
    target.txtExplore = Utils.findRequiredViewAsType(source, R.id.txt_explore, "field 'txtExplore'", BariolRegular.class);
    target.txtProfile = Utils.findRequiredViewAsType(source, R.id.txt_profile, "field 'txtProfile'", BariolBold.class);
    // Here the editText BariolRegular is required, not the textView class with the same simple
    // name.
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", com.milafen.sns.Talk.util.ui.editText.BariolRegular.class);
    target.lytTop = Utils.findRequiredViewAsType(source, R.id.lyt_top, "field 'lytTop'", RelativeLayout.class);
    target.ryNorifications = Utils.findRequiredViewAsType(source, R.id.ry_norifications, "field 'ryNorifications'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NotificationFragment target = this.target;
    // Reached on any second unbind, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtExplore = null;
    target.txtProfile = null;
    target.edtSearch = null;
    target.lytTop = null;
    target.ryNorifications = null;
  }
}
