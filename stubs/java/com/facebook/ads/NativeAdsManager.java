// Stand-in for the Audience Network SDK's NativeAdsManager (audience-network-sdk): loads a batch of
// native ads. loadAds answers as AudienceNetworkAds describes (onAdError with "No fill", or
// onAdsLoaded); once loaded, nextNativeAd hands the ads out in turn, starting over after the last.
package com.facebook.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class NativeAdsManager {

    private final Context context;
    private final String placementId;
    private final int numAdsRequested;
    private final List<NativeAd> ads = new ArrayList<>();
    private Listener listener;
    private int next;

    public NativeAdsManager(Context context, String placementId, int numAdsRequested) {
        this.context = context;
        this.placementId = placementId;
        this.numAdsRequested = numAdsRequested;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void loadAds() {
        AudienceNetworkAds.post(() -> {
            if (AudienceNetworkAds.fill()) {
                ads.clear();
                next = 0;
                for (int i = 0; i < numAdsRequested; i++) {
                    NativeAd ad = new NativeAd(context, placementId);
                    ad.markLoaded();
                    ads.add(ad);
                }
                if (listener != null) {
                    listener.onAdsLoaded();
                }
            } else if (listener != null) {
                listener.onAdError(AdError.NO_FILL);
            }
        });
    }

    public boolean isLoaded() {
        return !ads.isEmpty();
    }

    /** The next loaded ad, or null when none loaded. */
    public NativeAd nextNativeAd() {
        if (ads.isEmpty()) {
            return null;
        }
        NativeAd ad = ads.get(next);
        next = (next + 1) % ads.size();
        return ad;
    }

    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError adError);
    }
}
