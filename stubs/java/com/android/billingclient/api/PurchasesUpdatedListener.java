// Stand-in for Play Billing's PurchasesUpdatedListener (billing 3.x/4.x API): how a purchase flow
// ends.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
