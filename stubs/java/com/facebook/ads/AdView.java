// Stand-in for the Audience Network SDK's AdView (audience-network-sdk): a banner view. Loading
// answers as AudienceNetworkAds describes; a filled banner shows nothing but takes its size.
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {

    private final AdSize adSize;
    private boolean destroyed;

    /**
     * The placement ID is ignored and no ad request is ever made.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.adSize = adSize;
    }

    public AdViewLoadConfigBuilder buildLoadAdConfig() {
        return new AdViewLoadConfigBuilder();
    }

    public void loadAd() {
        loadAd(new AdViewLoadConfig(null));
    }

    public void loadAd(AdViewLoadConfig config) {
        AdListener listener = config.listener;
        AudienceNetworkAds.post(() -> {
            if (destroyed) {
                return;
            }
            if (AudienceNetworkAds.fill()) {
                float density = getResources().getDisplayMetrics().density;
                setMinimumHeight((int) (adSize.height * density));
                if (listener != null) {
                    listener.onAdLoaded(this);
                }
            } else if (listener != null) {
                listener.onError(this, AdError.NO_FILL);
            }
        });
    }

    /**
     * Only stops a pending load from answering; nothing else is released.
     */
    public void destroy() {
        destroyed = true;
    }

    public class AdViewLoadConfigBuilder {
        private AdListener listener;

        AdViewLoadConfigBuilder() {
        }

        public AdViewLoadConfigBuilder withAdListener(AdListener adListener) {
            listener = adListener;
            return this;
        }

        public AdViewLoadConfig build() {
            return new AdViewLoadConfig(listener);
        }
    }

    public static class AdViewLoadConfig {
        final AdListener listener;

        AdViewLoadConfig(AdListener listener) {
            this.listener = listener;
        }
    }
}
