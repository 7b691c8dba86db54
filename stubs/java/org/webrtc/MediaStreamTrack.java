// Stand-in for org.webrtc.MediaStreamTrack of the WebRTC Android library: a track that can be
// switched on and off and carries no media.
package org.webrtc;

public class MediaStreamTrack {

    private volatile boolean enabled = true;

    MediaStreamTrack() {
    }

    public boolean setEnabled(boolean enable) {
        enabled = enable;
        return true;
    }
}
