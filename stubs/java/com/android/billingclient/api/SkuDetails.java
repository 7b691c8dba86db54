// Stand-in for Play Billing's SkuDetails (billing 3.x/4.x API): a product, as the JSON
// {"productId": <id>, "type": <sku type>}.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {

    private final String originalJson;
    final String sku;

    SkuDetails(String sku, String type) {
        this.sku = sku;
        try {
            originalJson = new JSONObject().put("productId", sku).put("type", type).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getOriginalJson() {
        return originalJson;
    }
}
