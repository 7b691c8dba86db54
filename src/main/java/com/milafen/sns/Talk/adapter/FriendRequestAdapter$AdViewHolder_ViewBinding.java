/*
 * Binds the ad row holder's adCardView field to the view with id ad_card_view inside the given row
 * view, and sets that reference back to null on unbind.
 */
package com.milafen.sns.Talk.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milafen.sns.Talk.R;

public class FriendRequestAdapter$AdViewHolder_ViewBinding implements Unbinder {
  private FriendRequestAdapter.AdViewHolder target;

  public FriendRequestAdapter$AdViewHolder_ViewBinding(FriendRequestAdapter.AdViewHolder target,
      View source) {
    this.target = target;

    target.adCardView = Utils.findRequiredViewAsType(source, R.id.ad_card_view, "field 'adCardView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FriendRequestAdapter.AdViewHolder target = this.target;
    // A second unbind call fails here, because the first one already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adCardView = null;
  }
}
