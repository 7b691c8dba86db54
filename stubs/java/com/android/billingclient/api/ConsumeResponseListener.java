// Stand-in for Play Billing's ConsumeResponseListener (billing 3.x/4.x API).
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
