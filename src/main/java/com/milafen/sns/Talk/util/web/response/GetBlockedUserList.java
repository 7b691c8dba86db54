/*
 * Maps the blocked-user reply into a list of entries with name, region, picture and the blocked
 * user's id. Every field is a string, so callers must parse the id themselves before any numeric
 * use.
 */
package com.milafen.sns.Talk.util.web.response;

import java.util.List;

/**
 * Reply of customer/getBlockedUserList.
 */
public class GetBlockedUserList {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String fname;
        private String lname;
        private String userImageUrl;
        private String userRegion;
        // Numeric text.
        private String blockUserId;

        public String getFname() {
            return fname;
        }

        public String getLname() {
            return lname;
        }

        public String getUserImageUrl() {
            return userImageUrl;
        }

        public String getUserRegion() {
            return userRegion;
        }

        public String getBlockUserId() {
            return blockUserId;
        }
    }
}
