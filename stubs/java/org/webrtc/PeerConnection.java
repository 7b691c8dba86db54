// Stand-in for org.webrtc.PeerConnection of the WebRTC Android library (no registry serves it for
// the JVM). No network and no media; what a call's own logic needs still happens:
// - createOffer/createAnswer write SDP text whose o= line carries this connection's session id;
// - a connection that sets its local description is listed under that id, so a connection of the
//   same process that is given that description as its remote one finds it (its peer);
// - after the first local description, two host candidates go to Observer.onIceCandidate;
// - once both descriptions are set, ICE goes CHECKING then CONNECTED; when the two peers are both
//   connected they are linked: each one's data channels open, the other side getting its end
//   through Observer.onDataChannel, and messages flow between them;
// - closing a linked connection makes its peer's ICE DISCONNECTED.
// Every observer is called on the one signaling thread (PeerConnectionFactory), in order.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class PeerConnection {

    public enum IceConnectionState {
        NEW, CHECKING, CONNECTED, FAILED, DISCONNECTED, CLOSED
    }

    public interface Observer {
        void onIceCandidate(IceCandidate candidate);

        void onIceConnectionChange(IceConnectionState newState);

        void onAddStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);
    }

    public static class IceServer {
        public final String uri;

        public IceServer(String uri) {
            this.uri = uri;
        }
    }

    public static class RTCConfiguration {
        public final List<IceServer> iceServers;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    /** Connections that set a local description, by the session id of their SDP. */
    private static final Map<String, PeerConnection> SESSIONS = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_SESSION = new AtomicLong(System.currentTimeMillis() * 1000);

    private final Observer observer;
    private final String sessionId = String.valueOf(NEXT_SESSION.incrementAndGet());
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private MediaStream localStream;
    private final List<DataChannel> dataChannels = new ArrayList<>();
    private final List<IceCandidate> remoteCandidates = new ArrayList<>();
    private IceConnectionState iceState = IceConnectionState.NEW;
    private PeerConnection peer;
    private boolean linked;
    private boolean closed;

    PeerConnection(Observer observer) {
        this.observer = observer;
    }

    public boolean addStream(MediaStream stream) {
        localStream = stream;
        return true;
    }

    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        PeerConnectionFactory.post(() -> {
            if (closed) {
                sdpObserver.onCreateFailure("The peer connection is closed.");
                return;
            }
            List<String> media = new ArrayList<>();
            if (!"false".equals(constraints.get("OfferToReceiveAudio"))
                    || (localStream != null && !localStream.audioTracks.isEmpty())) {
                media.add("audio");
            }
            if ("true".equals(constraints.get("OfferToReceiveVideo"))
                    || (localStream != null && !localStream.videoTracks.isEmpty())) {
                media.add("video");
            }
            if (!dataChannels.isEmpty()) {
                media.add("application");
            }
            sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, writeSdp(media)));
        });
    }

    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        PeerConnectionFactory.post(() -> {
            if (closed || remoteDescription == null || remoteDescription.type != SessionDescription.Type.OFFER) {
                sdpObserver.onCreateFailure("CreateAnswer needs a remote offer.");
                return;
            }
            sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER,
                    writeSdp(media(remoteDescription.description))));
        });
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        PeerConnectionFactory.post(() -> {
            if (closed) {
                sdpObserver.onSetFailure("The peer connection is closed.");
                return;
            }
            boolean first = localDescription == null;
            localDescription = sdp;
            SESSIONS.put(sessionId(sdp.description), this);
            sdpObserver.onSetSuccess();
            if (first) {
                gatherCandidates();
            }
            maybeConnect();
        });
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        PeerConnectionFactory.post(() -> {
            if (closed) {
                sdpObserver.onSetFailure("The peer connection is closed.");
                return;
            }
            boolean first = remoteDescription == null;
            remoteDescription = sdp;
            peer = SESSIONS.get(sessionId(sdp.description));
            sdpObserver.onSetSuccess();
            if (first) {
                MediaStream stream = new MediaStream("ARDAMS");
                List<String> media = media(sdp.description);
                if (media.contains("audio")) {
                    stream.addTrack(new AudioTrack());
                }
                if (media.contains("video")) {
                    stream.addTrack(new VideoTrack());
                }
                observer.onAddStream(stream);
            }
            maybeConnect();
        });
    }

    /** False before a remote description is set, or once closed. */
    public boolean addIceCandidate(IceCandidate candidate) {
        return PeerConnectionFactory.invoke(() -> {
            if (closed || remoteDescription == null) {
                return false;
            }
            return remoteCandidates.add(candidate);
        });
    }

    public boolean removeIceCandidates(IceCandidate[] candidates) {
        return PeerConnectionFactory.invoke(() -> {
            for (IceCandidate candidate : candidates) {
                remoteCandidates.removeIf(known -> known.sdp.equals(candidate.sdp));
            }
            return !closed;
        });
    }

    /**
     * The Init argument is ignored here, so ordered and any other option have no effect, whereas
     * the library applies them to the new channel.
     */
    public DataChannel createDataChannel(String label, DataChannel.Init init) {
        return PeerConnectionFactory.invoke(() -> {
            DataChannel channel = new DataChannel(label);
            dataChannels.add(channel);
            if (linked) {
                PeerConnectionFactory.post(() -> open(channel, peer));
            }
            return channel;
        });
    }

    /** One report on the connection, given to the observer on the signaling thread. */
    public boolean getStats(StatsObserver statsObserver, MediaStreamTrack track) {
        PeerConnectionFactory.post(() -> statsObserver.onComplete(new StatsReport[]{
                new StatsReport("Conn-" + sessionId, "googCandidatePair", System.currentTimeMillis(),
                        new StatsReport.Value[]{
                                new StatsReport.Value("iceConnectionState", iceState.name()),
                                new StatsReport.Value("googActiveConnection", String.valueOf(linked)),
                                new StatsReport.Value("remoteCandidates", String.valueOf(remoteCandidates.size()))})}));
        return true;
    }

    public void close() {
        PeerConnectionFactory.invoke(() -> {
            if (closed) {
                return null;
            }
            closed = true;
            SESSIONS.remove(sessionId, this);
            for (DataChannel channel : new ArrayList<>(dataChannels)) {
                channel.close();
            }
            setIceState(IceConnectionState.CLOSED);
            if (linked && !peer.closed) {
                peer.setIceState(IceConnectionState.DISCONNECTED);
            }
            return null;
        });
    }

    /**
     * Here this only closes the connection; the library's dispose also disposes its local streams
     * and frees the connection's native resources.
     */
    public void dispose() {
        close();
    }

    // ---- signaling thread only below ----

    private String writeSdp(List<String> media) {
        StringBuilder sdp = new StringBuilder()
                .append("v=0\r\n")
                .append("o=- ").append(sessionId).append(" 2 IN IP4 127.0.0.1\r\n")
                .append("s=-\r\n")
                .append("t=0 0\r\n")
                .append("a=group:BUNDLE ").append(String.join(" ", media)).append("\r\n");
        for (String kind : media) {
            switch (kind) {
                case "audio":
                    sdp.append("m=audio 9 UDP/TLS/RTP/SAVPF 111\r\n")
                            .append("c=IN IP4 0.0.0.0\r\n")
                            .append("a=mid:audio\r\n")
                            .append("a=sendrecv\r\n")
                            .append("a=rtpmap:111 opus/48000/2\r\n");
                    break;
                case "video":
                    sdp.append("m=video 9 UDP/TLS/RTP/SAVPF 96\r\n")
                            .append("c=IN IP4 0.0.0.0\r\n")
                            .append("a=mid:video\r\n")
                            .append("a=sendrecv\r\n")
                            .append("a=rtpmap:96 VP8/90000\r\n");
                    break;
                default:
                    sdp.append("m=application 9 DTLS/SCTP 5000\r\n")
                            .append("c=IN IP4 0.0.0.0\r\n")
                            .append("a=mid:application\r\n")
                            .append("a=sctpmap:5000 webrtc-datachannel 1024\r\n");
                    break;
            }
        }
        return sdp.toString();
    }

    /** The session id in an SDP's o= line, or null. */
    private static String sessionId(String sdp) {
        for (String line : sdp.split("\r?\n")) {
            if (line.startsWith("o=")) {
                String[] fields = line.substring(2).trim().split(" ");
                return fields.length > 1 ? fields[1] : null;
            }
        }
        return null;
    }

    /** The media kinds of an SDP's m= lines, in order. */
    private static List<String> media(String sdp) {
        List<String> media = new ArrayList<>();
        for (String line : sdp.split("\r?\n")) {
            if (line.startsWith("m=")) {
                media.add(line.substring(2).split(" ")[0]);
            }
        }
        return media;
    }

    private void gatherCandidates() {
        List<String> media = media(localDescription.description);
        String mid = media.isEmpty() ? "audio" : media.get(0);
        // The library gathers candidates from real network interfaces; here two loopback host
        // candidates are made, their ports taken from the session id: an id whose last four digits
        // are 1234 gives 40000 + 2 × 1234 = 42468 and 42469.
        int port = 40000 + 2 * (int) (Long.parseLong(sessionId) % 10000);
        observer.onIceCandidate(new IceCandidate(mid, 0,
                "candidate:1 1 udp 2122260223 127.0.0.1 " + port + " typ host generation 0"));
        observer.onIceCandidate(new IceCandidate(mid, 0,
                "candidate:2 1 udp 2122197247 ::1 " + (port + 1) + " typ host generation 0"));
    }

    private void setIceState(IceConnectionState newState) {
        iceState = newState;
        observer.onIceConnectionChange(newState);
    }

    private void maybeConnect() {
        if (localDescription == null || remoteDescription == null || iceState != IceConnectionState.NEW) {
            return;
        }
        // No connectivity checks run: both states are reported at once, and the candidates given
        // to addIceCandidate play no part in reaching CONNECTED.
        setIceState(IceConnectionState.CHECKING);
        setIceState(IceConnectionState.CONNECTED);
        if (peer != null && peer != this && peer.peer == this && peer.iceState == IceConnectionState.CONNECTED) {
            linked = true;
            peer.linked = true;
            for (DataChannel channel : new ArrayList<>(dataChannels)) {
                open(channel, peer);
            }
            for (DataChannel channel : new ArrayList<>(peer.dataChannels)) {
                if (channel.remote == null) {
                    open(channel, this);
                }
            }
        }
    }

    /** Opens a local channel with its end on the other connection, which learns of it first. */
    private static void open(DataChannel channel, PeerConnection other) {
        if (channel.remote != null || other.closed) {
            return;
        }
        DataChannel end = new DataChannel(channel.label());
        channel.remote = end;
        end.remote = channel;
        other.dataChannels.add(end);
        other.observer.onDataChannel(end);
        end.setState(DataChannel.State.OPEN);
        channel.setState(DataChannel.State.OPEN);
    }
}
