/*
 * Carries a full user profile read from the reply's data array. It is turned back into JSON to
 * hand it between screens, so any field added here travels with it. All values are text, counts
 * and flags included, so they are compared as strings or parsed before use. Absent keys come back
 * null.
 */
package com.milafen.sns.Talk.util.web.response.modified;

import java.util.List;

/**
 * Reply of customer/getUserProfileInfo; the profile is the first element of data. It is also passed
 * between screens as JSON in the "obj" extra.
 */
public class GetUserProfileInfo {
    /**
     * The profile is at index 0. Check that the list is neither null nor empty before reading it.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Has no user id field, unlike the other user records here. When the profile is passed on, the
     * id must travel separately.
     */
    public static class DataBean {
        private String fname;
        private String lname;
        private String bio;
        private String userEmail;
        private String userMobile;
        // "0" male, "1" female.
        private String userGender;
        // "dd/MM/yyyy", may be null.
        private String birthday;
        private String userRegion;
        private String language;
        private String userImage;
        private String wallpaper;
        /**
         * These counts are text. Parse them before arithmetic and expect null if a key is absent.
         */
        private String userLikesCount;
        private String userFollowersCount;
        private String userFollowingCount;
        private String userFriendsCount;
        // Numeric text, may be null.
        private String priority;
        // Verification flags are "0" or "1".
        private String phoneVerified;
        private String emailVerified;
        private String userVerified;

        public String getFname() {
            return fname;
        }

        public String getLname() {
            return lname;
        }

        public String getBio() {
            return bio;
        }

        public String getUserEmail() {
            return userEmail;
        }

        public String getUserMobile() {
            return userMobile;
        }

        public String getUserGender() {
            return userGender;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getUserRegion() {
            return userRegion;
        }

        public String getLanguage() {
            return language;
        }

        public String getUserImage() {
            return userImage;
        }

        public String getWallpaper() {
            return wallpaper;
        }

        public String getUserLikesCount() {
            return userLikesCount;
        }

        public String getUserFollowersCount() {
            return userFollowersCount;
        }

        public String getUserFollowingCount() {
            return userFollowingCount;
        }

        public String getUserFriendsCount() {
            return userFriendsCount;
        }

        public String getPriority() {
            return priority;
        }

        public String getPhoneVerified() {
            return phoneVerified;
        }

        public String getEmailVerified() {
            return emailVerified;
        }

        public String getUserVerified() {
            return userVerified;
        }
    }
}
