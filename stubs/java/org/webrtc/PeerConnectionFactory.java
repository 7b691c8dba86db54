// Stand-in for org.webrtc.PeerConnectionFactory of the WebRTC Android library (no registry serves
// it for the JVM): makes peer connections and media objects that carry no media. It also owns the
// stand-in's one worker thread ("signaling_thread") on which every observer is called, as the
// library calls its observers on its own signaling thread.
package org.webrtc;

import android.content.Context;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PeerConnectionFactory {

    public static class InitializationOptions {

        public static class Builder {
            Builder() {
            }

            public InitializationOptions createInitializationOptions() {
                return new InitializationOptions();
            }
        }

        private InitializationOptions() {
        }

        /** The stand-in needs no application context; the parameter keeps the library's call. */
        public static Builder builder(Context applicationContext) {
            return new Builder();
        }
    }

    public static class Builder {
        Builder() {
        }

        public PeerConnectionFactory createPeerConnectionFactory() {
            return new PeerConnectionFactory();
        }
    }

    private static volatile Thread signalingThread;
    private static final ExecutorService SIGNALING = Executors.newSingleThreadExecutor(runnable -> {
        signalingThread = new Thread(runnable, "signaling_thread");
        signalingThread.setDaemon(true);
        return signalingThread;
    });

    /** Runs a task on the signaling thread, after the ones posted before it. */
    static void post(Runnable task) {
        SIGNALING.execute(task);
    }

    /** Runs a task on the signaling thread and waits for its result, as the library's blocking calls do. */
    static <T> T invoke(Callable<T> task) {
        try {
            if (Thread.currentThread() == signalingThread) {
                return task.call();
            }
            return SIGNALING.submit(task).get();
        } catch (ExecutionException e) {
            throw new RuntimeException(e.getCause());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void initialize(InitializationOptions options) {
    }

    public static Builder builder() {
        return new Builder();
    }

    private PeerConnectionFactory() {
    }

    public PeerConnection createPeerConnection(PeerConnection.RTCConfiguration rtcConfig,
                                               PeerConnection.Observer observer) {
        return new PeerConnection(observer);
    }

    public MediaStream createLocalMediaStream(String label) {
        return new MediaStream(label);
    }

    public AudioSource createAudioSource(MediaConstraints constraints) {
        return new AudioSource();
    }

    public AudioTrack createAudioTrack(String id, AudioSource source) {
        return new AudioTrack();
    }

    public VideoSource createVideoSource(VideoCapturer capturer) {
        return new VideoSource();
    }

    public VideoTrack createVideoTrack(String id, VideoSource source) {
        return new VideoTrack();
    }

    public void dispose() {
    }
}
