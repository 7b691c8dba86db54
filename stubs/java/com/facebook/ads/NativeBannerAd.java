// Stand-in for the Audience Network SDK's NativeBannerAd (audience-network-sdk): a native ad with
// an icon only.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeBannerAd extends NativeAdBase {

    public NativeBannerAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void registerViewForInteraction(View adView, MediaView adIconView, List<View> clickableViews) {
        register(adView, clickableViews);
    }
}
