package com.milafen.sns.Talk.util.web.response;

/**
 * Reply of customer/directCallStart: the balance after the first charge and the id of the call.
 */
public class DirectCallStartResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private double balance_coin;
        private int call_id;

        public double getBalance_coin() {
            return balance_coin;
        }

        public int getCall_id() {
            return call_id;
        }
    }
}
