// Stand-in for Play Billing's SkuDetailsResponseListener (billing 3.x/4.x API).
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
