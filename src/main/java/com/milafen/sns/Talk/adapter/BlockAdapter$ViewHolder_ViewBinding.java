/*
 * Connects the five view fields of a BlockAdapter.ViewHolder to child views of a row layout, and
 * later clears them. The constructor finds each view under source by resource id and stores it on
 * the holder. unbind nulls those fields and drops the holder reference.
 */
package com.milafen.sns.Talk.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.util.ui.imageView.CircleImageView;
import com.milafen.sns.Talk.util.ui.textView.BariolBold;
import com.milafen.sns.Talk.util.ui.textView.BariolRegular;

public class BlockAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BlockAdapter.ViewHolder target;

  @UiThread
  public BlockAdapter$ViewHolder_ViewBinding(BlockAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another class; the quoted
    // field name only goes into that error text.
    target.imgUserProfile = Utils.findRequiredViewAsType(source, R.id.img_user_profile, "field 'imgUserProfile'", CircleImageView.class);
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txt_user_name, "field 'txtUserName'", BariolBold.class);
    target.txtCountry = Utils.findRequiredViewAsType(source, R.id.txt_country, "field 'txtCountry'", BariolRegular.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txtDate'", BariolRegular.class);
    target.viewForeground = Utils.findRequiredViewAsType(source, R.id.view_foreground, "field 'viewForeground'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    BlockAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgUserProfile = null;
    target.txtUserName = null;
    target.txtCountry = null;
    target.txtDate = null;
    target.viewForeground = null;
  }
}
