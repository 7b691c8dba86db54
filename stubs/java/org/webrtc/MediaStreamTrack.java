// Stand-in for org.webrtc.MediaStreamTrack of the WebRTC Android library: a track that carries no
// media, so switching it on and off changes nothing.
package org.webrtc;

public class MediaStreamTrack {

    MediaStreamTrack() {
    }

    public boolean setEnabled(boolean enable) {
        return true;
    }
}
