// Stand-in for org.webrtc.VideoCapturer of the WebRTC Android library (no registry serves it for the JVM).
package org.webrtc;

/** A video device; the stand-in's capture yields no frames. */
public interface VideoCapturer {

    void startCapture(int width, int height, int framerate);

    void stopCapture() throws InterruptedException;

    void dispose();
}
