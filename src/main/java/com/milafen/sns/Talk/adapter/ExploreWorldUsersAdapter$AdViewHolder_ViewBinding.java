/*
 * Binds and releases the ten views of a native-ad row held by
 * ExploreWorldUsersAdapter.AdViewHolder. The constructor looks each view up by id in the inflated
 * row, checks it against the stated class and writes it into the holder's matching field. unbind
 * clears target first and then sets every one of those fields back to null, so the holder no
 * longer keeps the views.
 */
package com.milafen.sns.Talk.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.util.ui.textView.BariolBold;
import com.milafen.sns.Talk.util.ui.textView.BariolRegular;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;

public class ExploreWorldUsersAdapter$AdViewHolder_ViewBinding implements Unbinder {
  private ExploreWorldUsersAdapter.AdViewHolder target;

  public ExploreWorldUsersAdapter$AdViewHolder_ViewBinding(ExploreWorldUsersAdapter.AdViewHolder target,
      View source) {
    this.target = target;

    // The string names the field in the error ButterKnife raises when the id is missing from the
    // row or the view has another type.
    target.nativeAdTitle = Utils.findRequiredViewAsType(source, R.id.native_ad_title, "field 'nativeAdTitle'", BariolBold.class);
    target.nativeAdBody = Utils.findRequiredViewAsType(source, R.id.native_ad_body, "field 'nativeAdBody'", BariolRegular.class);
    target.nativeAdSocialContext = Utils.findRequiredViewAsType(source, R.id.native_ad_social_context, "field 'nativeAdSocialContext'", BariolRegular.class);
    target.nativeAdMedia = Utils.findRequiredViewAsType(source, R.id.native_ad_media, "field 'nativeAdMedia'", MediaView.class);
    target.nativeAdIcon = Utils.findRequiredViewAsType(source, R.id.native_ad_icon, "field 'nativeAdIcon'", MediaView.class);
    target.nativeAdSponsoredLabel = Utils.findRequiredViewAsType(source, R.id.native_ad_sponsored_label, "field 'nativeAdSponsoredLabel'", BariolRegular.class);
    target.nativeAdCallToAction = Utils.findRequiredViewAsType(source, R.id.native_ad_call_to_action, "field 'nativeAdCallToAction'", Button.class);
    target.adUnit = Utils.findRequiredViewAsType(source, R.id.ad_unit, "field 'adUnit'", LinearLayout.class);
    target.adChoicesContainer = Utils.findRequiredViewAsType(source, R.id.ad_choices_container, "field 'adChoicesContainer'", LinearLayout.class);
    target.nativeAdContainer = Utils.findRequiredViewAsType(source, R.id.native_ad_container, "field 'nativeAdContainer'", NativeAdLayout.class);
  }

  @Override
  public void unbind() {
    ExploreWorldUsersAdapter.AdViewHolder target = this.target;
    // A second unbind throws, since the first one has already set target to null; the local copy
    // lets the fields still be cleared after that.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nativeAdTitle = null;
    target.nativeAdBody = null;
    target.nativeAdSocialContext = null;
    target.nativeAdMedia = null;
    target.nativeAdIcon = null;
    target.nativeAdSponsoredLabel = null;
    target.nativeAdCallToAction = null;
    target.adUnit = null;
    target.adChoicesContainer = null;
    target.nativeAdContainer = null;
  }
}
