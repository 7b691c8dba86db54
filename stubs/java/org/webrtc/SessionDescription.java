// Stand-in for org.webrtc.SessionDescription of the WebRTC Android library (no registry serves it for the JVM).
package org.webrtc;

import java.util.Locale;

/** An offer or an answer: its type and its SDP text. */
public class SessionDescription {

    public enum Type {
        OFFER, ANSWER;

        /** "offer" or "answer", the form the signaling messages carry. */
        public String canonicalForm() {
            return name().toLowerCase(Locale.US);
        }
    }

    public final Type type;
    public final String description;

    public SessionDescription(Type type, String description) {
        this.type = type;
        this.description = description;
    }
}
