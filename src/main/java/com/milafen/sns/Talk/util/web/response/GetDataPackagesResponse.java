/*
 * The outer class is an empty holder, and only the nested DataBean carries fields: a package
 * description, an image URL, a coin amount and a price.
 */
package com.milafen.sns.Talk.util.web.response;

/**
 * Package row read by WalletAdapter. Nothing parses this class; customer/getDataPackages is parsed
 * as modified.GetDataPackages.
 */
public class GetDataPackagesResponse {

    public static class DataBean {
        private String packageDescription;
        private String packageImageUrl;
        private String coinsAmount;
        private String packagePrice;

        public String getPackageDescription() {
            return packageDescription;
        }

        public String getPackageImageUrl() {
            return packageImageUrl;
        }

        public String getCoinsAmount() {
            return coinsAmount;
        }

        /**
         * The price stays a string, so any formatting or currency text passes through unchanged.
         */
        public String getPackagePrice() {
            return packagePrice;
        }
    }
}
