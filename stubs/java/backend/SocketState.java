/*
 * Part of the backend stand-in (stubs/java/backend): a small local replacement for the app's
 * servers, which can't be had here. SocketState is the socket server's state, in memory: the
 * socket users (one per main user id, with its own "_id", the app's SOCKET_USER_ID), the
 * connections (friend requests and chats) with their messages, the direct calls, the random-call
 * queue and rooms, and which socket.io session belongs to which user. It is shared by the socket
 * server's REST API (SocketApi) and its socket.io server (SocketIo), and is put back to empty by
 * every Store.reset() (SocketIo.start registers reset() with Store.onReset).
 *
 * Threads: every member is used with the Store.class lock held (synchronized (Store.class)), the
 * same lock as Store, so both servers see one state.
 */
package backend;

import java.time.Instant;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class SocketState {

    /** A socket user. Profile fields come from register / goOnline, and from Store when the main user exists there. */
    public static final class SUser {
        public String _id;
        /** The main user id (Store.User.id). */
        public String userId;
        public String name = "";
        public String image = "";
        public String wallpaper = "";
        /** "0" male, "1" female. */
        public String gender = "0";
        public String country = "";
        /** dd/MM/yyyy or "". */
        public String birthday = "";
        public String lang = "";
        public String pKToken = "";
        public String priority = "0";
        public int likesCount;
        /** "online" or "offline" (goOnline / goLive / goOffline). */
        public String status = "offline";
        public boolean isPrivate;
        /** Main ids this user blocked, as sent in blockedUser. */
        public Set<String> blockedUser = new LinkedHashSet<>();
        /** {session, payload} of the user's last userMatchRegister. */
        Object[] lastMatch;
    }

    /** A connection between two socket users: status 0 pending, 1 friends, -1 rejected. */
    public static final class Conn {
        public String _id;
        public String initiatedUserId;
        public String receivedUserId;
        public int status;
        public String createdAt;
        /** {_id, type, subType, from, to, lastMofified, text, readStatus, deliveredStatus, connectionId}, oldest first. */
        public List<Map<String, Object>> messages = new ArrayList<>();
        public Map<String, Object> lastMessage;
    }

    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
    private static final DateTimeFormatter BIRTHDAY = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    static final Map<String, SUser> users = new LinkedHashMap<>();
    static final Map<String, Conn> connections = new LinkedHashMap<>();
    static final Map<String, Map<String, Object>> messages = new LinkedHashMap<>();
    /** Direct calls, oldest first (see SocketApi call/callRemoteUser). */
    static final List<Map<String, Object>> calls = new ArrayList<>();
    /** Random-call rooms: room id -> {active main id, passive main id}. */
    static final Map<String, String[]> rooms = new LinkedHashMap<>();
    /** Users waiting for a random match: main id -> {session, payload}. */
    static final Map<String, Object[]> waiting = new LinkedHashMap<>();
    /** socket.io session -> main user id (set by userMatchRegister / directCallRegister / chatRegister). */
    static final Map<UUID, String> sessions = new LinkedHashMap<>();
    private static long counter;

    private SocketState() {
    }

    /** Empties the socket server's state (also run by every Store.reset()). */
    public static void reset() {
        synchronized (Store.class) {
            users.clear();
            connections.clear();
            messages.clear();
            calls.clear();
            rooms.clear();
            waiting.clear();
            sessions.clear();
        }
    }

    /** The direct calls recorded by call/callRemoteUser, oldest first (copies; for tests and the push stand-in). */
    public static List<Map<String, Object>> calls() {
        synchronized (Store.class) {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> call : calls) out.add(new LinkedHashMap<>(call));
            return out;
        }
    }

    /** Whether the user waits for a random match (registered with nobody fitting to pair with); for tests. */
    public static boolean isWaiting(String mainUserId) {
        synchronized (Store.class) {
            return waiting.containsKey(mainUserId);
        }
    }

    /** Whether a socket.io session of the user is registered (userMatchRegister / directCallRegister / chatRegister); for tests. */
    public static boolean hasSession(String mainUserId) {
        synchronized (Store.class) {
            return sessions.containsValue(mainUserId);
        }
    }

    /** The socket user id ("_id") of a main user id, or null when that user has none. */
    public static String socketUserId(String mainUserId) {
        synchronized (Store.class) {
            SUser u = byMain(mainUserId);
            return u == null ? null : u._id;
        }
    }

    /** A fresh 24-hex-digit id, unique within this run. */
    static String newId() {
        return String.format("%08x%016x", Instant.now().getEpochSecond(), ++counter);
    }

    static String now() {
        return ISO.format(Instant.now());
    }

    /** The socket user of a main user id; made on first use for a main user known to Store. */
    static SUser byMain(String mainId) {
        if (mainId == null) return null;
        for (SUser u : users.values()) if (mainId.equals(u.userId)) return u;
        Store.User m = Store.user(mainId);
        if (m == null) return null;
        SUser u = new SUser();
        u._id = newId();
        u.userId = mainId;
        users.put(u._id, u);
        return sync(u);
    }

    /** The socket user with this socket user id, else the one with this main user id, else null. */
    static SUser byEither(String id) {
        if (id == null) return null;
        SUser u = users.get(id);
        return u != null ? u : byMain(id);
    }

    /** Copies the main API's profile of the user onto the socket user, when Store knows the user. */
    static SUser sync(SUser u) {
        Store.User m = Store.user(u.userId);
        if (m == null) return u;
        if (!m.name().isEmpty()) u.name = m.name();
        if (!m.userImage.isEmpty()) u.image = m.userImage;
        u.wallpaper = m.wallpaper;
        u.gender = m.userGender;
        if (!m.userRegion.isEmpty()) u.country = m.userRegion;
        u.birthday = m.birthday;
        u.priority = m.priority;
        u.likesCount = Store.likesCount(m);
        return u;
    }

    /** Every socket user and every main user (as a socket user), in creation order. */
    static List<SUser> allUsers() {
        for (Store.User m : new ArrayList<>(Store.users())) byMain(m.id);
        List<SUser> out = new ArrayList<>();
        for (SUser u : users.values()) out.add(sync(u));
        return out;
    }

    /** True when either user blocked the other (main API block list or the blockedUser sent to the socket server). */
    static boolean blocked(SUser a, SUser b) {
        return blocks(a, b) || blocks(b, a);
    }

    private static boolean blocks(SUser a, SUser b) {
        Store.User m = Store.user(a.userId);
        return a.blockedUser.contains(b.userId) || (m != null && m.blocked.contains(b.userId));
    }

    static String age(SUser u) {
        try {
            return String.valueOf(Period.between(LocalDate.parse(u.birthday, BIRTHDAY), LocalDate.now()).getYears());
        } catch (RuntimeException e) {
            return "0";
        }
    }

    static int intOf(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The connection between two socket users (either direction), or null. */
    static Conn between(String a, String b) {
        for (Conn c : connections.values()) {
            if ((c.initiatedUserId.equals(a) && c.receivedUserId.equals(b)) || (c.initiatedUserId.equals(b) && c.receivedUserId.equals(a))) {
                return c;
            }
        }
        return null;
    }

    /** Drops the random-call rooms the user is in. */
    static void leaveRooms(String mainId) {
        rooms.values().removeIf(r -> r[0].equals(mainId) || r[1].equals(mainId));
    }

    /** The other member of a random-call room, or null. */
    static String roomPartner(String room, String mainId) {
        String[] r = room == null ? null : rooms.get(room);
        if (r == null) return null;
        return r[0].equals(mainId) ? r[1] : r[1].equals(mainId) ? r[0] : null;
    }

    /** The user as the `user` of a searchUser signal (model.ClientReceivedData.UserBean). */
    static Map<String, Object> signalUser(SUser u) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("name", u.name);
        o.put("country", u.country);
        o.put("image", u.image);
        o.put("gender", intOf(u.gender));
        return o;
    }
}
