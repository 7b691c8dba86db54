/*
 * Binds the relationship fragment's top layout and three image views by id from the inflated root,
 * with no click handling, and clears those fields again in unbind.
 */
package com.milafen.sns.Talk.fragments;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milafen.sns.Talk.R;
import com.google.android.material.imageview.ShapeableImageView;

public class FindRelationshipFragment_ViewBinding implements Unbinder {
  private FindRelationshipFragment target;

  /**
   * Each lookup throws IllegalStateException naming the field when the id is missing under source
   * or the view has another type.
   */
  public FindRelationshipFragment_ViewBinding(FindRelationshipFragment target, View source) {
    this.target = target;

    target.lytTop = Utils.findRequiredViewAsType(source, R.id.lyt_top, "field 'lytTop'", LinearLayout.class);
    target.imgPrimeUsers = Utils.findRequiredViewAsType(source, R.id.img_prime_users, "field 'imgPrimeUsers'", ShapeableImageView.class);
    target.imgExploreWorld = Utils.findRequiredViewAsType(source, R.id.img_explore_world, "field 'imgExploreWorld'", ShapeableImageView.class);
    target.imgRandomVideo = Utils.findRequiredViewAsType(source, R.id.img_random_video, "field 'imgRandomVideo'", ShapeableImageView.class);
  }

  @Override
  public void unbind() {
    FindRelationshipFragment target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lytTop = null;
    target.imgPrimeUsers = null;
    target.imgExploreWorld = null;
    target.imgRandomVideo = null;
  }
}
