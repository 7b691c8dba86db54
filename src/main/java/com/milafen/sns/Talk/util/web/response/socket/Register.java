/*
 * Holds the user's socket record returned on registration: its id, current socket id, status and
 * privacy flag.
 */
package com.milafen.sns.Talk.util.web.response.socket;

/**
 * Reply of user/register.
 */
public class Register {
    private String _id;
    private String socketId;
    // "online" when the user is live.
    private String status;
    private boolean isPrivate;

    public String get_id() {
        return _id;
    }

    public String getSocketId() {
        return socketId;
    }

    public String getStatus() {
        return status;
    }

    /**
     * A missing key reads as false, so such a user counts as public.
     */
    public boolean isIsPrivate() {
        return isPrivate;
    }
}
