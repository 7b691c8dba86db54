/*
 * Maps the bank list reply as a list of name and code pairs that are read-only after
 * deserialization. data is null if the reply lacks it.
 */
package com.milafen.sns.Talk.util.web.response;

import java.util.List;

/**
 * Reply of customer/getAllBank.
 */
public class GetAllBankResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String bankName;
        private String bankCode;

        public String getBankName() {
            return bankName;
        }

        public String getBankCode() {
            return bankCode;
        }
    }
}
