// Stand-in for org.webrtc.SdpObserver of the WebRTC Android library: told, on the signaling
// thread, how creating or setting a session description went.
package org.webrtc;

public interface SdpObserver {

    void onCreateSuccess(SessionDescription sdp);

    void onSetSuccess();

    void onCreateFailure(String error);

    void onSetFailure(String error);
}
