/*
 * Connects the ad row holder's ten view fields to views in an inflated layout, and later clears
 * them. The constructor looks up each id in source with ButterKnife's Utils.findRequiredViewAsType
 * and stores the result in the matching holder field. That lookup throws, naming the field, if a
 * view is missing or has another type. unbind sets the same ten fields back to null and can
 * succeed only once for each binding.
 */
package com.milafen.sns.Talk.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.util.ui.textView.BariolBold;
import com.milafen.sns.Talk.util.ui.textView.BariolRegular;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;

public class ChatAdapter$AdViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind uses a null value here to tell that
   * the binding is already released.
   */
  private ChatAdapter.AdViewHolder target;

  public ChatAdapter$AdViewHolder_ViewBinding(ChatAdapter.AdViewHolder target, View source) {
    this.target = target;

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
  @CallSuper
  public void unbind() {
    ChatAdapter.AdViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding is released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, which marks this binding as used
    // even while the nulling below runs.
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
