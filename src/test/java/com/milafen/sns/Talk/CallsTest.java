/*
 * Drives the app's call screens under Robolectric against a local backend, with user 1002 logged
 * into the app and the Remote class playing the other phones through socket.io and a
 * PeerConnectionClient of its own. Each test logs in, launches, follows the screens with
 * started(...) and polls with waitUntil on state that both sides share: Remote.got, SocketState's
 * call records and sessions, and Store's users. Remote relays offers, answers and ICE candidates
 * over "exchangePeerData", offers when asked, and records every signal and data-channel message.
 * Requests on 1001's behalf go through post, and server pushes are fed to the FCM service by push.
 * hangUp closes every Remote a test created.
 */
package com.milafen.sns.Talk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.milafen.sns.Talk.app.AppConfig;
import com.milafen.sns.Talk.appRtc.call.CallActivityNew;
import com.milafen.sns.Talk.appRtc.webRtc.PeerConnectionClient;
import com.milafen.sns.Talk.dialogs.DialogLowCoins;
import com.milafen.sns.Talk.firebase.NotificationFirebaseMessagingService;
import com.milafen.sns.Talk.firebase.callService.HeadsUpNotificationService;
import com.milafen.sns.Talk.helper.SharedPreferenceHelper;
import com.milafen.sns.Talk.helper.callEndService.CallEndService;
import com.milafen.sns.Talk.helper.callEndService.SwipeKillService;
import com.milafen.sns.Talk.util.MessageObject;
import com.milafen.sns.Talk.util.web.ApiClient;
import com.milafen.sns.Talk.util.web.ApiInterface;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;
import org.webrtc.StatsReport;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.Backend;
import backend.Http;
import backend.SocketState;
import backend.Store;
import io.socket.client.IO;
import io.socket.client.Socket;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The call jobs: random video, a direct call out and in, and the call ended when the task is
 * swiped away. Ben (1002) uses the app; Ana (1001), and Chloe (1003) as the
 * next stranger, are played by Remote, a socket.io client with a peer connection of its own, as a phone would be.
 */
public class CallsTest extends AppTestSupport {

    /**
     * The remote user a test talks to; left null by tests that never create one, which hangUp
     * allows for.
     */
    private Remote remote;
    /**
     * The second stranger, assigned only in randomCall after the first partner is skipped.
     */
    private Remote next;

    @After
    public void hangUp() {
        // Both the socket and the peer connection are closed, so no connection from one test keeps
        // talking to the backend during the next.
        for (Remote r : new Remote[]{remote, next}) {
            if (r != null) {
                r.socket.disconnect();
                r.pc.close();
            }
        }
    }

