/*
 * Holds the redeem screen's data parsed from the JSON reply, one object under data. There are no
 * setters, so a JSON reader fills the fields by reflection and each field name must match its key.
 */
package com.milafen.sns.Talk.util.web.response;

/**
 * Reply of customer/getRedeemData.
 */
public class GetRedeemDataResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        // The user's coin balance.
        private String coinAmount;
        /**
         * A whole number, while coinAmount arrives as text. A missing key reads as 0.
         */
        private int redeembleAmount;
        // Cash value of one coin.
        private double coinValue;
        private String redeemTerms;

        public String getCoinAmount() {
            return coinAmount;
        }

        public int getRedeembleAmount() {
            return redeembleAmount;
        }

        public double getCoinValue() {
            return coinValue;
        }

        public String getRedeemTerms() {
            return redeemTerms;
        }
    }
}
