package com.milafen.sns.Talk.appRtc.webRtc;

import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

import java.util.List;

/**
 * The signaling side of a call: the events a room connection reports to the call screen. The
 * app's calls exchange descriptions and candidates over SingletonClass's socket instead, so
 * CallActivityNew implements these events but nothing in the app raises them.
 */
public interface AppRTCClient {

    /** What a room hands over on joining: the offer to answer (null for the caller) and its candidates. */
    class SignalingParameters {
        public final List<IceCandidate> iceCandidates;
        public final SessionDescription offerSdp;

        public SignalingParameters(List<IceCandidate> iceCandidates, SessionDescription offerSdp) {
            this.iceCandidates = iceCandidates;
            this.offerSdp = offerSdp;
        }
    }

    interface SignalingEvents {
        void onConnectedToRoom(SignalingParameters params);

        void onRemoteDescription(SessionDescription sdp);

        void onRemoteIceCandidate(IceCandidate candidate);

        void onRemoteIceCandidatesRemoved(IceCandidate[] candidates);

        void onChannelClose();

        void onChannelError(String description);
    }
}
