// Stand-in for org.webrtc.VideoRenderer of the WebRTC Android library: the stand-in carries no
// frames, so a renderer only marks where a track would be drawn.
package org.webrtc;

public class VideoRenderer {

    /** Something that draws a video track (SurfaceViewRenderer). */
    public interface Callbacks {
    }

    final Callbacks callbacks;

    public VideoRenderer(Callbacks callbacks) {
        this.callbacks = callbacks;
    }

    public void dispose() {
    }
}
