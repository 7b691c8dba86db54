// Stand-in for org.webrtc.IceCandidate of the WebRTC Android library (no registry serves it for the JVM).
package org.webrtc;

/** One ICE candidate: the media section it belongs to and its "candidate:" line. */
public class IceCandidate {

    public final String sdpMid;
    public final int sdpMLineIndex;
    public final String sdp;

    public IceCandidate(String sdpMid, int sdpMLineIndex, String sdp) {
        this.sdpMid = sdpMid;
        this.sdpMLineIndex = sdpMLineIndex;
        this.sdp = sdp;
    }

    @Override
    public String toString() {
        return sdpMid + ":" + sdpMLineIndex + ":" + sdp;
    }
}