    @Test
    public void randomVideoSetup() throws Exception {
        loggedInAs("seed-user-ben");
        Store.user("1002").coins = 15; // enough for "Both" (minimum 10), not for one gender (20)
        launch();
        ActivityLanding landing = started(ActivityLanding.class);
        // Waits for the isUserLive preference, which turns true once the landing screen has put
        // the user online.
        waitUntil("going online", () -> new SharedPreferenceHelper().getSharedPreferenceBoolean(app, AppConfig.isUserLive, false));
        // The remote is created only after 1002 is online, and the test waits for its connect
        // event so the later liveUserChanges broadcast reaches an open socket.
        remote = new Remote("1001", "Ana");
        waitUntil("the listener", () -> remote.got.contains("connect"));
        landing.findViewById(R.id.img_random_video).performClick();
        ActivitySearchForDesire search = started(ActivitySearchForDesire.class);
        // Opening the search screen broadcasts 1002 as online; the remote records it as
        // "live:1002:online".
        waitUntil("goLive", () -> remote.got.contains("live:1002:online"));
        search.findViewById(R.id.segment_gender_male).performClick();
        search.findViewById(R.id.btn_search).performClick();
        // With 15 coins the one-gender search opens DialogLowCoins instead of a call screen.
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogLowCoins);
        ShadowDialog.getLatestDialog().dismiss();
        search.findViewById(R.id.segment_gender_both).performClick();
        search.findViewById(R.id.btn_search).performClick();
        CallActivityNew call = started(CallActivityNew.class);
        // Choosing Both is stored as preferred gender 0.
        assertEquals(0, new SharedPreferenceHelper().getSharedPreferenceInt(app, AppConfig.preferredGender, -1));
        assertEquals(View.VISIBLE, call.findViewById(R.id.lyt_finding).getVisibility());
        // SocketState.isWaiting shows the server has 1002 queued for a random match.
        waitUntil("the search on the server", () -> SocketState.isWaiting("1002"));
    }

    @Test
    public void blockedAccountCannotSearch() throws Exception {
        loggedInAs("seed-user-ben");
        // A status of "-1" is the blocked state: the search click shows the alert below and starts
        // no activity.
        Store.user("1002").status = "-1";
        launch();
        started(ActivityLanding.class).findViewById(R.id.img_random_video).performClick();
        started(ActivitySearchForDesire.class).findViewById(R.id.btn_search).performClick();
        assertEquals("Your account has been blocked. Please contact support", alert());
        // Null means nothing was started after the alert; started(...) has already taken the
        // earlier activities off the queue.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void randomCall() throws Exception {
        loggedInAs("seed-user-ben");
        // Without this the follow wait later in the test would pass before the follow button is
        // even pressed.
        Store.user("1002").following.clear(); // the seed has Ben follow Ana
        launch();
        started(ActivityLanding.class).findViewById(R.id.img_random_video).performClick();
        started(ActivitySearchForDesire.class).findViewById(R.id.btn_search).performClick();
        CallActivityNew call = started(CallActivityNew.class);
        // The remote joins only after 1002 is already waiting, so its registration is what
        // triggers the match, the reverse of strangerAlreadyWaits.
        remote = new Remote("1001", "Ana");
        waitUntil("the search", () -> SocketState.isWaiting("1002"));
        // Before a match only the Mic and Camera labels are shown with a nonzero width; words()
        // skips the rest.
        waitUntil("the words of the buttons shown", () -> words(call).equals(List.of("Mic", "Camera")));
        // Registering for random matching while 1002 waits makes the server pair them; register()
        // returns once the server confirms.
        remote.register("userMatchRegister");
        waitUntil("the partner's card", () -> "Ana Silva".equals(text(call, R.id.txt_found_user_name)));
        // The first two characters of a data-channel message are its type; the app sends "-x" on
        // accepting the match, and the remote sends the same back.
        waitUntil("the accept", () -> remote.got.contains("-x"));
        remote.send("-x");
        // The coin label and the server's Store must agree on 115 after the match charge.
        waitUntil("the charge", () -> "115".equals(text(call, R.id.txt_remaining_coins)));
        assertEquals(115, Store.user("1002").coins, 0);
        waitUntil("the words of all buttons", () -> words(call).equals(List.of("Photos", "Message", "Mic", "End", "Camera", "Gift")));
        // "-t" is the text type; send splits it from "Hello Ben".
        remote.send("-tHello Ben");
        ListView messages = call.findViewById(R.id.messageslist);
        waitUntil("the message", () -> messages.getCount() == 1);
        assertEquals("Hello Ben", ((MessageObject) messages.getItemAtPosition(0)).getMessage());
        ((TextView) call.findViewById(R.id.messageEditText)).setText("Hi Ana");
        call.findViewById(R.id.sendMessageButton).performClick();
        waitUntil("the reply", () -> remote.got.contains("-tHi Ana"));
        // The first gift in the dialog costs 10: the label drops from 115 to 105, 1001's coins
        // rise to 515, and the remote receives a "-g[10]" message.
        call.findViewById(R.id.btn_gift).performClick();
        RecyclerView gifts = ShadowDialog.getLatestDialog().findViewById(R.id.ry_gifts);
        waitUntil("the gifts", () -> gifts.getChildCount() > 0);
        gifts.getChildAt(0).findViewById(R.id.img_sticker).performClick();
        waitUntil("the gift's charge", () -> "105".equals(text(call, R.id.txt_remaining_coins)));
        assertEquals(515, Store.user("1001").coins, 0);
        assertTrue(remote.got.stream().anyMatch(m -> m.startsWith("-g[10]")));
        call.findViewById(R.id.img_follow).performClick();
        waitUntil("the follow", () -> Store.user("1002").following.contains("1001"));
        // Skip sends "close" to the current partner and puts the screen back into the finding
        // state for the next stranger.
        call.findViewById(R.id.btn_skip).performClick();
        waitUntil("the close", () -> remote.got.contains("close"));
        assertEquals(View.VISIBLE, call.findViewById(R.id.lyt_finding).getVisibility());
        // A fresh remote registering now is matched with 1002, and "channel" marks its data
        // channel opening.
        next = new Remote("1003", "Chloe");
        next.register("userMatchRegister");
        waitUntil("the next stranger's card", () -> "Chloe Martin".equals(text(call, R.id.txt_found_user_name)));
        waitUntil("the next connection", () -> next.got.contains("channel"));
    }

    @Test
    public void strangerAlreadyWaits() throws Exception {
        // Here the stranger is registered before 1002 even logs in, so the search finds someone at
        // once and the card is filled by the time the channel opens.
        remote = new Remote("1001", "Ana");
        remote.register("userMatchRegister");
        loggedInAs("seed-user-ben");
        launch();
        started(ActivityLanding.class).findViewById(R.id.img_random_video).performClick();
        started(ActivitySearchForDesire.class).findViewById(R.id.btn_search).performClick();
        CallActivityNew call = started(CallActivityNew.class);
        waitUntil("the connection", () -> remote.got.contains("channel"));
        assertEquals("Ana Silva", text(call, R.id.txt_found_user_name));
    }

    @Test
    public void directCallOut() throws Exception {
        CallActivityNew call = directCallConnected();
        assertEquals("100", text(call, R.id.txt_remaining_coins));
        // Hanging up sends "close" to the remote, marks the server's call record "ended" and
        // resets the lastCallID preference to 0.
        call.findViewById(R.id.button_call_disconnect).performClick();
        waitUntil("the call screen to close", call::isFinishing);
        assertTrue(remote.got.contains("close"));
        assertEquals("ended", SocketState.calls().get(0).get("status"));
        assertEquals(0, new SharedPreferenceHelper().getSharedPreferenceInt(app, AppConfig.lastCallID, -1));
        // A per-minute charge for the ended call is refused with statusCode "400", and 1002's
        // coins stay at the 100 left after the connection charge.
        Map<String, String> minute = new HashMap<>();
        minute.put("userId", "1002");
        minute.put("callId", Store.calls().keySet().iterator().next());
        minute.put("coin_amount", "20");
        assertEquals("400", ApiClient.getClient(app).create(ApiInterface.class).directCallUpdate(minute).execute()
                .body().get("statusCode").getAsString());
        assertEquals(100, Store.user("1002").coins, 0);
    }

    @Test
    public void unansweredCalls() throws Exception {
        ActivityFollowerProfile profile = profileOfOnlineAna();
        profile.findViewById(R.id.btn_video_call).performClick();
        CallActivityNew rejected = started(CallActivityNew.class);
        // The reject below needs both the call record and the caller's socket session to exist on
        // the server.
        waitUntil("the call and the caller's socket", () -> !SocketState.calls().isEmpty() && SocketState.hasSession("1002"));
        // 1001 rejecting through REST closes the caller's screen with the "Not answered." alert.
        post("call/rejectCall", "userId", "1001", "userName", "Ana", "remoteUserId", "1002");
        waitUntil("the call screen to close", rejected::isFinishing);
        assertEquals("Not answered.", alert());
        profile.findViewById(R.id.btn_video_call).performClick();
        CallActivityNew unanswered = started(CallActivityNew.class);
        waitUntil("the second call record", () -> SocketState.calls().size() == 2);
        // Advances the main looper by the no-callback timeout, after which the app cancels the
        // unanswered call and the remote sees "close".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(AppConfig.CALL_NO_CALLBACK_DISCONNECT));
        waitUntil("the cancel", () -> remote.got.contains("close"));
        waitUntil("the call screen to close", unanswered::isFinishing);
        assertEquals("cancelled", SocketState.calls().get(1).get("status"));
        // A connected call's charge of 20 leaves 100, so 120 here means neither the rejected nor
        // the cancelled call cost anything.
        assertEquals(120, Store.user("1002").coins, 0);
    }

    @Test
    public void incomingCallAnswered() throws Exception {
        Notification ringing = incomingCall();
        // The notification's RemoteViews are inflated into a throwaway parent so its name and
        // buttons can be read and clicked as on the phone.
        View view = ringing.contentView.apply(app, new FrameLayout(app));
        assertEquals("Ana", ((TextView) view.findViewById(R.id.txt_name)).getText().toString());
        // Receiving the push makes the app report ringing to the caller.
        waitUntil("ringing at the caller", () -> remote.got.contains("ringing"));
        view.findViewById(R.id.btn_answer).performClick();
        CallActivityNew call = started(CallActivityNew.class);
        waitUntil("the connection", () -> remote.got.contains("channel"));
        // Answering moves the server's call record to "answered".
        assertEquals("answered", SocketState.calls().get(0).get("status"));
        remote.send("-tHello Ben");
        ListView messages = call.findViewById(R.id.messageslist);
        waitUntil("Ana's message", () -> messages.getCount() == 1);
    }

    @Test
    public void incomingCallDeclinedOrHungUp() throws Exception {
        Notification ringing = incomingCall();
        // Declining from the notification sends "reject" to the caller and marks the first call
        // record "rejected".
        ringing.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.btn_decline).performClick();
        waitUntil("the reject at the caller", () -> remote.got.contains("reject"));
        assertEquals("rejected", SocketState.calls().get(0).get("status"));
        // A second call from 1001 becomes call record 1; its push is sent through the full-screen
        // intent below.
        post("call/callRemoteUser", "userId", "1001", "userName", "Ana", "friendId", "1002", "callType", "1");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30_000, 0)); // the phone's ringtone
        // Firing the full-screen intent opens the ringing screen directly, as a locked phone
        // would.
        push(SocketState.calls().get(1).get("push")).fullScreenIntent.send();
        ActivityCallIncoming screen = started(ActivityCallIncoming.class);
        assertEquals("Ana", text(screen, R.id.txt_name));
        // A push carrying only type "2" closes the ringing screen while it rings.
        Map<String, String> hangUp = new HashMap<>();
        hangUp.put("type", "2");
        push(hangUp);
        waitUntil("the ringing screen to close", screen::isFinishing);
    }

    @Test
    public void swipedAwayCallIsEnded() throws Exception {
        directCallConnected();
        // A nonzero lastCallID shows a live call is recorded, which the swipe handling must later
        // clear.
        assertTrue(new SharedPreferenceHelper().getSharedPreferenceInt(app, AppConfig.lastCallID, 0) != 0);
        // Robolectric only records started services, so the queue is read until SwipeKillService's
        // intent and the services before it are passed over.
        Intent watcher = shadowOf(app).getNextStartedService();
        while (!watcher.getComponent().getClassName().equals(SwipeKillService.class.getName())) {
            watcher = shadowOf(app).getNextStartedService();
        }
        // The service is built and started by hand, then onTaskRemoved stands in for the user
        // swiping the task away; it starts CallEndService, the next queued service, run the same
        // way below.
        Robolectric.buildService(SwipeKillService.class, watcher).create().startCommand(0, 1).get().onTaskRemoved(null);
        Robolectric.buildService(CallEndService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // Ending from the service must still reach the other side and mark the call "ended".
        waitUntil("the end at the other side", () -> remote.got.contains("close"));
        assertEquals("ended", SocketState.calls().get(0).get("status"));
        // Both saved ids must be cleared: lastCallID back to 0 and lastCallerID emptied.
        waitUntil("the ids cleared", () -> new SharedPreferenceHelper().getSharedPreferenceInt(app, AppConfig.lastCallID, -1) == 0
                && new SharedPreferenceHelper().getSharedPreferenceString(app, AppConfig.lastCallerID, "-").isEmpty());
    }

    /** Ana online with her phone registered; Ben opens her profile from the prime users. */
    private ActivityFollowerProfile profileOfOnlineAna() throws Exception {
        // Registers 1001 for direct calls and puts her online through REST, so her profile offers
        // calls.
        remote = new Remote("1001", "Ana");
        remote.register("directCallRegister");
        post("user/goOnline", "userId", "1001");
        loggedInAs("seed-user-ben");
        launch();
        // Reaches her profile through the first row of the prime users list, which needs the list
        // loaded first.
        started(ActivityLanding.class).findViewById(R.id.img_prime_users).performClick();
        RecyclerView users = started(ActivityPremiumUsers.class).findViewById(R.id.ry_premium_users);
        waitUntil("the prime users", () -> users.getChildCount() > 0);
        users.getChildAt(0).findViewById(R.id.lyt_main).performClick();
        ActivityFollowerProfile profile = started(ActivityFollowerProfile.class);
        // The call button's drawable switches to ic_profile_video_call once the profile sees her
        // online; clicking earlier would not start a call.
        waitUntil("calls enabled", () -> shadowOf(((ImageView) profile.findViewById(R.id.btn_video_call)).getDrawable())
                .getCreatedFromResId() == R.drawable.ic_profile_video_call);
        return profile;
    }

    /** Ben video-calls Ana, her phone rings and she answers; the connected call is charged. */
    private CallActivityNew directCallConnected() throws Exception {
        profileOfOnlineAna().findViewById(R.id.btn_video_call).performClick();
        CallActivityNew call = started(CallActivityNew.class);
        waitUntil("the call and the caller's socket", () -> !SocketState.calls().isEmpty() && SocketState.hasSession("1002"));
        // callDelivered from 1001's side makes the caller's screen show "Ringing...".
        post("call/callDelivered", "userId", "1001", "remoteUserId", "1002");
        waitUntil("ringing", () -> "Ringing...".equals(text(call, R.id.txt_calling)));
        // The remote emits an answer signal in the DIRECT room; once the peer connection and data
        // channel are up, the app charges 20 and sends "-c[20.0]" to the remote.
        remote.socket.emit("sendSignal", Remote.json("type", "signal", "subtype", "answer", "content", "DIRECT", "from", "1001", "to", "1002"));
        waitUntil("the charge", () -> remote.got.contains("-c[20.0]"));
        assertEquals(100, Store.user("1002").coins, 0);
        return call;
    }

    /** Ben at home; Ana calls him and the server's push reaches his phone; returns the ringing notification. */
    private Notification incomingCall() throws Exception {
        loggedInAs("seed-user-ben");
        launch();
        started(ActivityLanding.class);
        remote = new Remote("1001", "Ana");
        remote.register("directCallRegister");
        // The server stores the call record with a "push" field holding the data it would send to
        // 1002's phone; push() delivers it.
        post("call/callRemoteUser", "userId", "1001", "userName", "Ana", "friendId", "1002", "callType", "2");
        return push(SocketState.calls().get(0).get("push"));
    }

    /** Delivers a data push as the FCM service does; returns the ringing notification, if one was shown. */
    private Notification push(Object data) {
        // RemoteMessage carries only string data, so every key and value is turned into a string.
        Map<String, String> map = new HashMap<>();
        ((Map<?, ?>) data).forEach((k, v) -> map.put(String.valueOf(k), String.valueOf(v)));
        // onMessageReceived is called directly on a service set up by Robolectric, as FCM would on
        // delivery.
        Robolectric.setupService(NotificationFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(null, map));
        // If the push started a service, it is run as HeadsUpNotificationService and its
        // foreground notification is returned; with no started service, null.
        Intent started = shadowOf(app).getNextStartedService();
        if (started == null) return null;
        HeadsUpNotificationService service = Robolectric.buildService(HeadsUpNotificationService.class, started).create().startCommand(0, 1).get();
        return shadowOf(service).getLastForegroundNotification();
    }

    /** A request of Ana's phone to the socket server's REST API. */
    private static void post(String path, String... pairs) throws Exception {
        // Posts to the backend's /socket/ REST path with its API key and secret headers and a JSON
        // body built from alternating name and value arguments.
        Request request = new Request.Builder().url("http://127.0.0.1:" + Backend.HTTP_PORT + "/socket/" + path)
                .header("x-api-key", Http.apiKey()).header("x-api-secret", Http.apiSecret())
                .post(RequestBody.create(MediaType.parse("application/json"), Remote.json((Object[]) pairs).toString())).build();
        // The response is closed unread; callers check the effect through SocketState or the UI.
        new OkHttpClient().newCall(request).execute().close();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The words under the call buttons that the user sees, left to right. */
    private static List<String> words(CallActivityNew call) {
        List<String> words = new ArrayList<>();
        // The mic button's grandparent is the row of buttons; in each child the second view is its
        // label.
        ViewGroup row = (ViewGroup) call.findViewById(R.id.button_call_toggle_mic).getParent().getParent();
        for (int i = 0; i < row.getChildCount(); i++) {
            TextView word = (TextView) ((ViewGroup) row.getChildAt(i)).getChildAt(1);
            // A label counts only when shown and laid out wider than zero, which leaves out the
            // hidden buttons.
            if (word.isShown() && word.getWidth() > 0) words.add(word.getText().toString());
        }
        return words;
    }

    private static String alert() {
        // Reads the message of the most recent AlertDialog.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /**
     * Ana's phone: her socket.io connection and peer connection. It records what reaches her (register
     * type, signal subtypes, data-channel messages, connection events), joins a random room it is
     * matched into as the passive side, makes the offer when the other side asks (JoinRoom) or answers
     * her call, and answers offers.
     */
    private final class Remote implements PeerConnectionClient.PeerConnectionEvents {
        final String id;
        final String name;
        final Socket socket;
        final PeerConnectionClient pc = new PeerConnectionClient();
        /**
         * Written from socket.io and peer-connection callbacks while waitUntil reads it on the
         * test thread, hence a copy-on-write list.
         */
        final List<String> got = new CopyOnWriteArrayList<>();
        /**
         * DIRECT and 1002 serve direct calls; a searchUser signal overwrites both with the random
         * room and partner, and they are read on other threads.
         */
        volatile String room = "DIRECT";
        volatile String peer = "1002";

        Remote(String id, String name) throws Exception {
            this.id = id;
            this.name = name;
            IO.Options options = new IO.Options();
            // forceNew gives each Remote its own connection instead of sharing one manager per URL
            // with other clients.
            options.forceNew = true;
            socket = IO.socket("http://127.0.0.1:" + Backend.SOCKET_IO_PORT, options);
            socket.on(Socket.EVENT_CONNECT, a -> got.add("connect"));
            // Handlers are registered before connect so no early event is lost.
            socket.on("register succeed", a -> got.add("registered:" + ((JSONObject) a[0]).optString("type")));
            socket.on("liveUserChanges", a -> got.add("live:" + ((JSONObject) a[0]).optString("userId") + ":" + ((JSONObject) a[0]).optString("status")));
            socket.on("signal", a -> signal((JSONObject) a[0]));
            socket.on("JoinRoom", a -> offer());
            socket.on("exchangePeerData", a -> peerData((JSONObject) a[0]));
            socket.connect();
            // The factory and peer connection exist from construction, so an offer arriving at any
            // time can be answered.
            pc.createPeerConnectionFactory(app, PeerConnectionClient.PeerConnectionParameters.createDefault(0, 0, false), this, 0, 0);
            pc.createPeerConnection(null, null, new ArrayList<>(), null);
        }

        void register(String event) throws Exception {
            // The search block asks for country 0 and gender 0; the blocked list is empty.
            socket.emit(event, json("name", name, "userId", id, "image", "", "gender", "1", "country", "PT",
                    "blockedUser", new JSONArray(), "search", json("country", 0, "gender", 0)));
            // Waits for any "registered:" entry; since got is never cleared, a second register on
            // the same Remote would not wait.
            waitUntil(event, () -> got.stream().anyMatch(m -> m.startsWith("registered:")));
        }

        void send(String message) {
            MessageObject m = new MessageObject();
            // The first two characters are the type and the rest the text: "-tHello Ben" sends
            // type "-t" with "Hello Ben"; shorter strings throw.
            m.setType(message.substring(0, 2));
            m.setMessage(message.substring(2));
            pc.sendMessage(m);
        }

        private void offer() {
            // The data channel is created before the offer so the offer negotiates it.
            pc.enableDataChannel();
            pc.createOffer();
        }

        private void signal(JSONObject data) {
            String subtype = data.optString("subtype");
            // Every subtype is recorded, which is what tests wait on for "ringing", "reject" or
            // "close".
            got.add(subtype);
            if (subtype.equals("answer")) offer();
            // A random match tells the remote its room and partner; only the passive side answers
            // with JoinRoom, and the other side then makes the offer.
            if (subtype.equals("searchUser")) {
                room = data.optString("content");
                peer = data.optString("from");
                if (got.contains("registered:passive")) socket.emit("JoinRoom", json("content", room, "from", id, "to", peer));
            }
        }

        private void peerData(JSONObject data) {
            // The remote answers an offer, applies an answer and adds candidates; other types are
            // ignored.
            switch (data.optString("type")) {
                case "offer":
                    pc.setRemoteDescription(new SessionDescription(SessionDescription.Type.OFFER, data.optString("sdp")));
                    pc.createAnswer();
                    break;
                case "answer":
                    pc.setRemoteDescription(new SessionDescription(SessionDescription.Type.ANSWER, data.optString("sdp")));
                    break;
                case "candidate":
                    pc.addRemoteIceCandidate(new IceCandidate(data.optString("id"), data.optInt("label"), data.optString("candidate")));
                    break;
            }
        }

        static JSONObject json(Object... pairs) {
            try {
                JSONObject o = new JSONObject();
                // Arguments alternate key and value; an odd count or a non-string key throws,
                // wrapped as AssertionError so lambdas and constructors need no checked
                // exceptions.
                for (int i = 0; i < pairs.length; i += 2) o.put((String) pairs[i], pairs[i + 1]);
                return o;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }

        @Override
        public void onLocalDescription(SessionDescription sdp) {
            // The type is "offer" or "answer", the same values peerData switches on, and the
            // message goes to the current room and peer.
            socket.emit("exchangePeerData", json("type", sdp.type.canonicalForm(), "sdp", sdp.description,
                    "content", room, "from", id, "to", peer));
        }

        @Override
        public void onIceCandidate(IceCandidate c) {
            // label carries sdpMLineIndex and id carries sdpMid, the fields peerData reads back.
            socket.emit("exchangePeerData", json("type", "candidate", "label", c.sdpMLineIndex, "id", c.sdpMid,
                    "candidate", c.sdp, "content", room, "from", id, "to", peer));
        }

        @Override
        public void onPeerConnectionDataChannelNewMessge(String message) {
            // Data-channel messages are kept raw, type prefix included, such as "-tHi Ana".
            got.add(message);
        }

        @Override
        public void onIceConnected() {
            got.add("connected");
        }

        @Override
        public void onDataChannelReady() {
            // "channel" is what tests wait on to know the connection is usable.
            got.add("channel");
        }

        @Override
        public void onIceDisconnected() {
            got.add("disconnected");
        }

        @Override
        public void onPeerConnectionError(String description) {
            got.add("error:" + description);
        }

        /**
         * Events no test waits on are ignored.
         */
        @Override public void onIceCandidatesRemoved(IceCandidate[] candidates) { }
        @Override public void onPeerConnectionClosed() { }
        @Override public void onPeerConnectionStatsReady(StatsReport[] reports) { }
        @Override public void onPeerConnectionCreated() { }
    }
}
