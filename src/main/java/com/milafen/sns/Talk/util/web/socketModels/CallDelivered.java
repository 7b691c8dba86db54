package com.milafen.sns.Talk.util.web.socketModels;

/**
 * Body of call/callDelivered: the callee tells the server the call reached the device.
 */
public class CallDelivered {
    String userId;
    String remoteUserId;

    public CallDelivered(String userId, String remoteUserId) {
        this.userId = userId;
        this.remoteUserId = remoteUserId;
    }
}
