/*
 * Part of the backend stand-in (stubs/java/backend): a small local replacement for the app's
 * servers, which can't be had here. SocketIo stands in for the socket.io server the app reaches
 * at http://127.0.0.1:8101 (server/SingletonClass, io.socket client 1.0.0), on netty-socketio.
 * State is SocketState (shared with SocketApi), used under the Store.class lock.
 *
 * Listens for (payloads as the app sends them; userId / from / to of calls are main user ids,
 * those of chat messages socket user ids):
 *   userMatchRegister, directCallRegister, chatRegister {name, userId, image, gender, country,
 *       blockedUser, search{country, gender}} - tie the session to the user;
 *   sendSignal {type:"signal", subtype, content, from, to, ...} - relayed as `signal` to `to`;
 *   `chat message` {type, subType, time, from, to, content, connectionId} + ack(message id);
 *   messageDelivered [message ids] + ack(true); exchangePeerData {..., content, to} + ack(true)
 *   and JoinRoom {content: room, ...} - relayed to the other side of the room.
 * Emits:
 *   `register succeed` {type: "active"|"passive"|"chat", _id};
 *   signal {type:"signal", subtype:"searchUser", content: room, from, to, user{name, country, image, gender}},
 *       and the relayed / REST-made subtypes ringing, answer, reject, close;
 *   `chat message` {_id, type, subType, from, to, lastMofified, text, readStatus, deliveredStatus, connectionId};
 *   JoinRoom, exchangePeerData (relayed as received); liveUserChanges {_id, userId, status, isPrivate}.
 */
package backend;

