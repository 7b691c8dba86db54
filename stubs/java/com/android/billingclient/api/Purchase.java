// Stand-in for Play Billing's Purchase (billing 3.x/4.x API): a bought product.
package com.android.billingclient.api;

public class Purchase {

    private final String sku;
    private final String orderId;
    private final String purchaseToken;
    private final long purchaseTime;

    /**
     * Built from fields here; Play Billing builds a Purchase from its JSON and signature.
     */
    Purchase(String sku, String orderId, String purchaseToken, long purchaseTime) {
        this.sku = sku;
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
        this.purchaseTime = purchaseTime;
    }

    public String getSku() {
        return sku;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }
}
