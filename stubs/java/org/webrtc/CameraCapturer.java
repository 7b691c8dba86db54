// Stand-in for the camera capturers of the WebRTC Android library: a phone with a back camera "0"
// and a front camera "1" that capture no frames.
package org.webrtc;

import java.util.Arrays;

class CameraCapturer implements CameraVideoCapturer {

    static final String[] DEVICE_NAMES = {"0", "1"};

    static boolean isFrontFacing(String deviceName) {
        return "1".equals(deviceName);
    }

    private String deviceName;

    CameraCapturer(String deviceName) {
        this.deviceName = deviceName;
    }

    @Override
    public void startCapture(int width, int height, int framerate) {
    }

    @Override
    public void stopCapture() {
    }

    @Override
    public void dispose() {
    }

    @Override
    public void switchCamera(CameraSwitchHandler switchEventsHandler) {
        int next = (Arrays.asList(DEVICE_NAMES).indexOf(deviceName) + 1) % DEVICE_NAMES.length;
        deviceName = DEVICE_NAMES[next];
        if (switchEventsHandler != null) {
            switchEventsHandler.onCameraSwitchDone(isFrontFacing(deviceName));
        }
    }
}
