package com.milafen.sns.Talk.util.web.socketModels;

/**
 * Body of call/rejectCall: userName is the caller's name, remoteUserId the caller's id.
 */
public class RejectCall {
    String userId;
    String userName;
    String remoteUserId;

    public RejectCall(String userId, String userName, String remoteUserId) {
        this.userId = userId;
        this.userName = userName;
        this.remoteUserId = remoteUserId;
    }
}
