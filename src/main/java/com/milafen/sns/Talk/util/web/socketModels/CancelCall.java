/*
 * Carries the two ids that cancelling a call needs, serialized under the keys userId and
 * remoteUserId.
 */
package com.milafen.sns.Talk.util.web.socketModels;

/**
 * Body of call/cancelCall.
 */
public class CancelCall {
    String userId;
    String remoteUserId;

    public CancelCall(String userId, String remoteUserId) {
        this.userId = userId;
        this.remoteUserId = remoteUserId;
    }
}
