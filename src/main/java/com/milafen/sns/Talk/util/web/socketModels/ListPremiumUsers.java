package com.milafen.sns.Talk.util.web.socketModels;

import com.google.gson.JsonArray;

/**
 * Body of user/listPrimeUsers and user/listUsers, with the keys of ListPremiumUsersSearch.
 * userGender and userAvailability 2 mean all; userCountry "ALL" means every country.
 */
public class ListPremiumUsers {
    String userId;
    int limit;
    int skip;
    int userGender;
    int userAvailability;
    String userCountry;
    JsonArray blockedByUsers;
    String searchText;

    /**
     * Leaves searchText null, so Gson leaves the key out.
     */
    public ListPremiumUsers(String userId, int limit, int skip, int userGender, int userAvailability, String userCountry, JsonArray blockedByUsers) {
        this.userId = userId;
        this.limit = limit;
        this.skip = skip;
        this.userGender = userGender;
        this.userAvailability = userAvailability;
        this.userCountry = userCountry;
        this.blockedByUsers = blockedByUsers;
    }

    public ListPremiumUsers(String userId, int limit, int skip, int userGender, int userAvailability, String userCountry, JsonArray blockedByUsers, String searchText) {
        this(userId, limit, skip, userGender, userAvailability, userCountry, blockedByUsers);
        this.searchText = searchText;
    }
}
