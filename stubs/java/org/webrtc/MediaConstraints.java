// Stand-in for org.webrtc.MediaConstraints of the WebRTC Android library. The stand-in reads
// "OfferToReceiveAudio" and "OfferToReceiveVideo" when it writes an offer.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class MediaConstraints {

    public static class KeyValuePair {
        private final String key;
        private final String value;

        public KeyValuePair(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }

    public final List<KeyValuePair> mandatory = new ArrayList<>();

    /** The value of the last pair with this key, or null. */
    String get(String key) {
        String value = null;
        for (KeyValuePair pair : mandatory) {
            if (pair.getKey().equals(key)) {
                value = pair.getValue();
            }
        }
        return value;
    }
}
