/*
 * Carries the signed-in user's account record from the login reply, kept as a single object under
 * data rather than an array. Every field is text, numbers and flags included, so callers compare
 * strings or parse them first. The reader fills the fields by reflection, matching each key to a
 * field name exactly as written, and leaves any absent key null.
 */
package com.milafen.sns.Talk.util.web.response;

/**
 * Reply of auth/isRegistredById (and auth/endUserSignup) for a known user: data is one object.
 */
public class LoginResponseNew {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Text, unlike the int userId of the user list elements, so the two are not compared
         * directly.
         */
        private String id;
        private String fname;
        private String lname;
        private String userImage;
        private String userEmail;
        /**
         * Named exactly as the key arrives. Renaming the field would leave it null after parsing.
         */
        private String refferal_code;
        private String userMobile;
        /**
         * Filled from the key JWToken with its capitals as they are. A change of case in the field
         * name leaves it null.
         */
        private String JWToken;
        private String userRegion;
        // Numeric text, -1 = blocked.
        private String status;
        private String birthday;
        private String wallpaper;
        private String language;
        // "0" = phone not verified yet.
        private String phoneVerified;

        public String getId() {
            return id;
        }

        public String getFname() {
            return fname;
        }

        public String getLname() {
            return lname;
        }

        public String getUserImage() {
            return userImage;
        }

        public String getUserEmail() {
            return userEmail;
        }

        public String getRefferal_code() {
            return refferal_code;
        }

        public String getUserMobile() {
            return userMobile;
        }

        public String getJWToken() {
            return JWToken;
        }

        public String getUserRegion() {
            return userRegion;
        }

        public String getStatus() {
            return status;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getWallpaper() {
            return wallpaper;
        }

        public String getLanguage() {
            return language;
        }

        public String getPhoneVerified() {
            return phoneVerified;
        }
    }
}
