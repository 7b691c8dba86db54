/*
 * Drives one WebRTC call on a single worker thread. The caller queues createPeerConnectionFactory,
 * then createPeerConnection, then either createOffer, or setRemoteDescription followed by
 * createAnswer; it then passes in the other side's candidates and finally calls close. The
 * executor runs tasks in the order they were submitted, so these calls can be made back to back
 * without waiting for each to finish, and the fields are read and written only on that thread. The
 * isError flag, set by the first reported failure, turns most later operations into no-ops until
 * the next createPeerConnectionFactory clears it.
 */
package com.milafen.sns.Talk.appRtc.webRtc;

import android.content.Context;

import com.milafen.sns.Talk.helper.Helper;
import com.milafen.sns.Talk.util.MessageObject;

import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.DataChannel;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.StatsReport;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoRenderer;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One side of a call: the peer connection factory, the local audio (and, for video calls, camera)
 * tracks, the peer connection, its offer or answer, the remote side's description and candidates,
 * and a data channel for the call's messages. Every method queues its work on the client's own
 * thread and PeerConnectionEvents are called from that thread, never from the UI thread.
 * Descriptions and candidates travel between the two sides through the caller (over the socket);
 * messages travel over the data channel as the message type followed by its text.
 * <p>
 * getInstance() is the app's client. Another client, such as the other side of a call in a test,
 * is made with the public constructor.
 */
public class PeerConnectionClient {

    private static final String TAG = "PeerConnectionClient";
    private static final String LOCAL_STREAM_ID = "ARDAMS";
    private static final String AUDIO_TRACK_ID = "ARDAMSa0";
    private static final String VIDEO_TRACK_ID = "ARDAMSv0";
    private static final String DATA_CHANNEL_LABEL = "messages";
    /**
     * Frame rate asked of the camera in createPeerConnection; changeCaptureFormat can change what
     * the source delivers later.
     */
    private static final int VIDEO_FPS = 30;

    /**
     * Created when the class loads, and getInstance() always returns this same object. Its fields
     * carry over from one call to the next until createPeerConnectionFactory and
     * createPeerConnection reset them.
     */
    private static final PeerConnectionClient instance = new PeerConnectionClient();

    /**
     * A single daemon thread runs the queued tasks one at a time in submission order, so no two
     * tasks touch the fields at once.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, TAG);
        thread.setDaemon(true);
        return thread;
    });
    /**
     * One observer of each kind serves every connection this client makes. Each forwards to
     * whichever events listener is current when its callback runs.
     */
    private final PCObserver pcObserver = new PCObserver();
    private final LocalSdpObserver localSdpObserver = new LocalSdpObserver();
    private final RemoteSdpObserver remoteSdpObserver = new RemoteSdpObserver();

    private PeerConnectionParameters peerConnectionParameters;
    private PeerConnectionEvents events;
    private int videoWidth;
    private int videoHeight;
    private PeerConnectionFactory factory;
    private PeerConnection peerConnection;
    private MediaConstraints sdpMediaConstraints;
    /**
     * True only when the parameters ask for video and createPeerConnection was given a capturer;
     * switchCamera and changeCaptureFormat check it.
     */
    private boolean videoCallEnabled;
    private boolean isError;
    private boolean dataChannelEnabled;
    /**
     * enableAudio and renderVideo remember the last mute and video choices, so tracks created
     * later start in that state; createPeerConnectionFactory resets both to true.
     */
    private boolean enableAudio = true;
    private boolean renderVideo = true;
    /**
     * Holds the offer or answer between its creation and the set callback, which carries no
     * description of its own.
     */
    private SessionDescription localSdp;
    private List<VideoRenderer.Callbacks> remoteRenders;
    private VideoCapturer videoCapturer;
    private VideoSource videoSource;
    private AudioSource audioSource;
    private AudioTrack localAudioTrack;
    private VideoTrack localVideoTrack;
    private VideoTrack remoteVideoTrack;
    private DataChannel dataChannel;
    private Timer statsTimer;

