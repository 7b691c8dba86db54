/*
 * Part of the backend stand-in (stubs/java/backend): a small local replacement for the app's
 * servers, which can't be had here. Store is its whole state, in memory, seeded from a data file
 * (stubs/backend/seed.json relative to the working directory, or the setting TALK_BACKEND_SEED):
 * users, session tokens, uploaded images, the catalogue (gifts, stickers, packages, banks,
 * rewards, levels) and the server config. reset() puts it back to the seed.
 *
 * Threads: every public static method is synchronized on Store.class; code that reads or changes
 * User objects across several calls holds that lock itself (synchronized (Store.class) {...}).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class Store {

    /** One account of the main API. Seed users are read from the seed's "users" with these field names. */
    public static final class User {
        /** The main user id (an integer as a string), what the app keeps as its userId. */
        public String id;
        /** The sign-in provider's user id (Firebase uid), sent as "id" to auth/isRegistredById. */
        public String firebaseId;
        public String fname = "";
        public String lname = "";
        public String userImage = "";
        public String wallpaper = "";
        public String userEmail = "";
        public String userMobile = "";
        public String userRegion = "";
        public String language = "";
        /** "0" male, "1" female. */
        public String userGender = "0";
        /** dd/MM/yyyy or "". */
        public String birthday = "";
        public String bio = "";
        public String pushToken = "";
        public String timezone = "";
        public String refferal_code = "";
        /** "1" active, "-1" blocked by the operator. */
        public String status = "1";
        /** "0"/"1"; "0" makes auth/isRegistredById answer 403 (phone verification required). */
        public String phoneVerified = "0";
        public String emailVerified = "0";
        /** "0" not verified, "1" verified, "2" request pending. */
        public String userVerified = "0";
        /** "0" ordinary user, greater than 0 prime user. */
        public String priority = "0";
        /** Per-minute coin price of a direct call to this user; empty means the config's directCallCharge. */
        public String directCallAmount = "";
        public double coins;
        public boolean genderChangeRequested;
        /** Address waiting for the emailed code (customer/requestEmailVerification). */
        public String pendingEmail = "";
        public int giftsSent;
        public int giftsReceived;
        public int callMinutes;

        /** Ids of the users this user follows / liked / blocked. */
        public Set<String> following = new LinkedHashSet<>();
        public Set<String> liked = new LinkedHashSet<>();
        public Set<String> blocked = new LinkedHashSet<>();
        /** Ids of this user's friends (accepted connections; the socket server side keeps it). */
        public Set<String> friends = new LinkedHashSet<>();

        /** {imageId, imagesUrl, profileImage}. */
        public List<JsonObject> photos = new ArrayList<>();
        /** {id, type, action, title, sub_title, content, image_url, updated_at}. */
        public List<JsonObject> notifications = new ArrayList<>();
        /** Purchases: {transactionDate, transactionAmount, orderId, packageId, coinsAmount}. */
        public List<JsonObject> transactions = new ArrayList<>();
        /** Cash-outs: {createdAt, amount, status, redeemCoin, method, ...}. */
        public List<JsonObject> redeems = new ArrayList<>();
        /** {userAccountId, bankName, bankBranch, bankCode, branchCode, accountNumber, accountHolder}. */
        public List<JsonObject> bankAccounts = new ArrayList<>();
        /** Reward claims: {idrewards, name, step, reward, createdAt}. */
        public List<JsonObject> rewardsHistory = new ArrayList<>();
        /** Reward id -> highest claimed step (1..3). */
        public Map<String, Integer> claimedSteps = new HashMap<>();
        /** Final reward steps claimed (1..3). */
        public Set<Integer> finalClaimed = new LinkedHashSet<>();
        /** Prime level (2..5) -> requested. */
        public Set<Integer> levelRequests = new LinkedHashSet<>();

        public User() {
        }

        public String name() {
            return (fname + " " + lname).trim();
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter BIRTHDAY = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    private static JsonObject seed;
    private static final Map<String, User> users = new LinkedHashMap<>();
    private static final Map<String, String> tokens = new HashMap<>();
    private static final Map<String, String> idTokens = new HashMap<>();
    private static final Map<String, String> emailCodes = new HashMap<>();
    private static final Map<String, byte[]> images = new HashMap<>();
    private static final Map<String, JsonObject> calls = new HashMap<>();
    private static final List<JsonObject> reports = new ArrayList<>();
    private static final List<Runnable> resetListeners = new ArrayList<>();
    private static int counter;

    private Store() {
    }

    /** Path of the seed file: the setting TALK_BACKEND_SEED, else stubs/backend/seed.json. */
    public static Path seedPath() {
        return Paths.get(Http.setting("TALK_BACKEND_SEED", "stubs/backend/seed.json"));
    }

    /** Drops every change and loads the seed file again. */
    public static synchronized void reset() {
        // The seed names its pictures (gifts, stickers, icons) under the default image base: they
        // follow the image base setting, and each is served as a plain picture.
        String base = imageUrl("");
        String text;
        try {
            text = new String(Files.readAllBytes(seedPath()), StandardCharsets.UTF_8).replace("http://127.0.0.1:8100/images/", base);
            seed = JsonParser.parseString(text).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in: can't read seed " + seedPath().toAbsolutePath(), e);
        }
        users.clear();
        tokens.clear();
        idTokens.clear();
        emailCodes.clear();
        images.clear();
        Matcher named = Pattern.compile(Pattern.quote(base) + "([^\"/]+)").matcher(text);
        while (named.find()) images.put(named.group(1), picture(named.group(1)));
        calls.clear();
        reports.clear();
        counter = 0;
        if (seed.has("users")) {
            for (JsonElement element : seed.getAsJsonArray("users")) {
                User user = Http.GSON.fromJson(element, User.class);
                users.put(user.id, user);
            }
        }
        for (Runnable listener : resetListeners) listener.run();
    }

    /** Runs the listener at every later reset(), e.g. to clear state kept outside Store (socket server side). */
    public static synchronized void onReset(Runnable listener) {
        resetListeners.add(listener);
    }

    private static void ensureLoaded() {
        if (seed == null) reset();
    }

    /** The whole seed (read-only use: catalogue lists, config). */
    public static synchronized JsonObject seed() {
        ensureLoaded();
        return seed;
    }

    /** The server config object sent by customer/loadData (seed "config"). */
    public static synchronized JsonObject config() {
        return seed().getAsJsonObject("config");
    }

    /** A config value as text, or the fallback. */
    public static synchronized String config(String name, String fallback) {
        JsonElement value = config().get(name);
        return value == null || value.isJsonNull() ? fallback : value.getAsString();
    }

    public static synchronized double configNumber(String name, double fallback) {
        try {
            return Double.parseDouble(config(name, String.valueOf(fallback)));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** A seed list (gifts, stickers, packages, banks, ...), empty when absent. */
    public static synchronized JsonArray list(String name) {
        JsonElement value = seed().get(name);
        return value != null && value.isJsonArray() ? value.getAsJsonArray() : new JsonArray();
    }

    // ---- users

    /** The user with this main user id, or null. */
    public static synchronized User user(String id) {
        ensureLoaded();
        return id == null ? null : users.get(id);
    }

    /** The user with this sign-in provider (Firebase) uid, or null. */
    public static synchronized User userByFirebaseId(String firebaseId) {
        ensureLoaded();
        if (firebaseId == null || firebaseId.isEmpty()) return null;
        for (User user : users.values()) {
            if (firebaseId.equals(user.firebaseId)) return user;
        }
        return null;
    }

    /** The user with this email address (case-insensitive), or null. */
    public static synchronized User userByEmail(String email) {
        ensureLoaded();
        if (email == null || email.trim().isEmpty()) return null;
        for (User user : users.values()) {
            if (email.trim().equalsIgnoreCase(user.userEmail)) return user;
        }
        return null;
    }

    /** The user a session token (the JWT the login returned, sent raw as Authorization) belongs to, or null. */
    public static synchronized User userByToken(String token) {
        ensureLoaded();
        return token == null || token.isEmpty() ? null : users.get(tokens.get(token));
    }

    /** Every user, in creation order (a live view: hold the Store lock while iterating). */
    public static synchronized Collection<User> users() {
        ensureLoaded();
        return users.values();
    }

    /** Creates a user with the next free main user id. */
    public static synchronized User createUser(String firebaseId) {
        ensureLoaded();
        int max = 1000;
        for (String id : users.keySet()) {
            try {
                max = Math.max(max, Integer.parseInt(id));
            } catch (NumberFormatException ignored) {
            }
        }
        User user = new User();
        user.id = String.valueOf(max + 1);
        user.firebaseId = firebaseId;
        user.refferal_code = randomCode(8);
        users.put(user.id, user);
        return user;
    }

    /** Removes a user, its tokens and every reference other users hold to it. */
    public static synchronized void deleteUser(String id) {
        ensureLoaded();
        users.remove(id);
        tokens.values().removeIf(id::equals);
        for (User other : users.values()) {
            other.following.remove(id);
            other.liked.remove(id);
            other.blocked.remove(id);
            other.friends.remove(id);
        }
    }

    /** Issues a new session token for the user. */
    public static synchronized String newToken(User user) {
        byte[] bytes = new byte[32];
        RANDOM.nextBytes(bytes);
        String token = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
        tokens.put(token, user.id);
        return token;
    }

    /** Remembers which sign-in uid an identity token (idToken) was presented for. */
    public static synchronized void rememberIdToken(String idToken, String firebaseId) {
        if (idToken != null && !idToken.isEmpty() && firebaseId != null) idTokens.put(idToken, firebaseId);
    }

    /** The sign-in uid an identity token was last presented with, or null. */
    public static synchronized String firebaseIdForIdToken(String idToken) {
        return idToken == null ? null : idTokens.get(idToken);
    }

    // ---- the mailbox (what tests read)

    /**
     * The stand-in's mailbox: the last verification code "mailed" to this user by
     * customer/requestEmailVerification (nothing is really sent), or null.
     */
    public static synchronized String lastEmailCode(String userId) {
        return emailCodes.get(userId);
    }

    static synchronized String mailEmailCode(String userId) {
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        emailCodes.put(userId, code);
        return code;
    }

    static synchronized void forgetEmailCode(String userId) {
        emailCodes.remove(userId);
    }

    // ---- uploaded images, served under the image base URL

    /** Stores an image under a file name (e.g. "abc.jpg"); it is then served at imageUrl(name). */
    public static synchronized void putImage(String fileName, byte[] data) {
        images.put(fileName, data);
    }

    /**
     * A plain 64x64 PNG, standing in for a picture the seed names: one solid colour of its own, mixed
     * from the file name's hash so that similar names get far-apart colours.
     */
    private static byte[] picture(String fileName) {
        int rgb = fileName.hashCode();
        rgb = (rgb ^ rgb >>> 16) * 0x85ebca6b;
        rgb = (rgb ^ rgb >>> 13) * 0xc2b2ae35;
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Arrays.fill(((DataBufferInt) image.getRaster().getDataBuffer()).getData(), rgb ^ rgb >>> 16);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An uploaded image by file name, or null. */
    public static synchronized byte[] image(String fileName) {
        return images.get(fileName);
    }

    public static synchronized boolean removeImage(String fileName) {
        return images.remove(fileName) != null;
    }

    /** The address of a stored image: TALK_IMAGE_BASE_URL (default http://127.0.0.1:8100/images/) + name. */
    public static String imageUrl(String fileName) {
        return Http.setting("TALK_IMAGE_BASE_URL", "http://127.0.0.1:8100/images/") + fileName;
    }

    // ---- notifications, calls, reports

    /** Adds a notification to a user's list (customer/getUserNotofications). type "REQUEST" opens the profile whose id is action. */
    public static synchronized JsonObject addNotification(User to, String type, String action, String title,
                                                          String subTitle, String content, String imageUrl) {
        JsonObject n = new JsonObject();
        n.addProperty("id", nextId());
        n.addProperty("type", type);
        if (action != null) n.addProperty("action", action);
        n.addProperty("title", title);
        n.addProperty("sub_title", subTitle);
        n.addProperty("content", content);
        n.addProperty("image_url", imageUrl);
        n.addProperty("updated_at", now());
        to.notifications.add(0, n);
        return n;
    }

    /** Paid direct calls by call id: {call_id, userId, remoteUserId, coin_amount, minutes}. */
    public static synchronized Map<String, JsonObject> calls() {
        return calls;
    }

    static synchronized void addReport(JsonObject report) {
        reports.add(report);
    }

    /** Reports received (customer/reportUser), for tests. */
    public static synchronized List<JsonObject> reports() {
        return new ArrayList<>(reports);
    }

    // ---- small helpers

    /** A fresh id, unique within this run (a positive integer as text). */
    public static synchronized String nextId() {
        return String.valueOf(++counter);
    }

    public static String randomCode(int length) {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
        return sb.toString();
    }

    /** Current UTC time as "yyyy-MM-dd HH:mm:ss", the form the app parses. */
    public static String now() {
        return LocalDateTime.now(ZoneOffset.UTC).format(STAMP);
    }

    /** Age in whole years from a dd/MM/yyyy birthday; "0" when unknown. */
    public static String age(User user) {
        try {
            return String.valueOf(Period.between(LocalDate.parse(user.birthday, BIRTHDAY), LocalDate.now()).getYears());
        } catch (RuntimeException e) {
            return "0";
        }
    }

    /** A coin amount as text without a needless ".0". */
    public static String coins(double amount) {
        return amount == Math.rint(amount) && Math.abs(amount) < 1e15 ? String.valueOf((long) amount) : String.valueOf(amount);
    }

    /** Number of users following this user. */
    public static synchronized int followersCount(User user) {
        int n = 0;
        for (User other : users()) if (other.following.contains(user.id)) n++;
        return n;
    }

    /** Number of users who liked this user. */
    public static synchronized int likesCount(User user) {
        int n = 0;
        for (User other : users()) if (other.liked.contains(user.id)) n++;
        return n;
    }

    /** A progress measure used by rewards and levels: followers, following, likes, friends, giftsSent, giftsReceived, callMinutes, photos. */
    public static synchronized int metric(User user, String name) {
        switch (name == null ? "" : name) {
            case "followers":
                return followersCount(user);
            case "following":
                return user.following.size();
            case "likes":
                return likesCount(user);
            case "friends":
                return user.friends.size();
            case "giftsSent":
                return user.giftsSent;
            case "giftsReceived":
                return user.giftsReceived;
            case "callMinutes":
                return user.callMinutes;
            case "photos":
                return user.photos.size();
            default:
                return 0;
        }
    }
}
