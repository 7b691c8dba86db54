// Stand-in for org.webrtc.VideoTrack of the WebRTC Android library: keeps its renderers, sends
// them no frames.
package org.webrtc;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VideoTrack extends MediaStreamTrack {

    private final List<VideoRenderer> renderers = new CopyOnWriteArrayList<>();

    VideoTrack() {
    }

    public void addRenderer(VideoRenderer renderer) {
        renderers.add(renderer);
    }
}
