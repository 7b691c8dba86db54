/*
 * Holds the user carried by a searchUser signal. The fields have no setters or constructor, so
 * they are filled only by reflective deserialization and read back through the getters.
 */
package com.milafen.sns.Talk.model;

/**
 * The "user" part of a socket.io signal of subtype searchUser.
 */
public class ClientReceivedData {
    private UserBean user;

    public UserBean getUser() {
        return user;
    }

    public static class UserBean {
        private String name;
        private String country;
        private String image;
        // 0 male, 1 female.
        private int gender;

        public String getName() {
            return name;
        }

        public String getCountry() {
            return country;
        }

        public String getImage() {
            return image;
        }

        /**
         * Defaults to 0, which reads as male, when nothing sets this field.
         */
        public int getGender() {
            return gender;
        }
    }
}
