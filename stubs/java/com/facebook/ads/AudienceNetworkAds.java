// Stand-in for the Audience Network SDK's AudienceNetworkAds (audience-network-sdk). No ad network
// here: every ad load answers "no fill" (the listener's onError with an AdError) unless a test has
// called setFillForTest(true), after which ads load with placeholder content.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AudienceNetworkAds {

    private static volatile boolean fill;

    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
    }

    /** Test-only: whether ad loads succeed (true) or answer no fill (false, the default). */
    public static void setFillForTest(boolean fillAds) {
        fill = fillAds;
    }

    static boolean fill() {
        return fill;
    }

    /** Listeners are told on the main thread. */
    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
