/*
 * Sends only the user id, under the key userId.
 */
package com.milafen.sns.Talk.util.web.socketModels;

/**
 * Body of user/goPrivate.
 */
public class GoPrivate {
    String userId;

    public GoPrivate(String userId) {
        this.userId = userId;
    }
}
