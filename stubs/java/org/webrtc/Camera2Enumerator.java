// Stand-in for org.webrtc.Camera2Enumerator of the WebRTC Android library: lists the stand-in's
// two cameras (see CameraCapturer).
package org.webrtc;

import android.content.Context;

public class Camera2Enumerator implements CameraEnumerator {

    public Camera2Enumerator(Context context) {
    }

    /** The stand-in's cameras are always reachable through this enumerator. */
    public static boolean isSupported(Context context) {
        return true;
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
