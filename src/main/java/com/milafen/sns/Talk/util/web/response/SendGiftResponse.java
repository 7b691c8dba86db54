package com.milafen.sns.Talk.util.web.response;

/**
 * Reply of customer/sendGift: the sender's balance after the gift.
 */
public class SendGiftResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private double balanceCoin;

        public double getBalanceCoin() {
            return balanceCoin;
        }
    }
}
