/*
 * Pairs an initiating user with a received user, both set by the constructor, and Gson would use
 * the field names as JSON keys.
 */
package com.milafen.sns.Talk.util.web.socketModels;

public class Connected {
    String initiate_user;

    public Connected(String initiate_user, String recieved_user) {
        this.initiate_user = initiate_user;
        this.recieved_user = recieved_user;
    }

    /**
     * Declaring this field after the constructor changes nothing, since neither field has an
     * initializer.
     */
    String recieved_user;

    public String getInitiate_user() {
        return initiate_user;
    }

    public void setInitiate_user(String initiate_user) {
        this.initiate_user = initiate_user;
    }

    public String getRecieved_user() {
        return recieved_user;
    }

    public void setRecieved_user(String recieved_user) {
        this.recieved_user = recieved_user;
    }
}
