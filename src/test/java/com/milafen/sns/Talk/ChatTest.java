/*
 * Tests one-to-one chat: start logs a user in, makes a connection between the two users' socket
 * ids through the socket REST API, accepted or left pending, and registers a second socket.io
 * client (peer) as the other user. peerSays sends through that client and returns the id the
 * server gave; openChatFromMessagesTab goes from the launcher to ActivityChat and waits for its
 * socket. Assertions read the chat screen, peerGot, the server's stored messages through
 * message(), Store and shared preferences. me and other default to 1002 and 1001, and one test
 * swaps them before start. CryptLib's round trip and a media-store provider are also covered.
 */
package com.milafen.sns.Talk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.milafen.sns.Talk.app.AppConfig;
import com.milafen.sns.Talk.appRtc.call.CallActivityNew;
import com.milafen.sns.Talk.dialogs.DialogGiftRecived;
import com.milafen.sns.Talk.dialogs.DialogLowCoins;
import com.milafen.sns.Talk.helper.CryptLib;
import com.milafen.sns.Talk.helper.Helper;
import com.milafen.sns.Talk.helper.SharedPreferenceHelper;
import com.milafen.sns.Talk.offline.DatabaseHandler;
import com.milafen.sns.Talk.server.SingletonClass;
import com.milafen.sns.Talk.util.web.ApiClient;
import com.milafen.sns.Talk.util.web.ApiInterface;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.SocketState;
import backend.Store;
import io.socket.client.IO;
import io.socket.client.Socket;

/**
 * One-to-one chat between the app's user and a second socket.io client playing the other user,
 * through the socket.io stand-in the app's SingletonClass reaches by the native-lib setting; and
 * CryptLib's round trip.
 */
public class ChatTest extends AppTestSupport {

    /** The second socket.io client, playing the other user (main id other); me is the app's user. */
    private Socket peer;
    /**
     * Filled by the peer's "chat message" listener on a socket thread while waits read it on the
     * test thread.
     */
    private final List<JSONObject> peerGot = new CopyOnWriteArrayList<>();
    /**
     * connectionId is set by start; JUnit builds a new instance per test, so swapping me and other
     * does not leak into other tests.
     */
    private String connectionId, me = "1002", other = "1001";

    @After
    public void closePeer() {
        // peer is null if a test never reached start.
        if (peer != null) peer.disconnect();
    }