    /** What kind of call to set up. */
    public static class PeerConnectionParameters {
        public final boolean videoCallEnabled;
        /** Kbps; 0 leaves the video bitrate uncapped. */
        public final int videoMaxBitrate;
        /** Kbps; 0 leaves the audio codec's own start bitrate. */
        public final int audioStartBitrate;

        private PeerConnectionParameters(boolean videoCallEnabled, int videoMaxBitrate, int audioStartBitrate) {
            this.videoCallEnabled = videoCallEnabled;
            this.videoMaxBitrate = videoMaxBitrate;
            this.audioStartBitrate = audioStartBitrate;
        }

        public static PeerConnectionParameters createDefault(int videoMaxBitrate, int audioStartBitrate,
                                                             boolean videoCallEnabled) {
            return new PeerConnectionParameters(videoCallEnabled, videoMaxBitrate, audioStartBitrate);
        }
    }

    /** Called on the client's thread. */
    public interface PeerConnectionEvents {
        /** The local offer or answer is set: send it to the other side. */
        void onLocalDescription(SessionDescription sdp);

        /** A local candidate: send it to the other side. */
        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onIceConnected();

        void onIceDisconnected();

        /** After close(): the connection and the factory are gone. */
        void onPeerConnectionClosed();

        void onPeerConnectionStatsReady(StatsReport[] reports);

        void onPeerConnectionError(String description);

        /** createPeerConnection is done; offers and answers can be made. */
        void onPeerConnectionCreated();

        /** The data channel is open. */
        void onDataChannelReady();

        /** A message from the other side's sendMessage: its type then its text. */
        void onPeerConnectionDataChannelNewMessge(String message);
    }

    public static PeerConnectionClient getInstance() {
        return instance;
    }

    public PeerConnectionClient() {
    }

