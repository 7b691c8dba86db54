/*
 * Carries a user id, the paging numbers limit and skip, the int filters userGender and
 * userAvailability, a country, search text and a JsonArray of blocking users, all set by one
 * constructor. Nothing validates them, so zero, negative or null values pass through as given.
 */
package com.milafen.sns.Talk.util.web.socketModels;

import com.google.gson.JsonArray;

public class ListPremiumUsersSearch {
    String userId;
    int limit;
    int skip;
    /**
     * Int codes whose meaning is not defined in this class.
     */
    int userGender;
    int userAvailability;
    String userCountry;
    /**
     * Null text is left out of default Gson output rather than sent as null.
     */
    String searchText;
    JsonArray blockedByUsers;

    public ListPremiumUsersSearch(String userId, int limit, int skip, int userGender, int userAvailability, String userCountry, String searchText,JsonArray blockedByUsers) {
        this.userId = userId;
        this.limit = limit;
        this.skip = skip;
        this.userGender = userGender;
        this.userAvailability = userAvailability;
        this.userCountry = userCountry;
        this.searchText = searchText;
        // The array is stored by reference, so later changes the caller makes to it show up here.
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

    public int getUserGender() {
        return userGender;
    }

    public void setUserGender(int userGender) {
        this.userGender = userGender;
    }

    public int getUserAvailability() {
        return userAvailability;
    }

    public void setUserAvailability(int userAvailability) {
        this.userAvailability = userAvailability;
    }

    public String getUserCountry() {
        return userCountry;
    }

    public void setUserCountry(String userCountry) {
        this.userCountry = userCountry;
    }

    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }
}