    @Test
    public void textRoundTripWithTheOtherUser() throws Exception {
        befriendAnaAndConnect();
        // Sent before the chat opens, so it arrives as history rather than live.
        String early = peerSays("Hi Ben", "new text");
        ActivityChat chat = openChatFromMessagesTab();
        // Two adapter items: the message and its date header.
        waitUntil("history with a date header", () -> shown(chat.ryMessages).contains("Hi Ben") && chat.ryMessages.getAdapter().getItemCount() == 2);
        // Opening the chat marks the earlier message read on the server.
        waitUntil("history marked read", () -> message(early).get("readStatus").getAsBoolean());

        chat.btnSend.performClick();
        // An empty send only shows a toast; nothing reaches the peer.
        assertEquals("Enter message", ShadowToast.getTextOfLatestToast());

        chat.edtMessage.setText("Hello Ana");
        chat.btnSend.performClick();
        waitUntil("Ana to get the text", () -> peerGot.stream().anyMatch(m -> m.optString("text").equals("Hello Ana")));
        // The id of the first message the peer received is kept in the local database as sent.
        waitUntil("the acked id stored", () -> new DatabaseHandler(app).checkMessageIdExist(peerGot.get(0).optString("_id")));

        // an id whose delivery report was lost before is reported again with the next message, then forgotten
        new SharedPreferenceHelper().saveArrayList(app, AppConfig.receivedMessageList, List.of(early));
        // The reply arrives live while the chat is open.
        String live = peerSays("How are you?", "new text");
        waitUntil("Ben to see the reply", () -> shown(chat.ryMessages).contains("How are you?"));
        waitUntil("delivery acknowledged", () -> message(live).get("deliveredStatus").getAsBoolean());
        // After the next message the pending delivery list, holding the earlier id, must be empty.
        waitUntil("no delivery left to report", () -> new SharedPreferenceHelper().getArrayList(app, AppConfig.receivedMessageList).isEmpty());
        assertTrue(new DatabaseHandler(app).checkMessageIdExist(live));
        // What each of them wrote reads on its bubble.
        for (int i = 0; i < chat.ryMessages.getChildCount(); i++) {
            View row = chat.ryMessages.getChildAt(i);
            TextView text = row.findViewById(R.id.listMessageItem);
            // Rows without a text view, such as the date header, are skipped.
            if (text == null) continue;
            int bubble = ((GradientDrawable) row.findViewById(R.id.ly_message).getBackground()).getColor().getDefaultColor();
            // Each text must keep a contrast ratio of at least 4.5 against its bubble colour.
            assertTrue(text.getText() + " reads on its bubble", ColorUtils.calculateContrast(text.getCurrentTextColor(), bubble) >= 4.5);
        }

        chat.imgMoreChat.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.lyt_voice).performClick();
        Intent[] started = {null};
        // Started activities are drained until a CallActivityNew appears, skipping anything
        // started before it.
        waitUntil("the call to start", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null
                && started[0].getComponent().getClassName().equals(CallActivityNew.class.getName()));
        Intent call = started[0];
        // The voice option starts a direct call with isVideo false to 1001.
        assertTrue(call.getBooleanExtra("direct_call", false) && !call.getBooleanExtra("isVideo", true));
        assertEquals("1001", call.getStringExtra("remoteUserId"));
    }

    @Test
    public void photoTravelsWithAnEncryptedName() throws Exception {
        befriendAnaAndConnect();
        ActivityChat chat = openChatFromMessagesTab();
        // Ben: More, Camera; the camera writes its picture where it was asked to and answers OK
        chat.imgMoreChat.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.lyt_camera).performClick();
        // The camera intent's EXTRA_OUTPUT is where the app expects the picture; an 800x600 JPEG
        // is written there before RESULT_OK is returned.
        Intent camera = shadowOf(chat).getNextStartedActivityForResult().intent;
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = new FileOutputStream(chat.getPhotoFileUri(photo.getLastPathSegment()))) {
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, null);
        // The photo goes out twice with the same encrypted name: first as "image_sent", last as
        // "image_uploaded".
        waitUntil("Ana to get the uploaded photo", () -> peerGot.stream().anyMatch(m -> m.optString("subType").equals("image_uploaded")));
        String sent = peerGot.get(peerGot.size() - 1).getString("text");
        assertEquals("image_sent", peerGot.get(0).getString("subType"));
        assertEquals(sent, peerGot.get(0).getString("text"));
        // The encrypted text decrypts with the API secret to the plain name, under which the
        // upload and Ben's sent copy are stored.
        String name = new CryptLib().decryptCipherTextWithRandomIV(sent, ActivityChat.GetApiSecret());
        assertNotNull("uploaded under its plain name", Store.image(name + ".jpg"));
        assertTrue("Ben's own copy", new File(new Helper().getStorageDirectory() + "Talk/Sent/" + name + ".jpg").exists());
        // Ana's photo, already uploaded by her phone: Ben's app downloads it and has the server copy removed
        Store.putImage("ana-photo.jpg", Store.image(name + ".jpg"));
        peerSays(new CryptLib().encryptPlainTextWithRandomIV("ana-photo", ActivityChat.GetApiSecret()), "image_uploaded");
        waitUntil("the server copy read and removed", () -> Store.image("ana-photo.jpg") == null);
        assertTrue(new File(new Helper().getStorageDirectory() + "Talk/ana-photo.jpg").exists());
    }

    @Test
    public void stickersAndGiftsSpendCoinsOrAskForMore() throws Exception {
        befriendAnaAndConnect();
        ActivityChat chat = openChatFromMessagesTab();
        // Registers Pictures under the media store authority, so the sticker dialog's photo query
        // reads its rows.
        Robolectric.buildContentProvider(Pictures.class).create(MediaStore.AUTHORITY);
        chat.imgSticker.performClick();
        RecyclerView photos = ShadowDialog.getLatestDialog().findViewById(R.id.ry_photos);
        // The dialog loads one page of 100 rows of the provider's 101.
        assertEquals("the first page of the phone's 101 pictures", 100, photos.getAdapter().getItemCount());
        tapInDialog(R.id.ry_stickers, 0);
        waitUntil("Ana to get the sticker", () -> peerGot.stream().anyMatch(m -> m.optString("subType").equals("sticker")
                && m.optString("text").endsWith("sticker_smile.png")));

        chat.imgGift.performClick();
        // The crown, at position 3, is sent as "[100]" plus its image url; coins must read 20 on
        // the server and in the totalCoinsAmount preference.
        tapInDialog(R.id.ry_gifts, 3);
        waitUntil("the crown to be paid", () -> Store.user("1002").coins == 20 && Double.parseDouble(
                new SharedPreferenceHelper().getSharedPreferenceString(app, AppConfig.totalCoinsAmount, "")) == 20);
        assertTrue(peerGot.stream().anyMatch(m -> m.optString("text").equals("[100]" + Store.imageUrl("gift_crown.png"))));

        chat.imgGift.performClick();
        // The cake costs 50 with 20 left, so DialogLowCoins opens and coins stay at 20.
        tapInDialog(R.id.ry_gifts, 2);
        assertTrue("the cake costs 50", ShadowDialog.getLatestDialog() instanceof DialogLowCoins);
        assertEquals(20, Store.user("1002").coins, 0);

        // A gift message from the other user opens DialogGiftRecived.
        peerSays("[25]" + Store.imageUrl("gift_heart.png"), "gift");
        waitUntil("the gift to be announced", () -> ShadowDialog.getLatestDialog() instanceof DialogGiftRecived);
    }

    @Test
    public void pendingRequestIsAcceptedTranslatedAndReported() throws Exception {
        // Ana (language pt) uses the app; Ben, the second client, asked her and writes
        me = "1001";
        other = "1002";
        start("seed-user-ana", false);
        peerSays("Hello Ana", "new text");
        // With no accepted chat, the first row is found under the friend requests list.
        ActivityChat chat = openChatFromMessagesTab(true);
        assertTrue(chat.lytAddFriend.isShown());
        waitUntil("the request's message", () -> shown(chat.ryMessages).contains("Hello Ana"));

        // the row's translate button, shown on the other user's text, asks for the user's language, pt
        View translate = chat.ryMessages.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_translate);
        assertEquals(View.VISIBLE, translate.getVisibility());
        translate.performClick();
        // The translation is shown as "[pt] Hello Ana", the user's language followed by the text.
        waitUntil("the translation", () -> shown(chat.ryMessages).contains("[pt] Hello Ana"));

        // Accepting hides the request bar and adds 1002 to 1001's friends on the server.
        chat.lytAccept.performClick();
        waitUntil("the request accepted", () -> !chat.lytAddFriend.isShown());
        assertTrue(Store.user("1001").friends.contains("1002"));

        chat.lytReport.performClick();
        Dialog report = ShadowDialog.getLatestDialog();
        // Five reasons are listed; the second row submits reason id "1" against 1002.
        waitUntil("the reasons", () -> ((RecyclerView) report.findViewById(R.id.ry_report_reasons)).getChildCount() == 5);
        ((RecyclerView) report.findViewById(R.id.ry_report_reasons)).getChildAt(1).performClick();
        report.findViewById(R.id.btn_submit).performClick();
        waitUntil("the report", () -> !Store.reports().isEmpty() && !report.isShowing());
        assertEquals("1002", Store.reports().get(0).get("reportUserId").getAsString());
        assertEquals("1", Store.reports().get(0).get("reportReasonId").getAsString());

        chat.imgUserProfile.performClick();
        // The profile is opened for a result, carrying 1002 as an int and the isFromChat flag.
        Intent profile = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(1002, profile.getIntExtra("profileId", 0));
        assertTrue(profile.getBooleanExtra("isFromChat", false));
    }

    /** What one CryptLib encrypts, another with the same key decrypts; another key does not. */
    @Test
    public void cryptLibRoundTripNeedsTheSameKey() throws Exception {
        // Encryption uses a random IV, so only decrypting with the same key proves the round trip.
        String cipher = new CryptLib().encryptPlainTextWithRandomIV("photo-name", "key one");
        assertEquals("photo-name", new CryptLib().decryptCipherTextWithRandomIV(cipher, "key one"));
        String wrong;
        try {
            // A wrong key may throw or return other text; both count as refusal.
            wrong = new CryptLib().decryptCipherTextWithRandomIV(cipher, "key two");
        } catch (Exception refused) {
            wrong = null;
        }
        assertTrue(!"photo-name".equals(wrong));
    }

    // ---------------------------------------------------------------- helpers

    /** The phone's media store with 101 pictures, answering a query with the page it asks for. */
    public static class Pictures extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, Bundle args, CancellationSignal signal) {
            // Columns follow the projection; a missing offset reads as 0 and a missing limit as
            // 101.
            MatrixCursor cursor = new MatrixCursor(projection);
            int offset = args.getInt(ContentResolver.QUERY_ARG_OFFSET), limit = args.getInt(ContentResolver.QUERY_ARG_LIMIT, 101);
            // Rows run from offset to min(101, offset + limit): offset 0 with limit 100 gives
            // pictures 0 to 99, offset 100 gives only picture 100.
            for (int i = offset; i < Math.min(101, offset + limit); i++) {
                cursor.newRow().add(MediaStore.Files.FileColumns.DATA, "/sdcard/DCIM/" + i + ".jpg").add(MediaStore.Files.FileColumns.DISPLAY_NAME, i + ".jpg");
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        /**
         * The older query form gets an empty Bundle, so it returns all 101 pictures.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) { return query(uri, projection, new Bundle(), null); }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Taps the picture of a row of a list in the dialog on top, once it shows. */
    private static void tapInDialog(int list, int position) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ImageView[] picture = {null};
        // The row is looked up again on each poll, since the RecyclerView binds rows later and an
        // image without a drawable is not yet loaded.
        waitUntil("picture " + position, () -> {
            RecyclerView.ViewHolder row = ((RecyclerView) dialog.findViewById(list)).findViewHolderForAdapterPosition(position);
            picture[0] = row == null ? null : row.itemView.findViewById(R.id.img_sticker);
            return picture[0] != null && picture[0].getDrawable() != null;
        });
        picture[0].performClick();
    }

    private ApiInterface socketApi() {
        return ApiClient.getSocketClient(app).create(ApiInterface.class);
    }

    /** Ben is logged in; Ana asked Ben and he accepted (socket REST API); Ana's own socket.io client is registered. */
    private void befriendAnaAndConnect() throws Exception {
        start("seed-user-ben", true);
    }

    /** The app's user logs in; the other user asks them (accepted or not) and registers a socket.io client. */
    private void start(String signInId, boolean accepted) throws Exception {
        loggedInAs(signInId);
        Map<String, String> ask = new HashMap<>();
        // The connection uses the socket server's ids: other as initiator and me as receiver.
        ask.put("initiate_user", SocketState.socketUserId(other));
        ask.put("recieved_user", SocketState.socketUserId(me));
        // The id is kept for peerSays and message().
        connectionId = socketApi().connect(ask).execute().body().getAsJsonObject("data").get("_id").getAsString();
        Map<String, String> accept = new HashMap<>();
        accept.put("connectionId", connectionId);
        if (accepted) socketApi().accept(accept).execute();
        IO.Options options = new IO.Options();
        options.forceNew = true;
        // The peer connects to the same URL the app's SingletonClass uses.
        peer = IO.socket(SingletonClass.GetSocketURL(), options);
        boolean[] registered = {false};
        // Set from a socket thread; the wait below polls it.
        peer.on("register succeed", args -> registered[0] = true);
        peer.on("chat message", args -> peerGot.add((JSONObject) args[0]));
        peer.connect();
        // Registers under other's main id so the server routes chat messages to this client.
        peer.emit("chatRegister", new JSONObject().put("userId", other));
        waitUntil("the other user registered", () -> registered[0]);
    }

    /** The other user sends a message; returns the id the server gave it. */
    private String peerSays(String text, String subType) throws Exception {
        String[] id = {null};
        peer.emit("chat message", new JSONObject().put("type", "text").put("subType", subType)
                .put("from", SocketState.socketUserId(other)).put("to", SocketState.socketUserId(me))
                .put("content", text).put("connectionId", connectionId), (io.socket.client.Ack) args -> id[0] = String.valueOf(args[0]));
        waitUntil("the server to take the message", () -> id[0] != null);
        return id[0];
    }

    /** The message as the server holds it (connections/getMessages). */
    private JsonObject message(String id) {
        try {
            Map<String, String> page = new HashMap<>();
            page.put("connectionId", connectionId);
            page.put("page", "1");
            // Only the first page is searched; a message not on it ends in AssertionError.
            for (JsonElement m : socketApi().getMessages(page).execute().body().getAsJsonArray("data")) {
                if (m.getAsJsonObject().get("_id").getAsString().equals(id)) return m.getAsJsonObject();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("no message " + id);
    }

    private ActivityChat openChatFromMessagesTab() throws Exception {
        return openChatFromMessagesTab(false);
    }

    /** From the launcher: the Messages tab, then the first row of the chats (or friend requests) list. */
    private ActivityChat openChatFromMessagesTab(boolean requests) throws Exception {
        launch();
        // The chat list queries with the socket server's id, so the landing screen must be ready
        // first.
        ActivityLanding landing = landed(); // the chat list asks with the socket server's id
        landing.findViewById(R.id.btn_message).performClick();
        if (requests) {
            // A user with only a pending request sees the empty chats view before switching to
            // friend requests.
            waitUntil("no chats yet", () -> landing.findViewById(R.id.txt_no_data) != null && landing.findViewById(R.id.txt_no_data).isShown());
            landing.findViewById(R.id.lyt_friends).performClick();
        }
        waitUntil("the chat list", () -> {
            RecyclerView list = landing.findViewById(R.id.ry_list);
            return list != null && list.getChildCount() > 0;
        });
        RecyclerView list = landing.findViewById(R.id.ry_list);
        // Clicks view_foreground, the clickable front layer of the row.
        list.getChildAt(0).findViewById(R.id.view_foreground).performClick();
        ActivityChat chat = started(ActivityChat.class);
        waitUntil("the chat's socket", () -> chat.singletonClass.isSocketConnected()); // else a message waits for it, unacknowledged
        return chat;
    }

    /** Texts the list shows. */
    private static List<String> shown(View view) {
        // Walks the tree depth-first and keeps only shown text views, so hidden rows and views do
        // not count.
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(shown(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
