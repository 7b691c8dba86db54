package com.milafen.sns.Talk.util.web.response.socket;

/**
 * Reply of connections/connected when its code is "SUCCESS" (the code is read from the raw JSON).
 */
public class ConnectedResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String _id;
        // -1 none, 0 pending, 1 friends.
        private int status;
        private String initiatedUserId;

        public String get_id() {
            return _id;
        }

        public int getStatus() {
            return status;
        }

        public String getInitiatedUserId() {
            return initiatedUserId;
        }
    }
}
