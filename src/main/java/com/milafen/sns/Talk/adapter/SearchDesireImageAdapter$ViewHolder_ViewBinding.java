/*
 * Connects a search-desire carousel page's picture and title views to its ViewHolder when the
 * holder binds, and releases both references in unbind().
 */
package com.milafen.sns.Talk.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.util.ui.textView.BariolBold;

/**
 * Fills the carousel page's picture and name. Each lookup throws if its id is missing or the view
 * has another class.
 */
public class SearchDesireImageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchDesireImageAdapter.ViewHolder target;

  public SearchDesireImageAdapter$ViewHolder_ViewBinding(SearchDesireImageAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imgImage = Utils.findRequiredViewAsType(source, R.id.img_image, "field 'imgImage'", ImageView.class);
    // Both lookups run in the constructor, so a layout missing either id fails when the ViewHolder
    // is created, not when a page is bound.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", BariolBold.class);
  }

  @Override
  public void unbind() {
    SearchDesireImageAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With target nulled here, the null check above turns a second unbind() into an
    // IllegalStateException.
    this.target = null;

    target.imgImage = null;
    target.txtTitle = null;
  }
}
