// Stand-in for org.webrtc.CameraVideoCapturer of the WebRTC Android library (no registry serves it for the JVM).
package org.webrtc;

public interface CameraVideoCapturer extends VideoCapturer {

    /** Camera events a capturer may be given when created. */
    interface CameraEventsHandler {
    }

    /** Told which way the camera faces after a switch. */
    interface CameraSwitchHandler {
        void onCameraSwitchDone(boolean isFrontCamera);
    }

    void switchCamera(CameraSwitchHandler switchEventsHandler);
}
