// Stand-in for org.webrtc.VideoSource of the WebRTC Android library: fed by a capturer that
// yields no frames, so there is nothing to adapt.
package org.webrtc;

public class VideoSource {

    VideoSource() {
    }

    public void adaptOutputFormat(int width, int height, int fps) {
    }

    public void dispose() {
    }
}
