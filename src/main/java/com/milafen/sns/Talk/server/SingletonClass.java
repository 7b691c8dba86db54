/*
 * Wraps one socket.io connection used for call and chat signaling. socketConnect replaces the
 * static socket, registers listeners that turn server events into calls on the Signaling set
 * through setProperties, and connects. The emit methods send client events over that same static
 * socket, so a connect method must run before any of them. Peer-data events are parsed from JSON
 * into WebRTC offer or answer descriptions before they are forwarded. getInstance disconnects the
 * shared socket and returns a new instance on every call.
 */
package com.milafen.sns.Talk.server;

import android.content.Context;

import com.milafen.sns.Talk.helper.Helper;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

public class SingletonClass {

    /**
     * Log tag for JoinRoom failures and incoming peer data; the exchangePeerData error path logs
     * under a different tag.
     */
    String TAG = "SingletonClassLog";

    /**
     * Static, so one connection is shared by all instances and outlives clearSingleTon; the emit
     * methods throw NullPointerException if no connect method has created it yet.
     */
    static Socket socket;

    private Context context;

    /**
     * Read by the listeners each time an event arrives, so it must be set before the socket
     * receives events.
     */
    Signaling signaling;

    // The native library supplies the socket server URLs
    static {
        System.loadLibrary("native-lib");
    }

    public static SingletonClass Single = null;

    private SingletonClass() {

    }

    /**
     * Call this before socketConnect. The listeners pass on the context argument of socketConnect,
     * not this field, while signaling is read from this instance.
     */
    public void setProperties(Context context,Signaling signaling){
        this.context = context;
        this.signaling = signaling;
    }

    /**
     * Disconnects any existing socket, then drops the instance. The socket reference itself stays
     * set.
     */
    public static void clearSingleTon()
    {
        if (socket != null) {
            socket.disconnect();
        }
        Single = null;
    }

    /**
     * clearSingleTon runs first and sets Single to null, so the null check always passes and a new
     * instance comes back with no Signaling set, and any open socket is disconnected.
     */
    public static SingletonClass getInstance(){

        clearSingleTon();

        if(Single == null){
            Single = new SingletonClass();
        }
        return Single;
    }

    public boolean isSocketConnected()
    {
        // Returns false before any socket has been created, and otherwise the client's own
        // connected state.
        if (socket!=null)
        {
            return socket.connected();
        }
        else {
            return false;
        }
    }

    public native static String GetSocketURL();
    public native static String GetSocketURLTest();

