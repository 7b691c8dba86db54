/*
 * One class serves both replies because they share one shape: a list of users with name, region,
 * picture and id, all kept as strings.
 */
package com.milafen.sns.Talk.util.web.response;

import java.util.List;

/**
 * Reply of customer/getFollowingUsers and of customer/getFollowersList.
 */
public class GetFollowingUsersResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String fname;
        private String lname;
        private String userRegion;
        private String userImageUrl;
        // Numeric text.
        private String userId;

        public String getFname() {
            return fname;
        }

        public String getLname() {
            return lname;
        }

        public String getUserRegion() {
            return userRegion;
        }

        public String getUserImageUrl() {
            return userImageUrl;
        }

        /**
         * Kept as text, so comparing it or passing it on as a number needs a parse by the caller.
         */
        public String getUserId() {
            return userId;
        }
    }
}
