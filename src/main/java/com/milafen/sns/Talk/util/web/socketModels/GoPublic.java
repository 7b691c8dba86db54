/*
 * Sends only the user id, under the key userId.
 */
package com.milafen.sns.Talk.util.web.socketModels;

/**
 * Body of user/goPublic.
 */
public class GoPublic {
    String userId;

    public GoPublic(String userId) {
        this.userId = userId;
    }
}
