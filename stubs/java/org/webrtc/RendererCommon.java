// Stand-in for org.webrtc.RendererCommon of the WebRTC Android library (no registry serves it for the JVM).
package org.webrtc;

public class RendererCommon {

    /** Callbacks a renderer may be given at init. */
    public interface RendererEvents {
    }

    public enum ScalingType {
        SCALE_ASPECT_FIT, SCALE_ASPECT_FILL
    }
}
