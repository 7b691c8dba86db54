/*
 * Builds the go-live request body. The field names serve as the JSON keys, so callers must pass
 * the values in the constructor's order.
 */
package com.milafen.sns.Talk.util.web.socketModels;

import com.google.gson.JsonArray;

/**
 * Body of user/goLive, with the keys of GoOnline.
 */
public class GoLive {
    String userId;
    String image;
    String name;
    String gender;
    String pKToken;
    String platform;
    /**
     * Serialized as a JSON array in place, not as a string.
     */
    JsonArray blockedUser;

    public GoLive(String userId, String image, String name, String gender, String pKToken, String platform, JsonArray blockedUser) {
        this.userId = userId;
        this.image = image;
        this.name = name;
        this.gender = gender;
        this.pKToken = pKToken;
        this.platform = platform;
        this.blockedUser = blockedUser;
    }
}
