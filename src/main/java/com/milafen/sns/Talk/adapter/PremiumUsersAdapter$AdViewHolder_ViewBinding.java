/*
 * Connects the ten ad-row fields of PremiumUsersAdapter.AdViewHolder to views in the inflated
 * native-ad row, and releases them again. The constructor does every lookup at once, so the row
 * layout must contain each listed id with the matching view class: Bariol text views for the
 * texts, MediaView for media and icon, a Button for the call to action, and NativeAdLayout for the
 * outer container. unbind clears the stored holder first and then nulls each field, so a second
 * call throws IllegalStateException.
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

public class PremiumUsersAdapter$AdViewHolder_ViewBinding implements Unbinder {
  private PremiumUsersAdapter.AdViewHolder target;

  public PremiumUsersAdapter$AdViewHolder_ViewBinding(PremiumUsersAdapter.AdViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another class, and the error message
    // names the field.
    target.nativeAdTitle = Utils.findRequiredViewAsType(source, R.id.native_ad_title, "field 'nativeAdTitle'", BariolBold.class);
    target.nativeAdBody = Utils.findRequiredViewAsType(source, R.id.native_ad_body, "field 'nativeAdBody'", BariolRegular.class);
    target.nativeAdSocialContext = Utils.findRequiredViewAsType(source, R.id.native_ad_social_context, "field 'nativeAdSocialContext'", BariolRegular.class);
    target.nativeAdMedia = Utils.findRequiredViewAsType(source, R.id.native_ad_media, "field 'nativeAdMedia'", MediaView.class);
    target.nativeAdIcon = Utils.findRequiredViewAsType(source, R.id.native_ad_icon, "field 'nativeAdIcon'", MediaView.class);
    target.nativeAdSponsoredLabel = Utils.findRequiredViewAsType(source, R.id.native_ad_sponsored_label, "field 'nativeAdSponsoredLabel'", BariolRegular.class);
    target.nativeAdCallToAction = Utils.findRequiredViewAsType(source, R.id.native_ad_call_to_action, "field 'nativeAdCallToAction'", Button.class);
    // adUnit and nativeAdContainer are separate views. The adapter registers adUnit for ad
    // interaction and passes nativeAdContainer to the AdOptionsView.
    target.adUnit = Utils.findRequiredViewAsType(source, R.id.ad_unit, "field 'adUnit'", LinearLayout.class);
    target.adChoicesContainer = Utils.findRequiredViewAsType(source, R.id.ad_choices_container, "field 'adChoicesContainer'", LinearLayout.class);
    target.nativeAdContainer = Utils.findRequiredViewAsType(source, R.id.native_ad_container, "field 'nativeAdContainer'", NativeAdLayout.class);
  }

  @Override
  public void unbind() {
    PremiumUsersAdapter.AdViewHolder target = this.target;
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
