// Stand-in for org.webrtc.Camera1Enumerator of the WebRTC Android library: lists the stand-in's
// two cameras (see CameraCapturer).
package org.webrtc;

public class Camera1Enumerator implements CameraEnumerator {

    public Camera1Enumerator(boolean captureToTexture) {
    }

    @Override
    public String[] getDeviceNames() {
        return CameraCapturer.DEVICE_NAMES.clone();
    }

    @Override
    public boolean isFrontFacing(String deviceName) {
        return CameraCapturer.isFrontFacing(deviceName);
    }

    @Override
    public CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler) {
        return new CameraCapturer(deviceName);
    }
}
