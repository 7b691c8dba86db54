// Stand-in for the Audience Network SDK's NativeAdListener (audience-network-sdk).
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
