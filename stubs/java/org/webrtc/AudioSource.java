// Stand-in for org.webrtc.AudioSource of the WebRTC Android library (no microphone is read).
package org.webrtc;

public class AudioSource {

    AudioSource() {
    }

    public void dispose() {
    }
}
