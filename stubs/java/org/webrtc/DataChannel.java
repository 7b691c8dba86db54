// Stand-in for org.webrtc.DataChannel of the WebRTC Android library (no registry serves it for the
// JVM). A channel opens once its peer connection is linked to the peer connection that exchanged
// descriptions with it in this process (see PeerConnection); what one side sends then reaches the
// other side's observer on the signaling thread. Messages that come before an observer is
// registered wait for it.
package org.webrtc;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class DataChannel {

    public static class Init {
        public boolean ordered = true;
    }

    public static class Buffer {
        public final ByteBuffer data;
        public final boolean binary;

        public Buffer(ByteBuffer data, boolean binary) {
            this.data = data;
            this.binary = binary;
        }
    }

    public interface Observer {
        void onStateChange();

        void onMessage(Buffer buffer);
    }

    public enum State {
        CONNECTING, OPEN, CLOSING, CLOSED
    }

    private final String label;
    private volatile State state = State.CONNECTING;
    private Observer observer;
    private final List<Buffer> waiting = new ArrayList<>();
    /** The other side's channel, once the two connections are linked. */
    DataChannel remote;

    DataChannel(String label) {
        this.label = label;
    }

    public String label() {
        return label;
    }

    public State state() {
        return state;
    }

    public void registerObserver(Observer observer) {
        PeerConnectionFactory.invoke(() -> {
            this.observer = observer;
            for (Buffer buffer : waiting) {
                PeerConnectionFactory.post(() -> observer.onMessage(buffer));
            }
            waiting.clear();
            return null;
        });
    }

    public void unregisterObserver() {
        PeerConnectionFactory.invoke(() -> observer = null);
    }

    /** Hands a copy of the buffer's bytes to the other side; false while the channel is not open. */
    public boolean send(Buffer buffer) {
        DataChannel to = remote;
        if (state != State.OPEN || to == null) {
            return false;
        }
        byte[] bytes = new byte[buffer.data.remaining()];
        buffer.data.duplicate().get(bytes);
        Buffer copy = new Buffer(ByteBuffer.wrap(bytes), buffer.binary);
        PeerConnectionFactory.post(() -> to.receive(copy));
        return true;
    }

    public void close() {
        PeerConnectionFactory.invoke(() -> {
            if (state != State.CLOSED) {
                setState(State.CLOSED);
                if (remote != null) {
                    remote.setState(State.CLOSED);
                }
            }
            return null;
        });
    }

    public void dispose() {
        close();
        unregisterObserver();
    }

    /** Signaling thread only. */
    void setState(State newState) {
        if (state == State.CLOSED) {
            return;
        }
        state = newState;
        if (observer != null) {
            observer.onStateChange();
        }
    }

    /** Signaling thread only. */
    private void receive(Buffer buffer) {
        if (state != State.OPEN) {
            return;
        }
        if (observer != null) {
            observer.onMessage(buffer);
        } else {
            waiting.add(buffer);
        }
    }
}
