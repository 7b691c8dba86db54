package com.milafen.sns.Talk.util.web.socketModels;

/**
 * Body of call/endCall. callId is the call_id from directCallStart, as text.
 */
public class EndCall {
    String userId;
    String remoteUserId;
    String callId;

    public EndCall(String userId, String remoteUserId, String callId) {
        this.userId = userId;
        this.remoteUserId = remoteUserId;
        this.callId = callId;
    }
}
