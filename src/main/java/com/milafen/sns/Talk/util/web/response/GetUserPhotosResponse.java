/*
 * Maps the photo list reply, whose data is an array with one element per photo. The fields are
 * filled by key name, so renaming one leaves its value empty.
 */
package com.milafen.sns.Talk.util.web.response;

import java.util.List;

/**
 * Reply of customer/getUserPhotos.
 */
public class GetUserPhotosResponse {
    /**
     * Null, not an empty list, when the reply has no data key.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String imageId;
        private String imagesUrl;
        // "0" unless the photo is the profile picture.
        private String profileImage;

        public String getImageId() {
            return imageId;
        }

        public String getImagesUrl() {
            return imagesUrl;
        }

        public String getProfileImage() {
            return profileImage;
        }
    }
}