    /**
     * Starts a new session of this client: the factory, the parameters, the events to report to and
     * the camera size (height, width) used for video calls.
     */
    public void createPeerConnectionFactory(final Context context, final PeerConnectionParameters peerConnectionParameters,
                                            final PeerConnectionEvents events, final int videoHeight, final int videoWidth) {
        executor.execute(() -> {
            this.peerConnectionParameters = peerConnectionParameters;
            this.events = events;
            this.videoHeight = videoHeight;
            this.videoWidth = videoWidth;
            videoCallEnabled = peerConnectionParameters.videoCallEnabled;
            // Resetting these starts each call on a reused client from a known state. Flags from a
            // setAudioEnabled, setVideoEnabled or enableDataChannel queued before this task are
            // overwritten here.
            isError = false;
            dataChannelEnabled = false;
            enableAudio = true;
            renderVideo = true;
            new Helper().printLog(TAG, "createPeerConnectionFactory: video " + videoCallEnabled + " "
                    + videoWidth + "x" + videoHeight + ", max video " + peerConnectionParameters.videoMaxBitrate
                    + " kbps, audio start " + peerConnectionParameters.audioStartBitrate + " kbps");
            // Only the application context is handed to the library, whatever context the caller
            // passed.
            PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions
                    .builder(context.getApplicationContext()).createInitializationOptions());
            factory = PeerConnectionFactory.builder().createPeerConnectionFactory();
        });
    }

    /**
     * Makes the peer connection with the local tracks; the camera track only when a capturer is
     * given for a video call. Reports onPeerConnectionCreated. renderEGLContext would share the
     * renderers' context with hardware codecs, which the stand-in library does not have.
     */
    public void createPeerConnection(final EglBase.Context renderEGLContext, final VideoRenderer.Callbacks localRender,
                                     final List<VideoRenderer.Callbacks> remoteRenders, final VideoCapturer videoCapturer) {
        executor.execute(() -> {
            // If there is no factory (createPeerConnectionFactory has not run, or close already
            // has) or an error is latched, the task logs and returns, and onPeerConnectionCreated
            // is never reported.
            if (factory == null || isError) {
                new Helper().printLogError(TAG, "createPeerConnection: no factory");
                return;
            }
            this.remoteRenders = remoteRenders;
            this.videoCapturer = videoCapturer;
            // Example: the parameters ask for video but videoCapturer is null. videoCallEnabled
            // becomes false here and no camera track is made, yet OfferToReceiveVideo below
            // follows the parameters and stays "true".
            videoCallEnabled = peerConnectionParameters.videoCallEnabled && videoCapturer != null;
            // Per-connection state left from an earlier call is cleared before the new connection
            // exists, so a stale description, remote track or channel is never used.
            localSdp = null;
            remoteVideoTrack = null;
            dataChannel = null;

            sdpMediaConstraints = new MediaConstraints();
            sdpMediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
            sdpMediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo",
                    String.valueOf(peerConnectionParameters.videoCallEnabled)));

            // The RTCConfiguration gets an empty ICE server list, so no STUN or TURN server is set
            // for gathering candidates.
            peerConnection = factory.createPeerConnection(
                    new PeerConnection.RTCConfiguration(new ArrayList<>()), pcObserver);
            // Covers an enableDataChannel queued before this task: the channel is made now, right
            // after the connection and before any offer.
            if (dataChannelEnabled) {
                createDataChannel();
            }

            MediaStream mediaStream = factory.createLocalMediaStream(LOCAL_STREAM_ID);
            audioSource = factory.createAudioSource(new MediaConstraints());
            localAudioTrack = factory.createAudioTrack(AUDIO_TRACK_ID, audioSource);
            // Applies any mute choice made after createPeerConnectionFactory but before this
            // point.
            localAudioTrack.setEnabled(enableAudio);
            mediaStream.addTrack(localAudioTrack);
            if (videoCallEnabled) {
                videoSource = factory.createVideoSource(videoCapturer);
                // Capture starts at the size given to createPeerConnectionFactory (which takes
                // height before width) and at VIDEO_FPS.
                videoCapturer.startCapture(videoWidth, videoHeight, VIDEO_FPS);
                localVideoTrack = factory.createVideoTrack(VIDEO_TRACK_ID, videoSource);
                localVideoTrack.setEnabled(renderVideo);
                // localRender is used only on video calls, so it is not read when no camera track
                // is made.
                localVideoTrack.addRenderer(new VideoRenderer(localRender));
                mediaStream.addTrack(localVideoTrack);
            }
            peerConnection.addStream(mediaStream);
            new Helper().printLog(TAG, "Peer connection created.");
            events.onPeerConnectionCreated();
        });
    }

    /** The next offer carries a data channel; made now if the connection exists. */
    public void enableDataChannel() {
        executor.execute(() -> {
            dataChannelEnabled = true;
            // If createPeerConnection has not run yet, only the flag is set and the channel is
            // made there. The dataChannel == null test prevents a second channel when one already
            // exists, including one adopted from the other side in onDataChannel.
            if (peerConnection != null && dataChannel == null) {
                createDataChannel();
            }
        });
    }

    public void createOffer() {
        executor.execute(() -> {
            // Dropped silently before createPeerConnection or after an error. On success the
            // result arrives in LocalSdpObserver, which sets it locally and then reports
            // onLocalDescription.
            if (peerConnection != null && !isError) {
                peerConnection.createOffer(localSdpObserver, sdpMediaConstraints);
            }
        });
    }

    public void createAnswer() {
        executor.execute(() -> {
            if (peerConnection != null && !isError) {
                // An answer responds to the remote offer, so setRemoteDescription with that offer
                // must be queued before this call.
                peerConnection.createAnswer(localSdpObserver, sdpMediaConstraints);
            }
        });
    }

    public void setRemoteDescription(final SessionDescription sdp) {
        executor.execute(() -> {
            if (peerConnection != null && !isError) {
                // Only failures are reported, through reportError; RemoteSdpObserver just logs a
                // success.
                peerConnection.setRemoteDescription(remoteSdpObserver, sdp);
            }
        });
    }

    public void addRemoteIceCandidate(final IceCandidate candidate) {
        executor.execute(() -> {
            // A candidate the connection rejects is logged and dropped, not kept for a retry.
            // Because of short-circuiting, addIceCandidate is not called at all without a
            // connection or after an error.
            if (peerConnection != null && !isError && !peerConnection.addIceCandidate(candidate)) {
                new Helper().printLogError(TAG, "addRemoteIceCandidate: not added " + candidate);
            }
        });
    }

    public void removeRemoteIceCandidates(final IceCandidate[] candidates) {
        executor.execute(() -> {
            if (peerConnection != null && !isError) {
                peerConnection.removeIceCandidates(candidates);
            }
        });
    }

    /** Sends the message's type followed by its text to the other side. */
    public void sendMessage(final MessageObject messageObject) {
        executor.execute(() -> {
            if (dataChannel == null) {
                new Helper().printLogError(TAG, "sendMessage: no data channel");
                return;
            }
            // No separator is put between type and text; e.g. a type that prints as 2 with message
            // "hi" sends "2hi", which the other side receives whole in
            // onPeerConnectionDataChannelNewMessge.
            String text = messageObject.getType() + messageObject.getMessage();
            ByteBuffer data = ByteBuffer.wrap(text.getBytes(StandardCharsets.UTF_8));
            // binary false marks the buffer as text, which the receiving DCObserver requires. send
            // returns false when the channel is not open, and the message is then lost.
            if (!dataChannel.send(new DataChannel.Buffer(data, false))) {
                new Helper().printLogError(TAG, "sendMessage: data channel not open");
            }
        });
    }

    public void setAudioEnabled(final boolean enable) {
        executor.execute(() -> {
            enableAudio = enable;
            if (localAudioTrack != null) {
                localAudioTrack.setEnabled(enableAudio);
            }
        });
    }

    public void setVideoEnabled(final boolean enable) {
        executor.execute(() -> {
            // One switch covers both directions: it pauses the camera track and the remote track,
            // and onAddStream applies it to a remote track that arrives later.
            renderVideo = enable;
            if (localVideoTrack != null) {
                localVideoTrack.setEnabled(renderVideo);
            }
            if (remoteVideoTrack != null) {
                remoteVideoTrack.setEnabled(renderVideo);
            }
        });
    }

    /** The stand-in library encodes no video, so the cap is only logged. */
    public void setVideoMaxBitrate(final int maxBitrateKbps) {
        executor.execute(() -> {
            if (peerConnection != null && localVideoTrack != null && !isError) {
                new Helper().printLog(TAG, "setVideoMaxBitrate: " + maxBitrateKbps + " kbps");
            }
        });
    }

    public void switchCamera() {
        executor.execute(() -> {
            // switchCamera(null) passes no result handler, so the outcome of the switch is not
            // reported.
            if (videoCallEnabled && !isError && videoCapturer instanceof CameraVideoCapturer) {
                ((CameraVideoCapturer) videoCapturer).switchCamera(null);
            }
        });
    }

    public void changeCaptureFormat(final int width, final int height, final int framerate) {
        executor.execute(() -> {
            // Changes what the video source delivers without restarting the capturer.
            if (videoCallEnabled && !isError && videoSource != null) {
                videoSource.adaptOutputFormat(width, height, framerate);
            }
        });
    }

    /** Reports the connection's stats every periodMs while enabled. */
    public void enableStatsEvents(final boolean enable, final int periodMs) {
        executor.execute(() -> {
            // Any running timer is cancelled first, so repeated calls leave at most one timer;
            // enable false just stops the reports.
            if (statsTimer != null) {
                statsTimer.cancel();
                statsTimer = null;
            }
            if (enable) {
                // The daemon Timer thread only schedules: each tick queues getStats on the
                // executor, so the connection is still touched only from the client thread.
                // periodMs must be positive because Timer.schedule rejects 0 or less, and the
                // first report is requested at once (delay 0).
                statsTimer = new Timer("PeerConnectionStats", true);
                statsTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        executor.execute(() -> getStats());
                    }
                }, 0, periodMs);
            }
        });
    }

    /** Closes the connection and the factory, then reports onPeerConnectionClosed. */
    public void close() {
        // Parts are released in dependency order: the timer and channel, then the connection, then
        // the sources and capturer, and last the factory, which made every other object. events is
        // kept, so the listener hears onPeerConnectionClosed and stays set until the next
        // createPeerConnectionFactory.
        executor.execute(() -> {
            if (statsTimer != null) {
                statsTimer.cancel();
                statsTimer = null;
            }
            if (dataChannel != null) {
                dataChannel.dispose();
                dataChannel = null;
            }
            if (peerConnection != null) {
                peerConnection.dispose();
                peerConnection = null;
            }
            if (audioSource != null) {
                audioSource.dispose();
                audioSource = null;
            }
            if (videoCapturer != null) {
                try {
                    videoCapturer.stopCapture();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                videoCapturer.dispose();
                videoCapturer = null;
            }
            if (videoSource != null) {
                videoSource.dispose();
                videoSource = null;
            }
            localAudioTrack = null;
            localVideoTrack = null;
            remoteVideoTrack = null;
            remoteRenders = null;
            if (factory != null) {
                factory.dispose();
                factory = null;
            }
            new Helper().printLog(TAG, "Peer connection closed.");
            // events is null if createPeerConnectionFactory has never run on this client or was
            // given null.
            if (events != null) {
                events.onPeerConnectionClosed();
            }
        });
    }

    // Client thread only below.

    private void createDataChannel() {
        DataChannel.Init init = new DataChannel.Init();
        // Ordered delivery keeps messages in the order sendMessage queued them.
        init.ordered = true;
        dataChannel = peerConnection.createDataChannel(DATA_CHANNEL_LABEL, init);
        // Registered at once, on the client thread, so this channel's state changes and incoming
        // messages reach a DCObserver.
        dataChannel.registerObserver(new DCObserver(dataChannel));
    }

    private void getStats() {
        if (peerConnection == null || isError) {
            return;
        }
        // The stats callback comes on a library thread and is queued back onto the executor. null
        // asks for stats of the whole connection rather than of one track.
        peerConnection.getStats(reports -> executor.execute(() -> {
            if (events != null) {
                events.onPeerConnectionStatsReady(reports);
            }
        }), null);
    }

    private void reportError(final String errorMessage) {
        // Queued even when called from the client thread, so it runs after the current task. A
        // failure that arrives while one is already latched is only logged.
        executor.execute(() -> {
            new Helper().printLogError(TAG, "Peer connection error: " + errorMessage);
            if (!isError) {
                isError = true;
                events.onPeerConnectionError(errorMessage);
            }
        });
    }

    // Observers below are called on the library's signaling thread and hop to the client's thread.

    private class PCObserver implements PeerConnection.Observer {
        @Override
        public void onIceCandidate(final IceCandidate candidate) {
            executor.execute(() -> events.onIceCandidate(candidate));
        }

        @Override
        public void onIceConnectionChange(final PeerConnection.IceConnectionState newState) {
            executor.execute(() -> {
                new Helper().printLog(TAG, "IceConnectionState: " + newState);
                // Only CONNECTED, DISCONNECTED and FAILED lead to action; other states such as
                // CHECKING or CLOSED are just logged. FAILED becomes an error and latches isError.
                if (newState == PeerConnection.IceConnectionState.CONNECTED) {
                    events.onIceConnected();
                } else if (newState == PeerConnection.IceConnectionState.DISCONNECTED) {
                    events.onIceDisconnected();
                } else if (newState == PeerConnection.IceConnectionState.FAILED) {
                    reportError("ICE connection failed.");
                }
            });
        }

        @Override
        public void onAddStream(final MediaStream stream) {
            executor.execute(() -> {
                // A stream with no video track, or with several, attaches nothing here. The same
                // check drops streams that arrive after close or an error.
                if (peerConnection == null || isError || stream.videoTracks.size() != 1) {
                    return;
                }
                remoteVideoTrack = stream.videoTracks.get(0);
                remoteVideoTrack.setEnabled(renderVideo);
                for (VideoRenderer.Callbacks remoteRender : remoteRenders) {
                    remoteVideoTrack.addRenderer(new VideoRenderer(remoteRender));
                }
            });
        }

        /** The other side's channel: used for sending when this side made none. */
        @Override
        public void onDataChannel(final DataChannel channel) {
            // The observer is attached at once on the library thread, before the hop, so this
            // channel's events are observed even when this side keeps its own channel for sending.
            channel.registerObserver(new DCObserver(channel));
            executor.execute(() -> {
                if (dataChannel == null) {
                    dataChannel = channel;
                }
            });
        }
    }

    private class DCObserver implements DataChannel.Observer {
        private final DataChannel channel;

        DCObserver(DataChannel channel) {
            this.channel = channel;
        }

        @Override
        public void onStateChange() {
            // The state is read when the callback fires, so the queued task logs and checks that
            // state rather than whatever state the channel is in by the time the task runs.
            final DataChannel.State state = channel.state();
            executor.execute(() -> {
                new Helper().printLog(TAG, "Data channel " + channel.label() + ": " + state);
                if (state == DataChannel.State.OPEN) {
                    events.onDataChannelReady();
                }
            });
        }

        @Override
        public void onMessage(final DataChannel.Buffer buffer) {
            if (buffer.binary) {
                return;
            }
            // The bytes are copied out before the hop, so the queued task holds its own String and
            // not the library's buffer; remaining() covers only the unread part.
            byte[] bytes = new byte[buffer.data.remaining()];
            buffer.data.get(bytes);
            final String message = new String(bytes, StandardCharsets.UTF_8);
            executor.execute(() -> events.onPeerConnectionDataChannelNewMessge(message));
        }
    }

    /** Creates and sets the local offer or answer, then hands it to onLocalDescription. */
    private class LocalSdpObserver implements SdpObserver {
        @Override
        public void onCreateSuccess(final SessionDescription sdp) {
            executor.execute(() -> {
                if (peerConnection != null && !isError) {
                    // Saved because onSetSuccess gets no description. The same observer is passed
                    // to setLocalDescription, so its create and set callbacks chain into each
                    // other.
                    localSdp = sdp;
                    peerConnection.setLocalDescription(localSdpObserver, sdp);
                }
            });
        }

        @Override
        public void onSetSuccess() {
            executor.execute(() -> {
                if (peerConnection != null && !isError) {
                    events.onLocalDescription(localSdp);
                }
            });
        }

        @Override
        public void onCreateFailure(String error) {
            reportError("createSDP error: " + error);
        }

        @Override
        public void onSetFailure(String error) {
            reportError("setSDP error: " + error);
        }
    }

    /**
     * Used only with setRemoteDescription, so its create callbacks do not fire and onSetSuccess
     * has nothing to report beyond a log.
     */
    private class RemoteSdpObserver implements SdpObserver {
        @Override
        public void onCreateSuccess(SessionDescription sdp) {
        }

        @Override
        public void onSetSuccess() {
            new Helper().printLog(TAG, "Remote description set.");
        }

        @Override
        public void onCreateFailure(String error) {
            reportError("createSDP error: " + error);
        }

        @Override
        public void onSetFailure(String error) {
            reportError("setSDP error: " + error);
        }
    }
}
