package com.milafen.sns.Talk.util.web.response;

/**
 * Reply of customer/directCallUpdate: the balance after the per-minute charge.
 */
public class DirectCallUpdateResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private double balance_coin;

        public double getBalance_coin() {
            return balance_coin;
        }
    }
}
