package com.milafen.sns.Talk.util.web.response;

import java.util.List;

/**
 * Reply of customer/getBankAccountList.
 */
public class GetBankAccountListResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One saved account; the chosen default is also stored whole as JSON in the defaultPaymentData preference.
     */
    public static class DataBean {
        private String userAccountId;
        private String bankName;
        private String bankBranch;
        private String accountNumber;

        public String getUserAccountId() {
            return userAccountId;
        }

        public String getBankName() {
            return bankName;
        }

        public String getBankBranch() {
            return bankBranch;
        }

        public String getAccountNumber() {
            return accountNumber;
        }
    }
}
