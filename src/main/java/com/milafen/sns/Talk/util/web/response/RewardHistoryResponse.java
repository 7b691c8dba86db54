/*
 * Maps the reward history reply, where data is an object that wraps the list under rewardsHistory.
 * Callers go through getData() and then getRewardsHistory(), and either step can give null.
 */
package com.milafen.sns.Talk.util.web.response;

import java.util.List;

/**
 * Reply of Rewards/rewardsHistory.
 */
public class RewardHistoryResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<RewardsHistoryBean> rewardsHistory;

        public List<RewardsHistoryBean> getRewardsHistory() {
            return rewardsHistory;
        }

        /**
         * One claimed reward, for RewardHistoryAdapter.
         */
        public static class RewardsHistoryBean {
            private String name;
            private String reward;
            /**
             * Kept as the server's text; nothing here parses it as a date.
             */
            private String createdAt;

            public String getName() {
                return name;
            }

            public String getReward() {
                return reward;
            }

            public String getCreatedAt() {
                return createdAt;
            }
        }
    }
}
