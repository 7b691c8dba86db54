package com.milafen.sns.Talk.util.web.response;

/**
 * One element of the JSON array returned by user/listPrimeUsers, user/listUsers and user/searchPrimeUsers.
 */
public class ListUsersResponse {
    private int userId;
    private String name;
    // "0" hides the age.
    private String age;
    // 1 = female.
    private int gender;
    // "online" when online.
    private String status;
    private String image;
    private String wallpaper;
    // Two-letter country code.
    private String country;
    private int likesCount;

    public int getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getAge() {
        return age;
    }

    public int getGender() {
        return gender;
    }

    public String getStatus() {
        return status;
    }

    public String getImage() {
        return image;
    }

    public String getWallpaper() {
        return wallpaper;
    }

    public String getCountry() {
        return country;
    }

    public int getLikesCount() {
        return likesCount;
    }
}
