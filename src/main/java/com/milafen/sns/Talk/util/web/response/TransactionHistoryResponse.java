/*
 * Holds the coin account history under one data object: a total balance as text and two separate
 * lists. One list holds coin transactions and the other holds redeem requests. Their dates arrive
 * as text, so showing local time means parsing and converting them.
 */
package com.milafen.sns.Talk.util.web.response;

import java.util.List;

/**
 * Reply of customer/transactionHistory.
 */
public class TransactionHistoryResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Text, so sums or comparisons need it parsed first.
         */
        private String totalCoinsAmount;
        private List<TransactionsHistoryBean> transactionsHistory;
        /**
         * Either list may be null when its key is missing, independently of the other.
         */
        private List<RedeemHistoryBean> redeemHistory;

        public String getTotalCoinsAmount() {
            return totalCoinsAmount;
        }

        public List<TransactionsHistoryBean> getTransactionsHistory() {
            return transactionsHistory;
        }

        public List<RedeemHistoryBean> getRedeemHistory() {
            return redeemHistory;
        }

        public static class TransactionsHistoryBean {
            // UTC "yyyy-MM-dd HH:mm:ss".
            private String transactionDate;
            private String transactionAmount;

            public String getTransactionDate() {
                return transactionDate;
            }

            public String getTransactionAmount() {
                return transactionAmount;
            }
        }

        public static class RedeemHistoryBean {
            // UTC "yyyy-MM-dd HH:mm:ss".
            private String createdAt;
            /**
             * An amount as text, like transactionAmount, and parsed the same way before use.
             */
            private String amount;
            // "0" = pending.
            private String status;

            public String getCreatedAt() {
                return createdAt;
            }

            public String getAmount() {
                return amount;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
