// Stand-in for Play Billing's SkuDetailsParams (billing 3.x/4.x API): the products to look up.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class SkuDetailsParams {

    final List<String> skus;
    final String type;

    private SkuDetailsParams(List<String> skus, String type) {
        this.skus = skus;
        this.type = type;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private List<String> skus = new ArrayList<>();
        private String type;

        private Builder() {
        }

        public Builder setSkusList(List<String> skusList) {
            skus = new ArrayList<>(skusList);
            return this;
        }

        public Builder setType(String skuType) {
            type = skuType;
            return this;
        }

        public SkuDetailsParams build() {
            // An unset type passes here, unlike Play Billing's build(), which throws.
            return new SkuDetailsParams(skus, type);
        }
    }
}