    /**
     * forceNew gives the new socket its own connection rather than one shared with the previous
     * socket, and reconnection lets the client retry after drops.
     */
    public void socketConnect(Context context)
    {

        try {
            IO.Options options = new IO.Options();
            options.forceNew=true;
            options.reconnection=true;
            // The old socket is disconnected before its reference is overwritten, so its
            // connection is not left open with nothing pointing to it.
            this.socketDisconnect();
            socket = IO.socket(GetSocketURL(), options);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

        socket.on("connect", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                // socket.id() is read when the connect event fires, so the callback gets the id
                // the server assigned.
                signaling.socketClientDidConnect(context,socket.id());
            }
        }).on("event", new Emitter.Listener() {
            @Override
            public void call(Object... args) {

            }

        }).on("disconnect", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                signaling.socketClientDidDisconnect(context);
            }

        }).on("register succeed", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                // The payload is cast straight to JSONObject, so a first argument that is not an
                // object throws ClassCastException inside the listener.
                JSONObject jreceive = (JSONObject) args[0];
                signaling.socketDidRegister(context,jreceive);
            }

        }).on("chat message", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                JSONObject jreceive = (JSONObject) args[0];
                signaling.socketClientDidRecevieMessage(context,jreceive);
            }

        }).on("signal", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                JSONObject jreceive = (JSONObject) args[0];
                signaling.socketClientDidRecevieSignal(context,jreceive);
            }

        }).on("JoinRoom", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                JSONObject jreceive = (JSONObject) args[0];
                try {
                    // Only the content string is passed on. If content is missing, the error is
                    // recorded in Crashlytics and logged, and the callback is skipped.
                    signaling.socketRemoteUserJoined(context,jreceive.getString("content"));
                } catch (JSONException e) {
                    FirebaseCrashlytics.getInstance().recordException(new Exception("JoinRoom : "+e));
                    new Helper().printLog(TAG,"call: JoinRoom : error");
                    e.printStackTrace();
                }
            }
        }).on("exchangePeerData", new Emitter.Listener() {
            @Override
            public void call(Object... args) {

                JSONObject jreceive = (JSONObject) args[0];
                new Helper().printLogError(TAG, "exchangePeerData: " + jreceive);
                try {
                    // Dispatches on type. An offer or answer is wrapped in a SessionDescription
                    // built from sdp, and a type outside the three cases is ignored. A missing key
                    // raises JSONException, which is recorded and then swallowed.
                    switch (jreceive.getString("type")) {
                        case "offer":
                            SessionDescription offer = new SessionDescription(SessionDescription.Type.OFFER,
                                    jreceive.getString("sdp"));
                            signaling.socketDidReceviePeerData(context,offer,jreceive.getString("content"));
                            break;

                        case "answer":
                            SessionDescription answer = new SessionDescription(SessionDescription.Type.ANSWER,
                                    jreceive.getString("sdp"));
                            signaling.socketDidReceviePeerData(context,answer,jreceive.getString("content"));
                            break;

                        case "candidate":
                            // Building the candidate needs id, an integer label and candidate to
                            // be present, while the callback receives the raw JSON through the
                            // JSONObject overload.
                            IceCandidate candidate = new IceCandidate(jreceive.getString("id"),
                                    jreceive.getInt("label"), jreceive.getString("candidate"));
                            signaling.socketDidReceviePeerData(context,jreceive,jreceive.getString("content"));
                            break;
                    }
                } catch (JSONException e) {
                    FirebaseCrashlytics.getInstance().recordException(new Exception("exchangePeerData : "+e));
                    new Helper().printLog("CallClass", "exchangePeerData: " + e);
                }

            }
        }).on("liveUserChanges", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                JSONObject jreceive = (JSONObject) args[0];
                signaling.liveUserChanges(context,jreceive);
            }
        });

        // If the new socket already reports connected, it is disconnected first, so connect starts
        // from a closed state.
        if (isSocketConnected())
        {
            this.socketDisconnect();
        }
        socket.connect();

    }


    public void socketDisconnect()
    {
        if (socket!=null) {
            socket.disconnect();
        }
    }

    public void sendRegister(JSONObject object)
    {
        // This emit and the ones below each send one named event with the given payload over the
        // shared socket.
        socket.emit("userMatchRegister", object);
    }

    public void sendRegisterDirect(JSONObject object)
    {
        socket.emit("directCallRegister", object);
    }

    public void chatRegister(JSONObject object)
    {
        socket.emit("chatRegister", object);
    }

    public void sendSignal(JSONObject object)
    {
        socket.emit("sendSignal", object);
    }

    public void sendMessage(JSONObject messsageObject,Ack ack)
    {
        // The caller's Ack runs when the server acknowledges the message.
        socket.emit("chat message", messsageObject, ack);
    }

    public void messageDelivered(JSONArray deliveredJsonArray,Ack ack)
    {
        // The whole array goes out as a single payload under one acknowledgement.
        socket.emit("messageDelivered", deliveredJsonArray, ack);
    }

    public void sendPeerData(JSONObject object) {
        new Helper().printLog("PeerData","sendingPeerData" + object);
        // An empty Ack is still attached, so the server is asked to acknowledge, but its reply is
        // ignored.
        socket.emit("exchangePeerData", object, new Ack() {
            @Override
            public void call(Object... args) {

            }
        });
    }

    public void sendJoinRoom(JSONObject object)
    {
        socket.emit("JoinRoom", object);
    }

    /**
     * Replaces and connects the socket in the same way as socketConnect but registers no
     * listeners, so no Signaling callback fires for events on this socket.
     */
    public void socketConnectOnly()
    {

        try {
            IO.Options options = new IO.Options();
            options.forceNew=true;
            options.reconnection=true;
            this.socketDisconnect();
            socket = IO.socket(GetSocketURL(), options);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

        if (isSocketConnected())
        {
            this.socketDisconnect();
        }

        socket.connect();

    }



}
