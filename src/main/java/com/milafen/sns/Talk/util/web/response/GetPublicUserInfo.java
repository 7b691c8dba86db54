/*
 * Maps a public profile reply whose data list holds the profile at index 0. Age, the counts,
 * priority and the call price are all strings that callers must parse, while liked, following and
 * blocked are real booleans. After parsing, only followingStatus can be changed, through its
 * setter.
 */
package com.milafen.sns.Talk.util.web.response;

import java.util.List;

/**
 * Reply of customer/getPublicUserInfo; the profile is the first element of data.
 */
public class GetPublicUserInfo {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String userId;
        private String fname;
        private String lname;
        /**
         * Age arrives as text, so convert it before comparing.
         */
        private String age;
        // "0" male, "1" female.
        private String userGender;
        private String userRegion;
        private String language;
        private String bio;
        private String userProfileImageUrl;
        private String wallpaper;
        /**
         * These three counts are strings, so they can be shown directly but must be parsed before
         * any arithmetic.
         */
        private String userLikesCount;
        private String userFriendsCount;
        private String userFollowersCount;
        // Numeric text, above 0 = prime user.
        private String priority;
        // Coins per minute, numeric text.
        private String directCallAmount;
        /**
         * Unlike the counts, these three flags are real booleans; a key left unset keeps Java's
         * default of false.
         */
        private boolean liked;
        private boolean followingStatus;
        private boolean blockedStatus;
        private List<UserImagesBean> userImages;

        public String getUserId() {
            return userId;
        }

        public String getFname() {
            return fname;
        }

        public String getLname() {
            return lname;
        }

        public String getAge() {
            return age;
        }

        public String getUserGender() {
            return userGender;
        }

        public String getUserRegion() {
            return userRegion;
        }

        public String getLanguage() {
            return language;
        }

        public String getBio() {
            return bio;
        }

        public String getUserProfileImageUrl() {
            return userProfileImageUrl;
        }

        public String getWallpaper() {
            return wallpaper;
        }

        public String getUserLikesCount() {
            return userLikesCount;
        }

        public String getUserFriendsCount() {
            return userFriendsCount;
        }

        public String getUserFollowersCount() {
            return userFollowersCount;
        }

        /**
         * Because priority is text, the prime check (above 0) needs a numeric parse first.
         */
        public String getPriority() {
            return priority;
        }

        public String getDirectCallAmount() {
            return directCallAmount;
        }

        public boolean isLiked() {
            return liked;
        }

        public boolean isFollowingStatus() {
            return followingStatus;
        }

        /**
         * The only setter in the profile, so a follow or unfollow can change the stored profile in
         * place.
         */
        public void setFollowingStatus(boolean followingStatus) {
            this.followingStatus = followingStatus;
        }

        public boolean isBlockedStatus() {
            return blockedStatus;
        }

        public List<UserImagesBean> getUserImages() {
            return userImages;
        }

        /**
         * One gallery picture of the profile: an id and its URL.
         */
        public static class UserImagesBean {
            private String imageId;
            private String imagesUrl;

            public String getImageId() {
                return imageId;
            }

            public String getImagesUrl() {
                return imagesUrl;
            }
        }
    }
}
