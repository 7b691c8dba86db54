/*
 * Part of the backend stand-in (stubs/java/backend): a small local replacement for the app's
 * servers, which can't be had here. MainApi stands in for the main REST API (ApiClient.getClient:
 * auth/, customer/, Rewards/) and the TURN data service (ApiClient.getTwilioClient: turnData),
 * written from the app's callers. Every answer is computed from Store and the request.
 *
 * Conventions the callers need: the envelope {statusCode, status, message, data}; an outcome the
 * app shows as a message (statusCode 400) still travels as HTTP 200, because the app reads only
 * 2xx bodies. HTTP 401 for a missing or wrong x-api-key / x-api-secret or session token (the raw
 * Authorization header), which makes the app log out. auth/isRegistredById alone branches on HTTP
 * codes: 200 (data object = login, data array = not registered), 403 (phone verification needed).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MainApi implements HttpHandler {

    /** An answer: the HTTP code and the JSON body. */
    private static final class Reply {
        final int http;
        final JsonElement body;

        Reply(int http, JsonElement body) {
            this.http = http;
            this.body = body;
        }
    }

    private static Reply ok(String message, JsonElement data) {
        return new Reply(200, Http.envelope(200, message, data));
    }

    /** A refusal the app shows as a message: statusCode 400 inside an HTTP 200. */
    private static Reply fail(String message) {
        return new Reply(200, Http.envelope(400, message, null));
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            Http.Request request = Http.read(exchange);
            String path = request.path;
            if (path.startsWith("/twilio/")) {
                if (path.equals("/twilio/turnData")) {
                    Http.send(exchange, 200, turnData());
                } else {
                    Http.notFound(exchange);
                }
                return;
            }
            String route = path.startsWith("/api/") ? path.substring(5) : path;
            if (!request.keyAndSecretOk()) {
                Http.unauthorized(exchange, "Invalid API key or secret");
                return;
            }
            Reply reply;
            synchronized (Store.class) {
                if (route.startsWith("auth/")) {
                    reply = auth(route.substring(5), request);
                } else if (route.startsWith("customer/") || route.startsWith("Rewards/")) {
                    Store.User me = Store.userByToken(request.token());
                    if (me == null) {
                        Http.unauthorized(exchange, "Unauthorized");
                        return;
                    }
                    reply = route.startsWith("customer/") ? customer(route.substring(9), request, me)
                            : rewards(route.substring(8), request, me);
                } else {
                    reply = null;
                }
            }
            if (reply == null) {
                Http.notFound(exchange);
            } else {
                Http.send(exchange, reply.http, reply.body);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            Http.send(exchange, 500, Http.envelope(500, "Server error: " + e, null));
        }
    }

    // ------------------------------------------------------------------ turnData

    private static JsonObject turnData() {
        JsonElement turn = Store.seed().get("turn");
        return turn != null && turn.isJsonObject() ? turn.getAsJsonObject().deepCopy() : new JsonObject();
    }

    // ------------------------------------------------------------------ auth/

    private static Reply auth(String name, Http.Request r) {
        switch (name) {
            case "isRegistredById": {
                String id = r.field("id", "");
                Store.rememberIdToken(r.field("idToken"), id);
                Store.User user = Store.userByFirebaseId(id);
                if (user == null) {
                    JsonObject body = Http.envelope(200, "User not registered", new JsonArray());
                    body.addProperty("status", "NO_DATA");
                    return new Reply(200, body);
                }
                if (!"1".equals(user.phoneVerified)) {
                    return new Reply(403, Http.envelope(403, "Phone number verification required", new JsonArray()));
                }
                user.pushToken = r.field("pushToken", user.pushToken);
                user.timezone = r.field("timezone", user.timezone);
                return ok("Login successful", login(user));
            }
            case "isRegistredByEmail": {
                Store.User user = Store.userByEmail(r.field("email"));
                if (user == null) {
                    JsonObject body = Http.envelope(200, "User not registered", new JsonArray());
                    body.addProperty("status", "NO_DATA");
                    return new Reply(200, body);
                }
                user.pushToken = r.field("pushToken", user.pushToken);
                user.timezone = r.field("timezone", user.timezone);
                return ok("Login successful", login(user));
            }
            case "endUserSignup": {
                String firebaseId = r.field("userId", "");
                if (firebaseId.isEmpty()) return fail("userId is required");
                Store.rememberIdToken(r.field("idToken"), firebaseId);
                Store.User user = Store.userByFirebaseId(firebaseId);
                if (user != null) return ok("User already registered", login(user));
                user = Store.createUser(firebaseId);
                user.fname = r.field("fname", "");
                user.lname = r.field("lname", "");
                user.pushToken = r.field("pushToken", "");
                user.userMobile = r.field("userMobile", "");
                user.userRegion = r.field("userRegion", "");
                user.language = r.field("language", "");
                user.userGender = r.field("userGender", "0");
                user.birthday = r.field("birthday", "");
                user.userImage = r.field("userImage", "");
                user.userEmail = r.field("userEmail", "");
                user.timezone = r.field("timezone", "");
                user.phoneVerified = user.userMobile.isEmpty() ? "0" : "1";
                JsonObject newUser = Store.seed().getAsJsonObject("newUser");
                if (newUser != null) {
                    user.coins = newUser.has("coins") ? newUser.get("coins").getAsDouble() : 0;
                    if (newUser.has("priority")) user.priority = newUser.get("priority").getAsString();
                    JsonObject welcome = newUser.getAsJsonObject("welcomeNotification");
                    if (welcome != null) {
                        Store.addNotification(user, "DEFAULT", null, str(welcome, "title"), str(welcome, "title"),
                                str(welcome, "content"), str(welcome, "image_url"));
                    }
                }
                return ok("Sign up successful", login(user));
            }
            case "updatePhoneNumberById": {
                Store.User user = Store.user(r.field("userId"));
                if (user == null) user = Store.userByFirebaseId(r.field("userId"));
                if (user == null) user = Store.userByFirebaseId(Store.firebaseIdForIdToken(r.field("idToken")));
                if (user == null) return fail("User not found");
                String mobile = r.field("userMobile", "");
                if (mobile.isEmpty()) return fail("Mobile number is required");
                user.userMobile = mobile;
                user.phoneVerified = "1";
                return ok("Phone number updated", new JsonObject());
            }
            default:
                return null;
        }
    }

    /** The login data object (LoginResponseNew.data) with a fresh session token. */
    private static JsonObject login(Store.User u) {
        JsonObject d = new JsonObject();
        d.addProperty("id", u.id);
        d.addProperty("fname", u.fname);
        d.addProperty("lname", u.lname);
        d.addProperty("userImage", u.userImage);
        d.addProperty("userEmail", u.userEmail);
        d.addProperty("refferal_code", u.refferal_code);
        d.addProperty("userMobile", u.userMobile);
        d.addProperty("JWToken", Store.newToken(u));
        d.addProperty("userRegion", u.userRegion);
        d.addProperty("status", u.status);
        d.addProperty("birthday", u.birthday);
        d.addProperty("wallpaper", u.wallpaper);
        d.addProperty("language", u.language);
        d.addProperty("phoneVerified", u.phoneVerified);
        d.addProperty("userGender", u.userGender);
        return d;
    }

    // ------------------------------------------------------------------ customer/

    private static Reply customer(String name, Http.Request r, Store.User me) {
        switch (name) {
            case "loadData":
                return ok("Success", loadData(me));
            case "getAllGiftData": {
                JsonObject data = new JsonObject();
                data.add("sticker", Store.list("stickers").deepCopy());
                data.add("gift", Store.list("gifts").deepCopy());
                return ok("Success", data);
            }
            case "getUserProfileInfo": {
                JsonArray data = new JsonArray();
                data.add(profile(me));
                return ok("Success", data);
            }
            case "getPublicUserInfo": {
                Store.User other = Store.user(r.field("publicProfileId"));
                JsonArray data = new JsonArray();
                if (other == null) return ok("User not found", data);
                data.add(publicInfo(me, other));
                return ok("Success", data);
            }
            case "userEditProfileInfo":
                return editProfile(r, me);
            case "updateEmailById": {
                String email = r.field("email", "");
                if (!email.contains("@")) return fail("Please enter a valid email address");
                Store.User owner = Store.userByEmail(email);
                if (owner != null && owner != me) return fail("This email address is already in use");
                if (!email.equalsIgnoreCase(me.userEmail)) me.emailVerified = "0";
                me.userEmail = email;
                return ok("Email updated", new JsonObject());
            }
            case "requestEmailVerification": {
                String email = r.field("email", me.userEmail);
                if (!email.contains("@")) return fail("Please enter a valid email address");
                Store.User owner = Store.userByEmail(email);
                if (owner != null && owner != me) return fail("This email address is already in use");
                me.pendingEmail = email;
                Store.mailEmailCode(me.id);
                return ok("A verification code has been sent to " + email, new JsonObject());
            }
            case "verifyEmail": {
                String code = Store.lastEmailCode(me.id);
                if (code == null || !code.equals(r.field("verificationCode", ""))) return fail("Invalid verification code");
                Store.forgetEmailCode(me.id);
                if (!me.pendingEmail.isEmpty()) me.userEmail = me.pendingEmail;
                me.pendingEmail = "";
                me.emailVerified = "1";
                return ok("Email verified", new JsonObject());
            }
            case "requestGenderChange":
                if (me.genderChangeRequested) return fail("Your gender change request is already pending");
                me.genderChangeRequested = true;
                return ok("Your gender change request has been sent", new JsonObject());
            case "setProfilePhoto": {
                JsonObject photo = photo(me, r.field("userImageId"));
                if (photo == null) return fail("Photo not found");
                for (JsonObject p : me.photos) p.addProperty("profileImage", p == photo ? "1" : "0");
                me.userImage = photo.get("imagesUrl").getAsString();
                return ok("Profile photo updated", new JsonObject());
            }
            case "setWallpaper": {
                JsonObject photo = photo(me, r.field("userImageId"));
                if (photo == null) return fail("Photo not found");
                me.wallpaper = photo.get("imagesUrl").getAsString();
                return ok("Wallpaper updated", new JsonObject());
            }
            case "addPhotosToProfile": {
                Http.Part file = r.files.get("userImage");
                if (file == null || file.data.length == 0) return fail("No photo received");
                if (me.photos.size() >= Store.configNumber("max_profile_photos", 6)) return fail("You can add up to 6 photos");
                String fileName = "u" + me.id + "_" + Store.randomCode(10).toLowerCase() + ".jpg";
                Store.putImage(fileName, file.data);
                JsonObject photo = new JsonObject();
                photo.addProperty("imageId", Store.nextId());
                photo.addProperty("imagesUrl", Store.imageUrl(fileName));
                photo.addProperty("profileImage", "0");
                me.photos.add(photo);
                return ok("Photo added", new JsonObject());
            }
            case "removePhotosFromProfile": {
                JsonObject photo = photo(me, r.field("userImageId"));
                if (photo == null) return fail("Photo not found");
                if ("1".equals(photo.get("profileImage").getAsString())) return fail("The profile photo can't be removed");
                me.photos.remove(photo);
                String url = photo.get("imagesUrl").getAsString();
                if (url.equals(me.wallpaper)) me.wallpaper = "";
                Store.removeImage(url.substring(url.lastIndexOf('/') + 1));
                return ok("Photo removed", new JsonObject());
            }
            case "getUserPhotos": {
                JsonArray data = new JsonArray();
                for (JsonObject p : me.photos) data.add(p.deepCopy());
                return ok("Success", data);
            }
            case "requestUserVerification":
                if ("1".equals(me.userVerified)) return fail("Your profile is already verified");
                if ("2".equals(me.userVerified)) return fail("Your verification request is already pending");
                me.userVerified = "2";
                return ok("Your verification request has been sent", new JsonObject());
            case "followUser": {
                Store.User other = Store.user(r.field("followUserId"));
                if (other == null || other == me) return fail("User not found");
                if (!me.following.add(other.id)) return ok("You already follow " + other.name(), new JsonObject());
                Store.addNotification(other, "DEFAULT", me.id, me.name(), me.userRegion,
                        me.name() + " started following you", me.userImage);
                return ok("You are now following " + other.name(), new JsonObject());
            }
            case "unfollowUser": {
                Store.User other = Store.user(r.field("unfollowUserId"));
                if (other == null || other == me) return fail("User not found");
                me.following.remove(other.id);
                return ok("You unfollowed " + other.name(), new JsonObject());
            }
            case "getFollowingUsers": {
                JsonArray data = new JsonArray();
                for (String id : me.following) {
                    Store.User other = Store.user(id);
                    if (other != null) data.add(listed(other, "userId"));
                }
                return ok("Success", data);
            }
            case "getFollowersList": {
                JsonArray data = new JsonArray();
                for (Store.User other : Store.users()) {
                    if (other.following.contains(me.id)) data.add(listed(other, "userId"));
                }
                return ok("Success", data);
            }
            case "likeUser": {
                Store.User other = Store.user(r.field("likedUserId"));
                if (other == null || other == me) return fail("User not found");
                me.liked.add(other.id);
                return ok("You liked " + other.name(), new JsonObject());
            }
            case "unLikeUser": {
                Store.User other = Store.user(r.field("unLikedUserId"));
                if (other == null || other == me) return fail("User not found");
                me.liked.remove(other.id);
                return ok("Like removed", new JsonObject());
            }
            case "blockUser": {
                Store.User other = Store.user(r.field("blockUserId"));
                if (other == null || other == me) return fail("User not found");
                me.blocked.add(other.id);
                return ok(other.name() + " is blocked", new JsonObject());
            }
            case "unBlockUser": {
                Store.User other = Store.user(r.field("unblockUserId"));
                if (other == null || other == me) return fail("User not found");
                me.blocked.remove(other.id);
                return ok(other.name() + " is unblocked", new JsonObject());
            }
            case "getBlockedUserList": {
                JsonArray data = new JsonArray();
                for (String id : me.blocked) {
                    Store.User other = Store.user(id);
                    if (other != null) data.add(listed(other, "blockUserId"));
                }
                return ok("Success", data);
            }
            case "reportUser": {
                Store.User other = Store.user(r.field("reportUserId"));
                if (other == null || other == me) return fail("User not found");
                JsonObject report = new JsonObject();
                report.addProperty("userId", me.id);
                report.addProperty("reportUserId", other.id);
                report.addProperty("reportReasonId", r.field("reportReasonId", ""));
                report.addProperty("createdAt", Store.now());
                Store.addReport(report);
                me.blocked.add(other.id);
                return ok("Thank you. " + other.name() + " has been reported and blocked", new JsonObject());
            }
            case "getUserNotofications": {
                JsonArray data = new JsonArray();
                for (JsonObject n : me.notifications) data.add(n.deepCopy());
                return ok("Success", data);
            }
            case "deleteUserNotification": {
                String id = r.field("notificationId", "");
                boolean removed = me.notifications.removeIf(n -> id.equals(n.get("id").getAsString()));
                return removed ? ok("Notification deleted", new JsonObject()) : fail("Notification not found");
            }
            case "sendGift":
                return sendGift(r, me);
            case "getDataPackages":
                return ok("Success", Store.list("packages").deepCopy());
            case "endUserPayment":
                return endUserPayment(r, me);
            case "transactionHistory": {
                JsonObject data = new JsonObject();
                data.addProperty("totalCoinsAmount", Store.coins(me.coins));
                data.add("transactionsHistory", newestFirst(me.transactions));
                data.add("redeemHistory", newestFirst(me.redeems));
                return ok("Success", data);
            }
            case "getRedeemData": {
                JsonObject data = new JsonObject();
                data.addProperty("coinAmount", Store.coins(me.coins));
                data.addProperty("redeembleAmount", redeemable(me));
                data.addProperty("coinValue", Store.configNumber("coin_value", 0));
                data.addProperty("redeemTerms", Store.config("redeem_terms", ""));
                return ok("Success", data);
            }
            case "payPalRedeem": {
                String email = r.field("payPalEmail", "");
                if (!email.contains("@")) return fail("Please enter a valid PayPal email address");
                return redeem(r, me, "paypal", "payPalEmail", email);
            }
            case "redeemCoins": {
                String accountId = r.field("userAccountId", "");
                boolean known = false;
                for (JsonObject a : me.bankAccounts) known |= accountId.equals(a.get("userAccountId").getAsString());
                if (!known) return fail("Please choose a bank account");
                return redeem(r, me, "bank", "userAccountId", accountId);
            }
            case "getBankAccountList": {
                JsonArray data = new JsonArray();
                for (JsonObject a : me.bankAccounts) data.add(a.deepCopy());
                return ok("Success", data);
            }
            case "getAllBank": {
                JsonArray data = new JsonArray();
                for (JsonElement e : Store.list("banks")) {
                    JsonObject bank = new JsonObject();
                    bank.add("bankName", e.getAsJsonObject().get("bankName"));
                    bank.add("bankCode", e.getAsJsonObject().get("bankCode"));
                    data.add(bank);
                }
                return ok("Success", data);
            }
            case "bankBranchByBankId": {
                JsonObject bank = bank(r.field("bankCode"));
                if (bank == null) return fail("Bank not found");
                return ok("Success", bank.getAsJsonArray("branches").deepCopy());
            }
            case "saveBankAccount": {
                JsonObject bank = bank(r.field("bankName"));
                if (bank == null) return fail("Please choose a bank");
                JsonObject branch = null;
                for (JsonElement e : bank.getAsJsonArray("branches")) {
                    if (str(e.getAsJsonObject(), "branchCode").equals(r.field("bankBranch", ""))) branch = e.getAsJsonObject();
                }
                if (branch == null) return fail("Please choose a branch");
                String number = r.field("accountNumber", "");
                String holder = r.field("accountHolder", "");
                if (number.isEmpty() || holder.isEmpty()) return fail("Please enter the account number and holder");
                JsonObject account = new JsonObject();
                account.addProperty("userAccountId", Store.nextId());
                account.addProperty("bankName", str(bank, "bankName"));
                account.addProperty("bankBranch", str(branch, "branchName"));
                account.addProperty("bankCode", str(bank, "bankCode"));
                account.addProperty("branchCode", str(branch, "branchCode"));
                account.addProperty("accountNumber", number);
                account.addProperty("accountHolder", holder);
                me.bankAccounts.add(account);
                return ok("Bank account saved", new JsonObject());
            }
            case "deleteBankAccount": {
                String id = r.field("userAccountId", "");
                boolean removed = me.bankAccounts.removeIf(a -> id.equals(a.get("userAccountId").getAsString()));
                return removed ? ok("Bank account deleted", new JsonObject()) : fail("Bank account not found");
            }
            case "videoAdWatched": {
                me.coins += Store.configNumber("video_ad_coin_amount", 0);
                return ok("Coins added", new JsonObject());
            }
            case "deleteYourAccount":
                Store.deleteUser(me.id);
                return ok("Your account has been deleted", new JsonObject());
            case "callStart":
                return callStart(r, me);
            case "directCallStart":
                return directCallStart(r, me);
            case "directCallUpdate":
                return directCallUpdate(r, me);
            default:
                return null;
        }
    }

    private static JsonObject loadData(Store.User me) {
        JsonObject data = new JsonObject();
        for (String key : Store.config().keySet()) {
            JsonElement value = Store.config().get(key);
            if (value.isJsonPrimitive()) data.addProperty(key, value.getAsString());
        }
        data.addProperty("totalCoinsAmount", Store.coins(me.coins));
        data.addProperty("userGender", me.userGender);
        data.addProperty("priority", me.priority);
        data.addProperty("userLikesCount", String.valueOf(Store.likesCount(me)));
        data.addProperty("status", me.status);
        JsonArray blocked = new JsonArray();
        for (String id : me.blocked) blocked.add(id);
        data.add("blockUserId", blocked);
        JsonArray blockedBy = new JsonArray();
        for (Store.User other : Store.users()) {
            if (other.blocked.contains(me.id)) {
                JsonObject o = new JsonObject();
                o.addProperty("userId", other.id);
                blockedBy.add(o);
            }
        }
        data.add("blockByUserId", blockedBy);
        return data;
    }

    /** GetUserProfileInfo.data[0]: the signed-in user's own profile. */
    private static JsonObject profile(Store.User u) {
        JsonObject d = new JsonObject();
        d.addProperty("userId", u.id);
        d.addProperty("fname", u.fname);
        d.addProperty("lname", u.lname);
        d.addProperty("userImage", u.userImage);
        d.addProperty("wallpaper", u.wallpaper);
        d.addProperty("userRegion", u.userRegion);
        d.addProperty("userLikesCount", String.valueOf(Store.likesCount(u)));
        d.addProperty("userFollowersCount", String.valueOf(Store.followersCount(u)));
        d.addProperty("userFollowingCount", String.valueOf(u.following.size()));
        d.addProperty("userFriendsCount", String.valueOf(u.friends.size()));
        d.addProperty("emailVerified", u.emailVerified);
        d.addProperty("phoneVerified", u.phoneVerified);
        d.addProperty("userVerified", u.userVerified);
        d.addProperty("userEmail", u.userEmail);
        d.addProperty("userMobile", u.userMobile);
        d.addProperty("userGender", u.userGender);
        d.addProperty("priority", u.priority);
        d.addProperty("bio", u.bio);
        d.addProperty("birthday", u.birthday);
        d.addProperty("language", u.language);
        return d;
    }

    /** GetPublicUserInfo.data[0]: another user's profile as seen by me. */
    private static JsonObject publicInfo(Store.User me, Store.User u) {
        JsonObject d = new JsonObject();
        d.addProperty("userId", u.id);
        d.addProperty("fname", u.fname);
        d.addProperty("lname", u.lname);
        d.addProperty("age", Store.age(u));
        d.addProperty("userGender", u.userGender);
        d.addProperty("userRegion", u.userRegion);
        d.addProperty("language", u.language);
        d.addProperty("bio", u.bio);
        d.addProperty("userLikesCount", String.valueOf(Store.likesCount(u)));
        d.addProperty("userFriendsCount", String.valueOf(u.friends.size()));
        d.addProperty("userFollowersCount", String.valueOf(Store.followersCount(u)));
        d.addProperty("userProfileImageUrl", u.userImage);
        d.addProperty("wallpaper", u.wallpaper);
        d.addProperty("priority", u.priority);
        d.addProperty("directCallAmount", u.directCallAmount.isEmpty() ? Store.config("directCallCharge", "0") : u.directCallAmount);
        d.addProperty("followingStatus", me.following.contains(u.id));
        d.addProperty("blockedStatus", me.blocked.contains(u.id));
        d.addProperty("liked", me.liked.contains(u.id));
        JsonArray images = new JsonArray();
        for (JsonObject p : u.photos) {
            JsonObject image = new JsonObject();
            image.add("imageId", p.get("imageId"));
            image.add("imagesUrl", p.get("imagesUrl"));
            images.add(image);
        }
        d.add("userImages", images);
        return d;
    }

    /** A row of the following / followers / blocked lists; idField names the id ("userId" or "blockUserId"). */
    private static JsonObject listed(Store.User u, String idField) {
        JsonObject d = new JsonObject();
        d.addProperty(idField, u.id);
        d.addProperty("fname", u.fname);
        d.addProperty("lname", u.lname);
        d.addProperty("userRegion", u.userRegion);
        d.addProperty("userImageUrl", u.userImage);
        return d;
    }

    private static Reply editProfile(Http.Request r, Store.User me) {
        String email = r.field("userEmail");
        if (email != null && !email.trim().isEmpty() && !email.trim().equalsIgnoreCase(me.userEmail)) {
            Store.User owner = Store.userByEmail(email);
            if (owner != null && owner != me) return fail("This email address is already in use");
            me.userEmail = email.trim();
            me.emailVerified = "0";
        }
        String fname = r.field("fname", null);
        if (fname != null) me.fname = fname;
        String lname = r.field("lname");
        if (lname != null) me.lname = lname.trim();
        String bio = r.field("bio");
        if (bio != null) me.bio = bio;
        me.userMobile = r.field("userMobile", me.userMobile);
        me.userGender = r.field("userGender", me.userGender);
        me.userRegion = r.field("userRegion", me.userRegion);
        me.language = r.field("language", me.language);
        String birthday = r.field("birthday");
        if (birthday != null) me.birthday = birthday.trim();
        JsonObject d = profile(me);
        d.addProperty("refferal_code", me.refferal_code);
        d.addProperty("status", me.status);
        JsonArray data = new JsonArray();
        data.add(d);
        return ok("Profile updated", data);
    }

    private static JsonObject photo(Store.User me, String imageId) {
        for (JsonObject p : me.photos) {
            if (p.get("imageId").getAsString().equals(imageId)) return p;
        }
        return null;
    }

    private static Reply sendGift(Http.Request r, Store.User me) {
        JsonObject gift = null;
        for (JsonElement e : Store.list("gifts")) {
            if (str(e.getAsJsonObject(), "id").equals(r.field("gift_id", ""))) gift = e.getAsJsonObject();
        }
        if (gift == null) return fail("Gift not found");
        Store.User to = Store.user(r.field("senderId"));
        if (to == null || to == me) return fail("User not found");
        double price = number(str(gift, "coinAmount"));
        if (me.coins < price) return fail("You don't have enough coins");
        me.coins -= price;
        to.coins += price;
        me.giftsSent++;
        to.giftsReceived++;
        Store.addNotification(to, "DEFAULT", me.id, "Gift received", me.userRegion,
                me.name() + " sent you a gift", str(gift, "giftImage"));
        JsonObject data = new JsonObject();
        data.addProperty("balanceCoin", coinsNumber(me.coins));
        return ok("Gift sent", data);
    }

    private static Reply endUserPayment(Http.Request r, Store.User me) {
        JsonObject pack = null;
        for (JsonElement e : Store.list("packages")) {
            if (str(e.getAsJsonObject(), "packageId").equals(r.field("purchasedPackageId", ""))) pack = e.getAsJsonObject();
        }
        if (pack == null) return fail("Package not found");
        String orderId = r.field("orderId", "");
        if (orderId.isEmpty() || r.field("purchaseToken", "").isEmpty()) return fail("Purchase details are missing");
        for (JsonObject t : me.transactions) {
            if (orderId.equals(str(t, "orderId"))) return fail("This purchase has already been processed");
        }
        me.coins += number(str(pack, "coinsAmount"));
        JsonObject t = new JsonObject();
        t.addProperty("transactionDate", Store.now());
        t.addProperty("transactionAmount", str(pack, "packagePrice"));
        t.addProperty("orderId", orderId);
        t.addProperty("packageId", str(pack, "packageId"));
        t.addProperty("coinsAmount", str(pack, "coinsAmount"));
        t.addProperty("purchaseTime", r.field("purchaseTime", ""));
        me.transactions.add(t);
        JsonObject data = new JsonObject();
        data.addProperty("new_coin_amount", Store.coins(me.coins));
        return ok("Coins added", data);
    }

    private static int redeemable(Store.User me) {
        return (int) Math.max(0, Math.floor(me.coins - Store.configNumber("mini_coin_amount_reserve", 0)));
    }

    private static Reply redeem(Http.Request r, Store.User me, String method, String detailName, String detail) {
        int amount;
        try {
            amount = Integer.parseInt(r.field("redeemCoin", "0"));
        } catch (NumberFormatException e) {
            return fail("Invalid coin amount");
        }
        if (amount < Store.configNumber("minimum_coin_amount_redeem", 0)) return fail("The amount is below the minimum");
        if (amount > Store.configNumber("max_coin_amount_redeem", Double.MAX_VALUE)) return fail("The amount is above the maximum");
        if (amount > redeemable(me)) return fail("You don't have enough redeemable coins");
        me.coins -= amount;
        JsonObject entry = new JsonObject();
        entry.addProperty("createdAt", Store.now());
        entry.addProperty("amount", String.format(java.util.Locale.ROOT, "%.2f", amount * Store.configNumber("coin_value", 0)));
        entry.addProperty("status", "0");
        entry.addProperty("redeemCoin", String.valueOf(amount));
        entry.addProperty("method", method);
        entry.addProperty(detailName, detail);
        me.redeems.add(entry);
        return ok("Your redeem request has been sent", new JsonObject());
    }

    private static Reply callStart(Http.Request r, Store.User me) {
        Store.User remote = Store.user(r.field("remoteUserId"));
        if (remote == null || remote == me) return fail("User not found");
        double amount = number(r.field("coin_amount", "0"));
        if (amount < 0 || me.coins < amount) return fail("You don't have enough coins");
        me.coins -= amount;
        remote.coins += amount;
        JsonObject data = new JsonObject();
        data.addProperty("balanceCoin", Store.coins(me.coins));
        return ok("Call started", data);
    }

    private static Reply directCallStart(Http.Request r, Store.User me) {
        Store.User remote = Store.user(r.field("remoteUserId"));
        if (remote == null || remote == me) return fail("User not found");
        double amount = number(r.field("coin_amount", "0"));
        if (amount < 0 || me.coins < amount) return fail("You don't have enough coins");
        me.coins -= amount;
        remote.coins += amount;
        me.callMinutes++;
        remote.callMinutes++;
        String callId = Store.nextId();
        JsonObject call = new JsonObject();
        call.addProperty("call_id", callId);
        call.addProperty("userId", me.id);
        call.addProperty("remoteUserId", remote.id);
        call.addProperty("coin_amount", amount);
        call.addProperty("isVideo", r.field("isVideo", "0"));
        call.addProperty("minutes", 1);
        Store.calls().put(callId, call);
        JsonObject data = new JsonObject();
        data.addProperty("balance_coin", coinsNumber(me.coins));
        data.addProperty("call_id", Integer.parseInt(callId));
        return ok("Call started", data);
    }

    private static Reply directCallUpdate(Http.Request r, Store.User me) {
        JsonObject call = Store.calls().get(r.field("callId", ""));
        if (call == null || !me.id.equals(str(call, "userId"))) return fail("Call not found");
        if (SocketApi.openCall(me.id, str(call, "remoteUserId")) == null) return fail("The call has ended");
        Store.User remote = Store.user(str(call, "remoteUserId"));
        double amount = number(r.field("coin_amount", str(call, "coin_amount")));
        if (amount < 0 || me.coins < amount) return fail("You don't have enough coins");
        me.coins -= amount;
        me.callMinutes++;
        if (remote != null) {
            remote.coins += amount;
            remote.callMinutes++;
        }
        call.addProperty("minutes", call.get("minutes").getAsInt() + 1);
        JsonObject data = new JsonObject();
        data.addProperty("balance_coin", coinsNumber(me.coins));
        return ok("Call updated", data);
    }

    private static JsonObject bank(String code) {
        for (JsonElement e : Store.list("banks")) {
            if (str(e.getAsJsonObject(), "bankCode").equals(code)) return e.getAsJsonObject();
        }
        return null;
    }

    // ------------------------------------------------------------------ Rewards/

    private static final String[] STEPS = {"one", "two", "three"};

    private static Reply rewards(String name, Http.Request r, Store.User me) {
        switch (name) {
            case "getRewards": {
                JsonObject seed = Store.seed().getAsJsonObject("rewards");
                JsonObject fin = seed.getAsJsonObject("final").deepCopy();
                for (int step = 1; step <= 3; step++) {
                    fin.addProperty("step_" + STEPS[step - 1] + "_status", me.finalClaimed.contains(step));
                }
                JsonArray items = new JsonArray();
                for (JsonElement e : seed.getAsJsonArray("items")) {
                    JsonObject item = e.getAsJsonObject().deepCopy();
                    String metric = str(item, "metric");
                    item.remove("metric");
                    int claimed = me.claimedSteps.getOrDefault(str(item, "idrewards"), 0);
                    for (int step = 1; step <= 3; step++) {
                        item.addProperty("is_step_" + STEPS[step - 1] + "_claimed", claimed >= step);
                    }
                    item.addProperty("value", Store.metric(me, metric));
                    items.add(item);
                }
                JsonObject data = new JsonObject();
                data.add("final", fin);
                data.add("rewards", items);
                JsonObject body = Http.envelope(200, "Success", data);
                body.addProperty("data_title", str(seed, "data_title"));
                return new Reply(200, body);
            }
            case "rewardsHistory": {
                JsonObject data = new JsonObject();
                data.add("rewardsHistory", newestFirst(me.rewardsHistory));
                return ok("Success", data);
            }
            case "claimRewardStepOne":
                return claimStep(r, me, 1);
            case "claimRewardStepTwo":
                return claimStep(r, me, 2);
            case "claimRewardStepThree":
                return claimStep(r, me, 3);
            case "claimFinalReward": {
                int step;
                try {
                    step = Integer.parseInt(r.field("step", ""));
                } catch (NumberFormatException e) {
                    return fail("Invalid step");
                }
                if (step < 1 || step > 3) return fail("Invalid step");
                if (me.finalClaimed.contains(step)) return fail("This reward has already been claimed");
                JsonObject seed = Store.seed().getAsJsonObject("rewards");
                for (JsonElement e : seed.getAsJsonArray("items")) {
                    if (me.claimedSteps.getOrDefault(str(e.getAsJsonObject(), "idrewards"), 0) < step) {
                        return fail("Claim step " + step + " of every reward first");
                    }
                }
                me.finalClaimed.add(step);
                JsonObject fin = seed.getAsJsonObject("final");
                me.rewardsHistory.add(history("final", str(fin, "name"), step, "$ " + str(fin, "step_" + STEPS[step - 1] + "_target")));
                return ok("Reward claimed", new JsonObject());
            }
            case "primeUserProgress":
                return ok("Success", primeUserProgress(me));
            case "requestPrimeUserUpgrade": {
                int lvl;
                try {
                    lvl = Integer.parseInt(r.field("lvl", ""));
                } catch (NumberFormatException e) {
                    return fail("Invalid level");
                }
                if (number(me.priority) <= 0) return fail("Only prime users can request a level upgrade");
                if (lvl < 2 || lvl > 5) return fail("Invalid level");
                if (me.levelRequests.contains(lvl)) return fail("You have already requested this level");
                if (levelStatus(me, lvl) < 1) return fail("You have not reached this level yet");
                me.levelRequests.add(lvl);
                return ok("Your upgrade request has been sent", new JsonObject());
            }
            default:
                return null;
        }
    }

    private static Reply claimStep(Http.Request r, Store.User me, int step) {
        JsonObject item = null;
        for (JsonElement e : Store.seed().getAsJsonObject("rewards").getAsJsonArray("items")) {
            if (str(e.getAsJsonObject(), "idrewards").equals(r.field("rewardId", ""))) item = e.getAsJsonObject();
        }
        if (item == null) return fail("Reward not found");
        String id = str(item, "idrewards");
        int claimed = me.claimedSteps.getOrDefault(id, 0);
        if (claimed >= step) return fail("This reward has already been claimed");
        if (claimed < step - 1) return fail("Claim the previous step first");
        String key = "step_" + STEPS[step - 1];
        if (Store.metric(me, str(item, "metric")) < number(str(item, key + "_target"))) return fail("You have not reached the target yet");
        String reward = str(item, key + "_reward");
        me.coins += number(reward);
        me.claimedSteps.put(id, step);
        me.rewardsHistory.add(history(id, str(item, "name"), step, reward));
        return ok("You received " + reward + " coins", new JsonObject());
    }

    private static JsonObject history(String id, String name, int step, String reward) {
        JsonObject h = new JsonObject();
        h.addProperty("idrewards", id);
        h.addProperty("name", name);
        h.addProperty("step", String.valueOf(step));
        h.addProperty("reward", reward);
        h.addProperty("createdAt", Store.now());
        return h;
    }

    /** Sum of the progress values and of one level's targets over the seed's level items. */
    private static int[] levelSums(Store.User me, int lvl) {
        int value = 0, target = 0;
        for (JsonElement e : Store.seed().getAsJsonObject("levels").getAsJsonArray("progress")) {
            JsonObject item = e.getAsJsonObject();
            value += Store.metric(me, str(item, "metric"));
            target += (int) number(str(item, "lvl" + lvl + "_target"));
        }
        return new int[]{value, target};
    }

    /** 2 = requested, 1 = reached (may request), 0 = not reached. */
    private static int levelStatus(Store.User me, int lvl) {
        if (me.levelRequests.contains(lvl)) return 2;
        int[] sums = levelSums(me, lvl);
        return sums[0] >= sums[1] ? 1 : 0;
    }

    private static JsonObject primeUserProgress(Store.User me) {
        JsonObject levels = Store.seed().getAsJsonObject("levels");
        JsonArray progress = new JsonArray();
        if (number(me.priority) > 0) {
            int i = 0;
            for (JsonElement e : levels.getAsJsonArray("progress")) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                String metric = str(item, "metric");
                item.remove("metric");
                item.addProperty("value", Store.metric(me, metric));
                item.addProperty("last_request_status", i + 2 <= 5 ? levelStatus(me, i + 2) : 0);
                progress.add(item);
                i++;
            }
        }
        int[] top = levelSums(me, 5);
        JsonObject data = new JsonObject();
        data.add("user_progress", progress);
        data.add("lvlRates", levels.getAsJsonObject("lvlRates").deepCopy());
        data.addProperty("total_progress", String.valueOf(top[1] <= 0 ? 0 : Math.min(100, top[0] * 100 / top[1])));
        return data;
    }

    // ------------------------------------------------------------------ helpers

    private static JsonArray newestFirst(List<JsonObject> list) {
        List<JsonObject> copy = new ArrayList<>(list);
        Collections.reverse(copy);
        JsonArray out = new JsonArray();
        for (JsonObject o : copy) out.add(o.deepCopy());
        return out;
    }

    /** A coin amount as a JSON number, whole amounts without a fraction. */
    private static Number coinsNumber(double amount) {
        return amount == Math.rint(amount) ? (Number) (long) amount : (Number) amount;
    }

    private static String str(JsonObject o, String name) {
        JsonElement value = o == null ? null : o.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** A number from text that may hold thousands commas; 0 when it is not a number. */
    private static double number(String text) {
        try {
            return Double.parseDouble(text.replace(",", "").trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
