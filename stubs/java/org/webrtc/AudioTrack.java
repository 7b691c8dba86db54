// Stand-in for org.webrtc.AudioTrack of the WebRTC Android library (no media).
package org.webrtc;

public class AudioTrack extends MediaStreamTrack {

    AudioTrack() {
    }
}
