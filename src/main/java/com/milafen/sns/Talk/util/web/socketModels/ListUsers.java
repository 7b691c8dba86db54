/*
 * Holds the same user id, limit, skip and blockedByUsers as ListPremiumUsersSearch without its
 * filters, all set in the constructor and passed through unchecked.
 */
package com.milafen.sns.Talk.util.web.socketModels;

import com.google.gson.JsonArray;

public class ListUsers {
    String userId;
    int limit;
    int skip;
    /**
     * Stored by reference, so later changes the caller makes to the array show up in this object.
     */
    JsonArray blockedByUsers;

    public ListUsers(String userId, int limit, int skip, JsonArray blockedByUsers) {
        this.userId = userId;
        this.limit = limit;
        this.skip = skip;
        this.blockedByUsers = blockedByUsers;
    }

    public JsonArray getBlockedByUsers() {
        return blockedByUsers;
    }

    public void setBlockedByUsers(JsonArray blockedByUsers) {
        this.blockedByUsers = blockedByUsers;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getSkip() {
        return skip;
    }

    public void setSkip(int skip) {
        this.skip = skip;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
