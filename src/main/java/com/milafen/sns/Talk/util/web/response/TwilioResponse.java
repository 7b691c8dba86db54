package com.milafen.sns.Talk.util.web.response;

/**
 * Reply of turnData: the TURN credentials.
 */
public class TwilioResponse {
    private String username;
    private String password;

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
