/*
 * Maps the notification list, where each entry's type decides how the rest of it is read. For a
 * REQUEST, sub_title carries a country code, and action, when present, holds a profile id. Every
 * field is a string.
 */
package com.milafen.sns.Talk.util.web.response;

import java.util.List;

/**
 * Reply of customer/getUserNotofications.
 */
public class GetNotifications {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        // "REQUEST" or another kind.
        private String type;
        // Profile id as numeric text, may be null.
        private String action;
        private String title;
        // Country code for a REQUEST.
        private String sub_title;
        private String content;
        private String image_url;
        private String updated_at;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getAction() {
            return action;
        }

        public String getTitle() {
            return title;
        }

        public String getSub_title() {
            return sub_title;
        }

        public String getContent() {
            return content;
        }

        public String getImage_url() {
            return image_url;
        }

        /**
         * Returned as the server's raw text; nothing here parses it as a date.
         */
        public String getUpdated_at() {
            return updated_at;
        }
    }
}
