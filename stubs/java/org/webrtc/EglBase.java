// Stand-in for org.webrtc.EglBase of the WebRTC Android library: no OpenGL, only the handle that
// renderers and the peer connection are given.
package org.webrtc;

public class EglBase {

    /** The shared rendering context handed to renderers. */
    public static class Context {
    }

    private final Context eglBaseContext = new Context();

    public static EglBase create() {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        return eglBaseContext;
    }

    public void release() {
    }
}
