/*
 * Callback contract for the signaling socket: SingletonClass calls these methods from its
 * socket.io listeners, passing the Context given to socketConnect and the decoded event payload.
 * Each method matches one server event, and the peer-data overloads separate session descriptions
 * from other peer messages.
 */
package com.milafen.sns.Talk.server;

import android.content.Context;

import org.json.JSONObject;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

public interface Signaling {

    void socketClientDidConnect(Context context,String socketId);

    void socketClientDidDisconnect(Context context);

    void socketDidRegister(Context context, JSONObject jreceive);

    void socketClientDidRecevieMessage(Context context, JSONObject jreceive);

    void socketClientDidRecevieSignal(Context context, JSONObject jreceive);

    void socketRemoteUserJoined(Context context,String content);

    void socketDidReceviePeerData(Context context,SessionDescription description,String content);

    void socketDidReceviePeerData(Context context,IceCandidate candidate,String content);

    /**
     * SingletonClass sends candidate messages here as the raw JSON, which holds the id, label,
     * candidate and content keys.
     */
    void socketDidReceviePeerData(Context context,JSONObject peerData,String content);

    void liveUserChanges(Context context,JSONObject jreceive);



}
