/*
 * Fills GetInTouchFragment's view fields from an inflated layout and clears them again on unbind;
 * the constructor and unbind run as a pair, once each, on the same fragment.
 */
package com.milafen.sns.Talk.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.util.ui.textView.BariolBold;
import com.milafen.sns.Talk.util.ui.textView.BariolRegular;

public class GetInTouchFragment_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null afterwards marks this binding as spent.
   */
  private GetInTouchFragment target;

  /**
   * Each lookup finds the view by id under source and casts it to the field's type; a missing id
   * or a view of another type fails with an exception whose message uses the quoted field
   * description.
   */
  public GetInTouchFragment_ViewBinding(GetInTouchFragment target, View source) {
    this.target = target;

    target.txtExplore = Utils.findRequiredViewAsType(source, R.id.txt_explore, "field 'txtExplore'", BariolRegular.class);
    target.txtProfile = Utils.findRequiredViewAsType(source, R.id.txt_profile, "field 'txtProfile'", BariolBold.class);
    target.segment = Utils.findRequiredViewAsType(source, R.id.segment, "field 'segment'", LinearLayout.class);
    // The search box needs the editText BariolRegular, a different class from the textView
    // BariolRegular imported above, so it is named in full.
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", com.milafen.sns.Talk.util.ui.editText.BariolRegular.class);
    target.lytTop = Utils.findRequiredViewAsType(source, R.id.lyt_top, "field 'lytTop'", RelativeLayout.class);
    target.icChat = Utils.findRequiredViewAsType(source, R.id.ic_chat, "field 'icChat'", ImageView.class);
    target.txtChat = Utils.findRequiredViewAsType(source, R.id.txt_chat, "field 'txtChat'", BariolBold.class);
    target.icFriends = Utils.findRequiredViewAsType(source, R.id.ic_friends, "field 'icFriends'", ImageView.class);
    target.txtFriends = Utils.findRequiredViewAsType(source, R.id.txt_friends, "field 'txtFriends'", BariolBold.class);
    target.lytChat = Utils.findRequiredViewAsType(source, R.id.lyt_chat, "field 'lytChat'", LinearLayout.class);
    target.lytFriends = Utils.findRequiredViewAsType(source, R.id.lyt_friends, "field 'lytFriends'", LinearLayout.class);
    target.ryList = Utils.findRequiredViewAsType(source, R.id.ry_list, "field 'ryList'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.txtNoData = Utils.findRequiredViewAsType(source, R.id.txt_no_data, "field 'txtNoData'", BariolRegular.class);
  }

  @Override
  public void unbind() {
    GetInTouchFragment target = this.target;
    // A second unbind on the same binding lands here, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field leaves the fragment with no references into a view hierarchy that may
    // already be destroyed.
    target.txtExplore = null;
    target.txtProfile = null;
    target.segment = null;
    target.edtSearch = null;
    target.lytTop = null;
    target.icChat = null;
    target.txtChat = null;
    target.icFriends = null;
    target.txtFriends = null;
    target.lytChat = null;
    target.lytFriends = null;
    target.ryList = null;
    target.swipeRefresh = null;
    target.txtNoData = null;
  }
}