import com.corundumstudio.socketio.AckRequest;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.corundumstudio.socketio.listener.ExceptionListenerAdapter;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class SocketIo {

    private static volatile SocketIOServer server;
    private static boolean resetRegistered;

    private SocketIo() {
    }

    private interface Handler {
        void on(SocketIOClient client, String me, Map<String, Object> data, AckRequest ack);
    }

    /** Starts the socket.io server on 127.0.0.1:port (once; later calls do nothing while it runs). */
    public static synchronized void start(int port) {
        if (server != null) return;
        if (!resetRegistered) {
            Store.onReset(SocketState::reset);
            resetRegistered = true;
        }
        Configuration config = new Configuration();
        config.setHostname(Backend.HOST);
        config.setPort(port);
        config.getSocketConfig().setReuseAddress(true);
        config.setExceptionListener(new ExceptionListenerAdapter() {
            @Override
            public void onEventException(Exception e, List<Object> args, SocketIOClient client) {
                e.printStackTrace();
            }
        });
        SocketIOServer s = new SocketIOServer(config);
        s.addDisconnectListener(client -> {
            synchronized (Store.class) {
                String me = SocketState.sessions.remove(client.getSessionId());
                Object[] wait = me == null ? null : SocketState.waiting.get(me);
                if (wait != null && wait[0].equals(client.getSessionId())) SocketState.waiting.remove(me);
            }
        });
        on(s, "userMatchRegister", (client, me, data, ack) -> register(client, data, "match", null));
        on(s, "directCallRegister", (client, me, data, ack) -> register(client, data, "direct", null));
        on(s, "chatRegister", (client, me, data, ack) -> register(client, data, "chat", null));
        on(s, "sendSignal", SocketIo::sendSignal);
        on(s, "chat message", SocketIo::chatMessage);
        on(s, "exchangePeerData", (client, me, data, ack) -> {
            String to = str(data, "to");
            emitTo(to.isEmpty() ? SocketState.roomPartner(str(data, "content"), me) : to, "exchangePeerData", data);
            if (ack.isAckRequested()) ack.sendAckData(true);
        });
        on(s, "JoinRoom", (client, me, data, ack) -> {
            String partner = SocketState.roomPartner(str(data, "content"), me);
            emitTo(partner != null ? partner : str(data, "from"), "JoinRoom", data);
        });
        s.addEventListener("messageDelivered", Object.class, (client, data, ack) -> {
            synchronized (Store.class) {
                if (data instanceof List) {
                    for (Object id : (List<?>) data) {
                        Map<String, Object> m = SocketState.messages.get(String.valueOf(id));
                        if (m != null) m.put("deliveredStatus", true);
                    }
                }
            }
            if (ack.isAckRequested()) ack.sendAckData(true);
        });
        s.start();
        server = s;
    }

    /** Stops the socket.io server. */
    public static synchronized void stop() {
        if (server == null) return;
        server.stop();
        server = null;
    }

    @SuppressWarnings("unchecked")
    private static void on(SocketIOServer s, String event, Handler handler) {
        s.addEventListener(event, Object.class, (client, data, ack) -> {
            if (!(data instanceof Map)) return;
            synchronized (Store.class) {
                handler.on(client, SocketState.sessions.get(client.getSessionId()), (Map<String, Object>) data, ack);
            }
        });
    }

    private static String str(Map<String, Object> data, String name) {
        Object value = data == null ? null : data.get(name);
        return value == null ? "" : String.valueOf(value);
    }

    /** Sends an event to every session of the user with this main user id (Store.class lock held). */
    static void emitTo(String mainUserId, String event, Object payload) {
        SocketIOServer s = server;
        if (s == null || mainUserId == null) return;
        for (SocketIOClient client : s.getAllClients()) {
            if (mainUserId.equals(SocketState.sessions.get(client.getSessionId()))) client.sendEvent(event, payload);
        }
    }

    static void broadcast(String event, Object payload) {
        SocketIOServer s = server;
        if (s != null) s.getBroadcastOperations().sendEvent(event, payload);
    }

    /** The newest socket.io session id of the user, or "" (Store.class lock held). */
    static String sessionOf(String mainUserId) {
        String found = "";
        for (Map.Entry<UUID, String> e : SocketState.sessions.entrySet()) {
            if (e.getValue().equals(mainUserId)) found = e.getKey().toString();
        }
        return found;
    }

    private static Map<String, Object> registered(String type, SocketState.SUser u) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("type", type);
        o.put("_id", u._id);
        return o;
    }

    /**
     * userMatchRegister / directCallRegister / chatRegister. A random-call register pairs the user
     * with a waiting user both of whose searches fit: the waiting one is active, the newcomer
     * passive, and both get signal searchUser with the room id; with nobody fitting the user
     * waits as active (never paired with the user `not`). A direct-call register is passive when a
     * call to the user is open.
     */
    @SuppressWarnings("unchecked")
    private static void register(SocketIOClient client, Map<String, Object> data, String kind, String not) {
        String me = str(data, "userId");
        if (me.isEmpty()) return;
        SocketState.sessions.put(client.getSessionId(), me);
        SocketState.SUser u = SocketState.byMain(me);
        if (u == null) {
            u = new SocketState.SUser();
            u._id = SocketState.newId();
            u.userId = me;
            u.name = str(data, "name");
            u.image = str(data, "image");
            u.gender = str(data, "gender");
            u.country = str(data, "country");
            SocketState.users.put(u._id, u);
        }
        if (!kind.equals("chat") && data.get("blockedUser") instanceof List) {
            u.blockedUser.clear();
            for (Object id : (List<Object>) data.get("blockedUser")) u.blockedUser.add(String.valueOf(id));
        }
        if (kind.equals("chat")) {
            client.sendEvent("register succeed", registered("chat", u));
            return;
        }
        if (kind.equals("direct")) {
            client.sendEvent("register succeed", registered(SocketApi.openCall(null, me) != null ? "passive" : "active", u));
            return;
        }
        SocketState.leaveRooms(me);
        SocketState.waiting.remove(me);
        u.lastMatch = new Object[]{client.getSessionId(), data};
        Map<String, Object> search = data.get("search") instanceof Map ? (Map<String, Object>) data.get("search") : null;
        for (Map.Entry<String, Object[]> e : SocketState.waiting.entrySet()) {
            SocketState.SUser other = SocketState.byMain(e.getKey());
            Map<String, Object> otherData = (Map<String, Object>) e.getValue()[1];
            if (other == null || SocketState.blocked(u, other) || other.userId.equals(not)) continue;
            Object otherSearch = otherData.get("search");
            if (!fits(search, u, other) || !fits(otherSearch instanceof Map ? (Map<String, Object>) otherSearch : null, other, u)) continue;
            SocketState.waiting.remove(e.getKey());
            String room = SocketState.newId();
            SocketState.rooms.put(room, new String[]{other.userId, me});
            client.sendEvent("register succeed", registered("passive", u));
            emitTo(other.userId, "signal", searchUser(room, u, other));
            client.sendEvent("signal", searchUser(room, other, u));
            return;
        }
        SocketState.waiting.put(me, new Object[]{client.getSessionId(), data});
        client.sendEvent("register succeed", registered("active", u));
    }

    /** Whether candidate fits the search (gender 0 any / 1 male / 2 female; country 0 any, else the seeker's country). */
    private static boolean fits(Map<String, Object> search, SocketState.SUser seeker, SocketState.SUser candidate) {
        int gender = SocketState.intOf(str(search, "gender"));
        int country = SocketState.intOf(str(search, "country"));
        if (gender == 1 && !candidate.gender.equals("0")) return false;
        if (gender == 2 && !candidate.gender.equals("1")) return false;
        return country == 0 || candidate.country.equalsIgnoreCase(seeker.country);
    }

    private static Map<String, Object> searchUser(String room, SocketState.SUser from, SocketState.SUser to) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("type", "signal");
        o.put("subtype", "searchUser");
        o.put("content", room);
        o.put("from", from.userId);
        o.put("to", to.userId);
        o.put("user", SocketState.signalUser(from));
        return o;
    }

    /**
     * sendSignal: relayed as `signal` to `to` (or the room partner); answer marks the direct call
     * answered, close ends the room. The closed random room's users are then registered again with
     * their last userMatchRegister (the closer first, each not paired with the other), when still connected.
     */
    private static void sendSignal(SocketIOClient client, String me, Map<String, Object> data, AckRequest ack) {
        String to = str(data, "to");
        if (to.isEmpty()) to = SocketState.roomPartner(str(data, "content"), me);
        if (to == null || me == null) return;
        String subtype = str(data, "subtype");
        if (subtype.equals("answer")) {
            Map<String, Object> call = SocketApi.openCall(to, me);
            if (call != null) call.put("status", "answered");
        }
        String partner = SocketState.roomPartner(str(data, "content"), me);
        if (subtype.equals("close")) SocketState.leaveRooms(me);
        emitTo(to, "signal", data);
        if (subtype.equals("close") && partner != null) {
            registerAgain(me, partner);
            registerAgain(partner, me);
        }
    }

    @SuppressWarnings("unchecked")
    private static void registerAgain(String mainId, String not) {
        Object[] last = SocketState.byMain(mainId).lastMatch;
        SocketIOClient client = last == null ? null : server.getClient((UUID) last[0]);
        if (client != null) register(client, (Map<String, Object>) last[1], "match", not);
    }

    /** `chat message`: stored in the connection, sent to the other user's sessions, acked with the message id. */
    private static void chatMessage(SocketIOClient client, String me, Map<String, Object> data, AckRequest ack) {
        SocketState.Conn c = SocketState.connections.get(str(data, "connectionId"));
        String from = str(data, "from");
        if (c == null || !(from.equals(c.initiatedUserId) || from.equals(c.receivedUserId))) {
            if (ack.isAckRequested()) ack.sendAckData("");
            return;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("_id", SocketState.newId());
        m.put("type", str(data, "type").isEmpty() ? "text" : str(data, "type"));
        m.put("subType", str(data, "subType"));
        m.put("from", from);
        m.put("to", from.equals(c.initiatedUserId) ? c.receivedUserId : c.initiatedUserId);
        m.put("lastMofified", SocketState.now());
        m.put("text", str(data, "content"));
        m.put("readStatus", false);
        m.put("deliveredStatus", false);
        m.put("connectionId", c._id);
        c.messages.add(m);
        SocketState.messages.put((String) m.get("_id"), m);
        Map<String, Object> last = new LinkedHashMap<>();
        last.put("_id", m.get("_id"));
        last.put("subType", m.get("subType"));
        last.put("text", m.get("text"));
        last.put("lastMofified", m.get("lastMofified"));
        c.lastMessage = last;
        SocketState.SUser to = SocketState.users.get((String) m.get("to"));
        if (to != null) emitTo(to.userId, "chat message", new LinkedHashMap<>(m));
        if (ack.isAckRequested()) ack.sendAckData(m.get("_id"));
    }
}
