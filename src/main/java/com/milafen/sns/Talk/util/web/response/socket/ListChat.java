/*
 * Models a list of chat connections, each holding both users as full objects and an optional last
 * message. The same shape serves the connection list and the pending requests list. Nothing inside
 * marks which one a reply came from, so the caller knows it only by the call it made.
 */
package com.milafen.sns.Talk.util.web.response.socket;

import java.util.List;

/**
 * Reply of connections/list and of connections/listPendingRequests.
 */
public class ListChat {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String _id;
        private String createdAt;
        // The whole user object, despite the Id in the key.
        private UserBean initiatedUserId;
        /**
         * Also a full user object. Which side holds the current user varies per connection, so
         * callers compare ids to pick the other party.
         */
        private UserBean receivedUserId;
        // Null when the connection has no message yet.
        private LastMessageBean lastMessage;

        public String get_id() {
            return _id;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public UserBean getInitiatedUserId() {
            return initiatedUserId;
        }

        public UserBean getReceivedUserId() {
            return receivedUserId;
        }

        public LastMessageBean getLastMessage() {
            return lastMessage;
        }

        /**
         * A user of the connection; _id is the socket user id, userId the main-API user id.
         */
        public static class UserBean {
            private String _id;
            private String name;
            private String image;
            private String country;
            /**
             * Age as text, like the age in ListUsersResponse.
             */
            private String age;
            /**
             * Numeric, while _id is text, so each is compared only with ids of its own kind.
             */
            private int userId;

            public String get_id() {
                return _id;
            }

            public String getName() {
                return name;
            }

            public String getImage() {
                return image;
            }

            public String getCountry() {
                return country;
            }

            public String getAge() {
                return age;
            }

            public int getUserId() {
                return userId;
            }
        }

        /**
         * A short form of a message, without the sender, receiver or read state that GetMessages
         * elements carry.
         */
        public static class LastMessageBean {
            private String _id;
            private String subType;
            private String text;
            private String lastMofified;

            public String get_id() {
                return _id;
            }

            public String getSubType() {
                return subType;
            }

            public String getText() {
                return text;
            }

            public String getLastMofified() {
                return lastMofified;
            }
        }
    }
}
