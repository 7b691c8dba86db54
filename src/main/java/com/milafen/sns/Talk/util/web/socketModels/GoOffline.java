/*
 * Sends only the user id, under the key userId.
 */
package com.milafen.sns.Talk.util.web.socketModels;

/**
 * Body of user/goOffline.
 */
public class GoOffline {
    String userId;

    public GoOffline(String userId) {
        this.userId = userId;
    }
}
