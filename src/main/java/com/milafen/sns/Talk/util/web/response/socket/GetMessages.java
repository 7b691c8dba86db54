/*
 * Maps one page of a chat conversation as a list of messages. Each message has its own id, kind,
 * the two parties, server time, content and read state.
 */
package com.milafen.sns.Talk.util.web.response.socket;

import java.util.List;

/**
 * Reply of connections/getMessages: one page of a conversation; an empty list ends the paging.
 */
public class GetMessages {
    /**
     * A missing key gives null while an empty page gives an empty list, so callers need both
     * checks before paging on.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String _id;
        private String type;
        private String subType;
        private String from;
        private String to;
        // Server time, the key keeps its spelling.
        private String lastMofified;
        private String text;
        /**
         * False when the key is absent, so such a message counts as unread.
         */
        private boolean readStatus;
        private String connectionId;

        public String get_id() {
            return _id;
        }

        public String getType() {
            return type;
        }

        public String getSubType() {
            return subType;
        }

        public String getFrom() {
            return from;
        }

        public String getTo() {
            return to;
        }

        public String getLastMofified() {
            return lastMofified;
        }

        public String getText() {
            return text;
        }

        public boolean isReadStatus() {
            return readStatus;
        }

        public String getConnectionId() {
            return connectionId;
        }
    }
}
