package com.milafen.sns.Talk.util.web.response;

/**
 * Reply of customer/callStart (random call charge). Envelope keys statusCode, message (read by the caller from the raw JsonObject) are not mapped here.
 */
public class AddPaymentResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String balanceCoin;

        public String getBalanceCoin() {
            return balanceCoin;
        }
    }
}
