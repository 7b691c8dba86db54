/*
 * Lists the coin packages offered for purchase. Each element pairs the server's package id with
 * the store product id, along with its coins, price and image. Nothing here filters by status, so
 * off-sale packages are present in the list until a reader skips them.
 */
package com.milafen.sns.Talk.util.web.response.modified;

import java.util.List;

/**
 * Reply of customer/getDataPackages.
 */
public class GetDataPackages {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String packageId;
        // Play Billing product id.
        private String packageInAppPurchaseId;
        // "Most popular", "Prime" or "VIP".
        private String category;
        // "1" = on sale.
        private String status;
        private String coinsAmount;
        /**
         * Price and coin amount are both text, so any arithmetic needs parsing first.
         */
        private String packagePrice;
        private String packageImageUrl;

        public String getPackageId() {
            return packageId;
        }

        public String getPackageInAppPurchaseId() {
            return packageInAppPurchaseId;
        }

        public String getCategory() {
            return category;
        }

        public String getStatus() {
            return status;
        }

        public String getCoinsAmount() {
            return coinsAmount;
        }

        public String getPackagePrice() {
            return packagePrice;
        }

        public String getPackageImageUrl() {
            return packageImageUrl;
        }
    }
}
