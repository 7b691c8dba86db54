// Stand-in for org.webrtc.CameraEnumerator of the WebRTC Android library (no registry serves it for the JVM).
package org.webrtc;

public interface CameraEnumerator {

    String[] getDeviceNames();

    boolean isFrontFacing(String deviceName);

    CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler);
}
