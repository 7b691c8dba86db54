// Stand-in for Play Billing's BillingClientStateListener (billing 3.x/4.x API).
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
