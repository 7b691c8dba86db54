// Stand-in for the Audience Network SDK's NativeAdBase (audience-network-sdk): what NativeAd and
// NativeBannerAd share. Loading answers as AudienceNetworkAds describes; a loaded ad carries
// placeholder texts. Registered clickable views report clicks to the ad's listener.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class NativeAdBase implements Ad {

    private NativeAdListener listener;
    private boolean loaded;
    private final List<View> clickableViews = new ArrayList<>();

    /**
     * The context and placement ID are ignored; no ad request is made.
     */
    NativeAdBase(Context context, String placementId) {
    }

    public NativeAdLoadConfigBuilder buildLoadAdConfig() {
        return new NativeAdLoadConfigBuilder();
    }

    public void loadAd(NativeLoadAdConfig config) {
        listener = config.listener;
        AudienceNetworkAds.post(() -> {
            if (AudienceNetworkAds.fill()) {
                loaded = true;
                if (listener != null) {
                    // onMediaDownloaded fires just before onAdLoaded, with no download in between.
                    listener.onMediaDownloaded(this);
                    listener.onAdLoaded(this);
                }
            } else if (listener != null) {
                listener.onError(this, AdError.NO_FILL);
            }
        });
    }

    /** Marks an ad handed out by NativeAdsManager as loaded. */
    void markLoaded() {
        loaded = true;
    }

    public String getAdvertiserName() {
        return loaded ? "Test advertiser" : null;
    }

    public String getAdBodyText() {
        return loaded ? "Test ad" : null;
    }

    public String getAdSocialContext() {
        return loaded ? "" : null;
    }

    public boolean hasCallToAction() {
        return loaded;
    }

    public String getAdCallToAction() {
        return loaded ? "Learn more" : null;
    }

    public String getSponsoredTranslation() {
        return loaded ? "Sponsored" : null;
    }

    /**
     * Each registration posts an impression at once, whether or not the view is ever shown, unlike
     * the real SDK, which logs impressions by on-screen visibility.
     */
    void register(View adView, List<View> clickables) {
        unregisterView();
        for (View view : clickables) {
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClicked(this);
                }
            });
            clickableViews.add(view);
        }
        if (listener != null) {
            AudienceNetworkAds.post(() -> listener.onLoggingImpression(this));
        }
    }

    public void unregisterView() {
        for (View view : clickableViews) {
            view.setOnClickListener(null);
        }
        clickableViews.clear();
    }

    public class NativeAdLoadConfigBuilder {
        private NativeAdListener adListener;

        NativeAdLoadConfigBuilder() {
        }

        public NativeAdLoadConfigBuilder withAdListener(NativeAdListener nativeAdListener) {
            adListener = nativeAdListener;
            return this;
        }

        public NativeLoadAdConfig build() {
            return new NativeLoadAdConfig(adListener);
        }
    }

    public static class NativeLoadAdConfig {
        final NativeAdListener listener;

        NativeLoadAdConfig(NativeAdListener listener) {
            this.listener = listener;
        }
    }
}
