// Stand-in for org.webrtc.Logging of the WebRTC Android library: writes to android.util.Log.
package org.webrtc;

import android.util.Log;

public class Logging {

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
