/*
 * Part of the backend stand-in (stubs/java/backend): a small local replacement for the app's
 * servers, which can't be had here. SocketApi stands in for the socket server's REST API
 * (ApiClient.getSocketClient: user/, connections/, call/), reached under /socket/, written from
 * the app's callers. Every answer is computed from SocketState / Store and the request.
 *
 * The app judges most of these calls by the HTTP code only; bodies are {code: "SUCCESS"|"FAIL",
 * message, data}, except user/register and user/isOnline (plain objects) and the user lists (a
 * JSON array). A missing or wrong x-api-key / x-api-secret answers 401, as on the main API.
 * Ids: user/ list bodies, user/isOnline, connections/ and connections/connected carry socket user
 * ids (SocketState.SUser._id); user/register, user/go*, call/ carry main user ids.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SocketApi {

    private SocketApi() {
    }

    /** Handles one request; path is the part after "/socket/", e.g. "user/register". */
    public static void handle(HttpExchange exchange, String path) throws IOException {
        Http.Request r = Http.read(exchange);
        if (!r.keyAndSecretOk()) {
            Http.unauthorized(exchange, "Invalid API key or secret");
            return;
        }
        JsonObject in = r.json();
        for (Map.Entry<String, String> e : r.fields.entrySet()) in.addProperty(e.getKey(), e.getValue());
        Object[] reply;
        JsonElement body = null;
        synchronized (Store.class) {
            reply = route(path, in, r);
            if (reply != null) body = Http.GSON.toJsonTree(reply[1]);
        }
        if (reply == null) {
            Http.notFound(exchange);
        } else {
            Http.send(exchange, (Integer) reply[0], body);
        }
    }

    private static Object[] ok(String message, Object data) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("code", "SUCCESS");
        o.put("message", message);
        o.put("data", data != null ? data : new LinkedHashMap<>());
        return new Object[]{200, o};
    }

    private static Object[] fail(String message) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("code", "FAIL");
        o.put("message", message);
        return new Object[]{400, o};
    }

    private static Object[] route(String path, JsonObject in, Http.Request r) {
        switch (path) {
            case "user/register":
                return register(in);
            case "user/listPrimeUsers":
                return listUsers(in, true);
            case "user/listUsers":
                return listUsers(in, false);
            case "user/searchPrimeUsers":
                return listUsers(in, true);
            case "user/isOnline":
                return isOnline(in);
            case "user/goPublic":
            case "user/goPrivate":
            case "user/goLive":
            case "user/goOnline":
            case "user/goOffline":
                return go(path.substring(5), in);
            case "connections/list":
            case "connections/listPendingRequests":
                return listConnections(in, path.endsWith("list") ? 1 : 0);
            case "connections/getMessages":
                return getMessages(in);
            case "connections/connect":
                return connect(in);
            case "connections/accept":
            case "connections/reject":
            case "connections/remove":
                return answerRequest(path.substring(12), in);
            case "connections/updateMessageStatus": {
                JsonArray ids = in.has("messageIds") && in.get("messageIds").isJsonArray() ? in.getAsJsonArray("messageIds") : new JsonArray();
                int n = 0;
                for (JsonElement id : ids) {
                    Map<String, Object> m = SocketState.messages.get(id.getAsString());
                    if (m == null) continue;
                    m.put("readStatus", true);
                    m.put("deliveredStatus", true);
                    n++;
                }
                return ok(n + " messages read", null);
            }
            case "connections/connected":
                return connected(in);
            case "call/sendFile":
                return sendFile(in, r);
            case "call/fileRead": {
                String name = decryptName(str(in, "uuid"));
                if (name == null || !Store.removeImage(name + ".jpg")) return fail("File not found");
                return ok("File removed", null);
            }
            case "call/callRemoteUser":
                return callRemoteUser(in);
            case "call/callDelivered":
                return callEvent(str(in, "remoteUserId"), str(in, "userId"), "ringing", "ringing");
            case "call/rejectCall":
                return callEvent(str(in, "remoteUserId"), str(in, "userId"), "rejected", "reject");
            case "call/cancelCall":
                return callEvent(str(in, "userId"), str(in, "remoteUserId"), "cancelled", "close");
            case "call/endCall":
                return callEvent(str(in, "userId"), str(in, "remoteUserId"), "ended", "close");
            default:
                return null;
        }
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
    }

    private static int num(JsonObject o, String name, int fallback) {
        String s = str(o, name);
        return s.isEmpty() ? fallback : SocketState.intOf(s);
    }

    // ------------------------------------------------------------------ user/

    private static Object[] register(JsonObject in) {
        String userId = str(in, "userId");
        if (userId.isEmpty() || userId.equals("0")) return fail("userId is required");
        SocketState.SUser u = SocketState.byMain(userId);
        if (u == null) {
            u = new SocketState.SUser();
            u._id = SocketState.newId();
            u.userId = userId;
            SocketState.users.put(u._id, u);
        }
        u.name = str(in, "name");
        u.image = str(in, "image");
        u.gender = str(in, "gender");
        u.country = str(in, "country");
        u.birthday = str(in, "birthday");
        u.lang = str(in, "lang");
        u.pKToken = str(in, "pKToken");
        u.priority = str(in, "priority");
        u.likesCount = num(in, "likesCount", 0);
        if (in.has("wallpaper")) u.wallpaper = str(in, "wallpaper");
        SocketState.sync(u);
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("_id", u._id);
        o.put("userId", u.userId);
        o.put("socketId", SocketIo.sessionOf(u.userId));
        o.put("status", u.status);
        o.put("isPrivate", u.isPrivate);
        return new Object[]{200, o};
    }

    /** user/listPrimeUsers, user/listUsers, user/searchPrimeUsers: a JSON array of ListUsersResponse. */
    private static Object[] listUsers(JsonObject in, boolean primeOnly) {
        SocketState.SUser me = SocketState.byEither(str(in, "userId"));
        int gender = num(in, "userGender", 2);
        int availability = num(in, "userAvailability", 2);
        String country = str(in, "userCountry");
        String search = str(in, "searchText");
        if (search.equals("NULL")) search = "";
        List<String> blockedBy = new ArrayList<>();
        if (in.has("blockedByUsers") && in.get("blockedByUsers").isJsonArray()) {
            for (JsonElement e : in.getAsJsonArray("blockedByUsers")) blockedBy.add(e.getAsString());
        }
        List<SocketState.SUser> found = new ArrayList<>();
        for (SocketState.SUser u : SocketState.allUsers()) {
            if (me != null && (u == me || SocketState.blocked(me, u))) continue;
            if (u.isPrivate || blockedBy.contains(u.userId)) continue;
            if (primeOnly && SocketState.intOf(u.priority) <= 0) continue;
            if (gender != 2 && SocketState.intOf(u.gender) != gender) continue;
            if (availability == 0 && !u.status.equals("online")) continue;
            if (availability == 1 && u.status.equals("online")) continue;
            if (!country.isEmpty() && !country.equalsIgnoreCase("ALL") && !country.equalsIgnoreCase(u.country)) continue;
            if (!search.isEmpty() && !u.name.toLowerCase().contains(search.toLowerCase())) continue;
            found.add(u);
        }
        found.sort((a, b) -> Boolean.compare(b.status.equals("online"), a.status.equals("online")));
        int skip = Math.max(0, num(in, "skip", 0));
        int limit = num(in, "limit", 20);
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = skip; i < found.size() && out.size() < limit; i++) {
            SocketState.SUser u = found.get(i);
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("_id", u._id);
            o.put("userId", SocketState.intOf(u.userId));
            o.put("name", u.name);
            o.put("age", SocketState.age(u));
            o.put("gender", SocketState.intOf(u.gender));
            o.put("status", u.status);
            o.put("image", u.image);
            o.put("wallpaper", u.wallpaper);
            o.put("country", u.country);
            o.put("likesCount", u.likesCount);
            out.add(o);
        }
        return new Object[]{200, out};
    }

    private static Object[] isOnline(JsonObject in) {
        SocketState.SUser me = SocketState.byEither(str(in, "userId"));
        SocketState.SUser other = SocketState.byEither(str(in, "publicUserId"));
        if (me == null || other == null) return fail("User not found");
        SocketState.Conn c = SocketState.between(me._id, other._id);
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("available", other.status.equals("online"));
        o.put("friendStatus", c == null ? -2 : c.status);
        o.put("initiatedBy", c == null ? "" : c.initiatedUserId.equals(me._id) ? "ME" : "OTHER");
        o.put("connectionId", c == null ? "" : c._id);
        return new Object[]{200, o};
    }

    /** user/goPublic, goPrivate, goLive, goOnline, goOffline (userId = main user id). */
    private static Object[] go(String what, JsonObject in) {
        SocketState.SUser u = SocketState.byMain(str(in, "userId"));
        if (u == null) return fail("User not registered");
        switch (what) {
            case "goPublic":
                u.isPrivate = false;
                break;
            case "goPrivate":
                u.isPrivate = true;
                break;
            case "goOffline":
                u.status = "offline";
                break;
            default: // goLive, goOnline
                u.status = "online";
                if (!str(in, "image").isEmpty()) u.image = str(in, "image");
                if (what.equals("goOnline") && !str(in, "name").isEmpty()) u.name = str(in, "name");
                if (in.has("wallpaper")) u.wallpaper = str(in, "wallpaper");
                if (!str(in, "gender").isEmpty()) u.gender = str(in, "gender");
                if (!str(in, "pKToken").isEmpty()) u.pKToken = str(in, "pKToken");
                if (in.has("priority")) u.priority = str(in, "priority");
                if (in.has("blockedUser") && in.get("blockedUser").isJsonArray()) {
                    u.blockedUser.clear();
                    for (JsonElement e : in.getAsJsonArray("blockedUser")) u.blockedUser.add(e.getAsString());
                }
                SocketState.sync(u);
        }
        Map<String, Object> change = new LinkedHashMap<>();
        change.put("_id", u._id);
        change.put("userId", u.userId);
        change.put("status", u.status);
        change.put("isPrivate", u.isPrivate);
        SocketIo.broadcast("liveUserChanges", change);
        return ok("Done", change);
    }

    // ------------------------------------------------------------------ connections/

    private static Map<String, Object> userView(String socketUserId) {
        SocketState.SUser u = SocketState.users.get(socketUserId);
        Map<String, Object> o = new LinkedHashMap<>();
        if (u == null) return o;
        SocketState.sync(u);
        o.put("_id", u._id);
        o.put("name", u.name);
        o.put("image", u.image);
        o.put("country", u.country);
        o.put("age", SocketState.age(u));
        o.put("userId", SocketState.intOf(u.userId));
        return o;
    }

    private static Map<String, Object> connView(SocketState.Conn c, boolean withUsers) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("_id", c._id);
        o.put("status", c.status);
        o.put("createdAt", c.createdAt);
        o.put("initiatedUserId", withUsers ? userView(c.initiatedUserId) : c.initiatedUserId);
        o.put("receivedUserId", withUsers ? userView(c.receivedUserId) : c.receivedUserId);
        o.put("lastMessage", c.lastMessage);
        return o;
    }

    /** connections/list (status 1) and connections/listPendingRequests (status 0, sent and received). */
    private static Object[] listConnections(JsonObject in, int status) {
        SocketState.SUser me = SocketState.byEither(str(in, "userId"));
        List<SocketState.Conn> found = new ArrayList<>();
        for (SocketState.Conn c : SocketState.connections.values()) {
            if (me != null && c.status == status && (c.initiatedUserId.equals(me._id) || c.receivedUserId.equals(me._id))) found.add(c);
        }
        found.sort((a, b) -> stamp(b).compareTo(stamp(a)));
        List<Map<String, Object>> out = new ArrayList<>();
        for (SocketState.Conn c : found) out.add(connView(c, true));
        return ok("Connections", out);
    }

    private static String stamp(SocketState.Conn c) {
        return c.lastMessage != null ? (String) c.lastMessage.get("lastMofified") : c.createdAt;
    }

    /** connections/getMessages: pages of 20, newest first; page 1 holds the newest. */
    private static Object[] getMessages(JsonObject in) {
        SocketState.Conn c = SocketState.connections.get(str(in, "connectionId"));
        int page = Math.max(1, num(in, "page", 1));
        List<Map<String, Object>> out = new ArrayList<>();
        if (c != null) {
            int end = c.messages.size() - (page - 1) * 20;
            for (int i = end - 1; i >= 0 && i >= end - 20; i--) out.add(c.messages.get(i));
        }
        return ok("Messages", out);
    }

    /** connections/connect: initiate_user (socket id) asks recieved_user (main or socket id); an existing connection is returned. */
    private static Object[] connect(JsonObject in) {
        SocketState.SUser me = SocketState.byEither(str(in, "initiate_user"));
        SocketState.SUser other = SocketState.byEither(str(in, "recieved_user"));
        if (me == null || other == null) return fail("User not found");
        if (me == other) return fail("You can't connect to yourself");
        if (SocketState.blocked(me, other)) return fail("User not available");
        SocketState.Conn c = SocketState.between(me._id, other._id);
        boolean request = c == null || c.status == -1;
        if (c == null) {
            c = new SocketState.Conn();
            c._id = SocketState.newId();
            c.createdAt = SocketState.now();
            SocketState.connections.put(c._id, c);
        }
        if (request) {
            c.initiatedUserId = me._id;
            c.receivedUserId = other._id;
            c.status = 0;
            Store.User to = Store.user(other.userId);
            if (to != null) {
                Store.addNotification(to, "REQUEST", me.userId, "New friend request",
                        me.country, me.name + " sent you a friend request", me.image);
            }
        }
        return ok(request ? "Friend request sent" : "Connection exists", connView(c, false));
    }

    /** connections/accept, reject (form connectionId) and remove (JSON connectionId). */
    private static Object[] answerRequest(String what, JsonObject in) {
        SocketState.Conn c = SocketState.connections.get(str(in, "connectionId"));
        if (c == null) return fail("Connection not found");
        Store.User a = Store.user(SocketState.users.get(c.initiatedUserId).userId);
        Store.User b = Store.user(SocketState.users.get(c.receivedUserId).userId);
        if (what.equals("accept")) {
            c.status = 1;
            if (a != null && b != null) {
                a.friends.add(b.id);
                b.friends.add(a.id);
            }
        } else {
            if (what.equals("reject")) {
                c.status = -1;
            } else {
                SocketState.connections.remove(c._id);
                for (Map<String, Object> m : c.messages) SocketState.messages.remove((String) m.get("_id"));
            }
            if (a != null && b != null) {
                a.friends.remove(b.id);
                b.friends.remove(a.id);
            }
        }
        return ok("Connection " + what + (what.endsWith("e") ? "d" : "ed"), null);
    }

    /** connections/connected: the connection between me (initiate_user) and a caller (recieved_user, its socket user id). */
    private static Object[] connected(JsonObject in) {
        SocketState.SUser me = SocketState.byEither(str(in, "initiate_user"));
        SocketState.SUser other = SocketState.byEither(str(in, "recieved_user"));
        SocketState.Conn c = me == null || other == null ? null : SocketState.between(me._id, other._id);
        if (c == null) {
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("code", "FAIL");
            o.put("message", "No connection");
            return new Object[]{200, o};
        }
        return ok("Connection", connView(c, false));
    }

    // ------------------------------------------------------------------ call/

    /** call/sendFile: stores the "image" part as <decrypted uuid>.jpg, served under /images/. */
    private static Object[] sendFile(JsonObject in, Http.Request r) {
        Http.Part file = r.files.get("image");
        if (file == null || file.data.length == 0) return fail("No file received");
        String name = decryptName(str(in, "uuid"));
        if (name == null) return fail("Invalid file name");
        Store.putImage(name + ".jpg", file.data);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("url", Store.imageUrl(name + ".jpg"));
        return ok("File uploaded", data);
    }

    /**
     * The image name the app encrypted with its CryptLib and the API secret (AES-256-CBC, key =
     * SHA-256 of the secret, 16-byte IV in front, URL-safe Base64 without padding); null when it
     * is not such a text or not a plain file name.
     */
    static String decryptName(String cipherText) {
        try {
            byte[] all = Base64.getUrlDecoder().decode(cipherText);
            if (all.length <= 16) return null;
            byte[] key = MessageDigest.getInstance("SHA-256").digest(Http.apiSecret().getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(Arrays.copyOfRange(all, 0, 16)));
            String name = new String(cipher.doFinal(Arrays.copyOfRange(all, 16, all.length)), StandardCharsets.UTF_8);
            return name.isEmpty() || name.contains("/") || name.contains("\\") || name.startsWith(".") ? null : name;
        } catch (Exception e) {
            return null;
        }
    }

    /** An open call (calling, ringing or answered) from caller to callee, newest first; callers may be null for "any". */
    static Map<String, Object> openCall(String caller, String callee) {
        for (int i = SocketState.calls.size() - 1; i >= 0; i--) {
            Map<String, Object> call = SocketState.calls.get(i);
            String status = (String) call.get("status");
            boolean open = status.equals("answered") || ((status.equals("calling") || status.equals("ringing"))
                    && System.currentTimeMillis() - (Long) call.get("startedAt") < 60_000);
            if (open && (caller == null || caller.equals(call.get("userId"))) && (callee == null || callee.equals(call.get("friendId")))) {
                return call;
            }
        }
        return null;
    }

    private static boolean busy(String mainId) {
        return openCall(mainId, null) != null || openCall(null, mainId) != null;
    }

    /**
     * call/callRemoteUser: records a direct call from userId to friendId. The record keeps, under
     * "push", the data of the incoming-call push the callee's phone gets (FCM type 1); the push
     * itself is the push stand-in's part.
     */
    private static Object[] callRemoteUser(JsonObject in) {
        SocketState.SUser caller = SocketState.byMain(str(in, "userId"));
        SocketState.SUser callee = SocketState.byMain(str(in, "friendId"));
        if (caller == null || callee == null) return fail("User not found");
        if (SocketState.blocked(caller, callee)) return fail("User not available.");
        if (busy(callee.userId)) return fail("User busy.");
        Map<String, Object> push = new LinkedHashMap<>();
        push.put("type", "1");
        push.put("name", str(in, "userName").isEmpty() ? caller.name : str(in, "userName"));
        push.put("image", caller.image);
        push.put("user_id", caller.userId);
        push.put("country", caller.country);
        push.put("userIdV2", caller._id);
        push.put("call_type", str(in, "callType"));
        Map<String, Object> call = new LinkedHashMap<>();
        call.put("callId", SocketState.newId());
        call.put("userId", caller.userId);
        call.put("userName", push.get("name"));
        call.put("friendId", callee.userId);
        call.put("callType", str(in, "callType"));
        call.put("pKToken", callee.pKToken);
        call.put("status", "calling");
        call.put("createdAt", SocketState.now());
        call.put("startedAt", System.currentTimeMillis());
        call.put("push", push);
        SocketState.calls.add(call);
        return ok("Calling", call);
    }

    /**
     * call/callDelivered, rejectCall, cancelCall, endCall: moves the open call between the two
     * users to status and sends `signal` subtype to the other side's socket (`to`): ringing and
     * reject go to the caller, close to the other party.
     */
    private static Object[] callEvent(String from, String to, String status, String subtype) {
        Map<String, Object> call = openCall(from, to);
        if (call == null && subtype.equals("close")) call = openCall(to, from);
        if (call == null) return ok("No open call", null);
        if (!status.equals("ringing") || call.get("status").equals("calling")) call.put("status", status);
        String sender = subtype.equals("close") ? from : to;
        String receiver = subtype.equals("close") ? to : from;
        Map<String, Object> signal = new LinkedHashMap<>();
        signal.put("type", "signal");
        signal.put("subtype", subtype);
        signal.put("content", "DIRECT");
        signal.put("from", sender);
        signal.put("to", receiver);
        signal.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        SocketIo.emitTo(receiver, "signal", signal);
        return ok("Call " + status, call);
    }
}
