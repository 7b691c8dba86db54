package com.milafen.sns.Talk.util.web.socketModels;

/**
 * Body of call/callRemoteUser. callType is "2" for video and "1" for voice.
 */
public class CallRemoteUser {
    String userId;
    String userName;
    String friendId;
    String callType;

    public CallRemoteUser(String userId, String userName, String friendId, String callType) {
        this.userId = userId;
        this.userName = userName;
        this.friendId = friendId;
        this.callType = callType;
    }
}
