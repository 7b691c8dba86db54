/*
 * Bundles a user's id, image, name, gender, pKToken, platform, blocked-user JsonArray and
 * priority, with an optional wallpaper. The two constructors differ only in wallpaper, and the
 * first leaves it null. A default Gson instance skips null fields, so an object built with the
 * first constructor serializes without a wallpaper key.
 */
package com.milafen.sns.Talk.util.web.socketModels;

import com.google.gson.JsonArray;

public class GoOnline {
    /**
     * Same as the nine-argument constructor, with wallpaper left null.
     */
    public GoOnline(String userId, String image, String name, String gender, String pKToken, String platform,JsonArray blockedUser,int priority) {
        this.userId = userId;
        this.image = image;
        this.name = name;
        this.gender = gender;
        this.pKToken = pKToken;
        this.platform = platform;
        this.blockedUser = blockedUser;
        this.priority = priority;
    }

    String userId;
    String image;
    /**
     * Set only by the second constructor or by setWallpaper.
     */
    String wallpaper;

    /**
     * Wallpaper comes third, between image and name, and all of these are Strings, so a misplaced
     * argument still compiles.
     */
    public GoOnline(String userId, String image, String wallpaper, String name, String gender, String pKToken, String platform,JsonArray blockedUser,int priority) {
        this.userId = userId;
        this.image = image;
        this.wallpaper = wallpaper;
        this.name = name;
        this.gender = gender;
        this.pKToken = pKToken;
        this.platform = platform;
        this.blockedUser = blockedUser;
        this.priority = priority;
    }

    String name;
    String gender;
    String pKToken;
    String platform;
    /**
     * Held as a JsonArray so Gson writes it as a JSON array rather than a string, and a null array
     * is left out.
     */
    JsonArray blockedUser;
    int priority;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getWallpaper() {
        return wallpaper;
    }

    public void setWallpaper(String wallpaper) {
        this.wallpaper = wallpaper;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * The getter name keeps the field's lowercase p, and Gson uses the field name pKToken as the
     * key.
     */
    public String getpKToken() {
        return pKToken;
    }

    public void setpKToken(String pKToken) {
        this.pKToken = pKToken;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public JsonArray getBlockedUser() {
        return blockedUser;
    }

    public void setBlockedUser(JsonArray blockedUser) {
        this.blockedUser = blockedUser;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
