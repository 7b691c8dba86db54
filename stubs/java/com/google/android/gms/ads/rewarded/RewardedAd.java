// Stand-in for Google Mobile Ads' RewardedAd (play-services-ads). The app only declares a field of
// this type and never loads one, so the stand-in has no members.
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAd {
}
