/*
 * Maps the branch list reply. Each entry pairs a display name with a branch code, and the fields
 * are filled only by deserialization because there are no setters.
 */
package com.milafen.sns.Talk.util.web.response;

import java.util.List;

/**
 * Reply of customer/bankBranchByBankId: the branches of one bank.
 */
public class BankBranchByBankIdResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String branchName;
        private String branchCode;

        public String getBranchName() {
            return branchName;
        }

        public String getBranchCode() {
            return branchCode;
        }
    }
}
