// Stand-in for the Audience Network SDK's AdOptionsView (audience-network-sdk): the ad-choices
// corner of a native ad. Made in code; the stand-in shows nothing in it.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdOptionsView extends LinearLayout {

    public AdOptionsView(Context context, NativeAdBase nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
    }
}
