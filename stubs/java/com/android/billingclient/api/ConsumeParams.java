// Stand-in for Play Billing's ConsumeParams (billing 3.x/4.x API): the purchase to consume.
package com.android.billingclient.api;

public class ConsumeParams {

    final String purchaseToken;

    private ConsumeParams(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private String purchaseToken;

        private Builder() {
        }

        public Builder setPurchaseToken(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        public ConsumeParams build() {
            // A missing purchase token passes here, unlike Play Billing's build(), which throws.
            return new ConsumeParams(purchaseToken);
        }
    }
}
