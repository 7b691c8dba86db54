// Stand-in for the Audience Network SDK's NativeAd (audience-network-sdk): a native ad with media.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd extends NativeAdBase {

    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void registerViewForInteraction(View adView, MediaView mediaView, MediaView adIconView,
                                           List<View> clickableViews) {
        register(adView, clickableViews);
    }
}
