/*
 * Drives the profile-related screens end to end under Robolectric as logged-in user 1002. It acts
 * against the in-process backend Store and socket server, and checks both what the screens show
 * and what the Store and shared preferences hold. Each test reaches its screen through landing()
 * or a launch path, then uses the private click, text and waitText helpers. These find views
 * through the activity's decor view and poll with waitUntil until asynchronous loads settle. The
 * prime field carries the prime-users grid from one anaFromPrimeUsers call to the next, so a call
 * with null needs an earlier call that was given a landing activity. The press and alert helpers
 * read the latest dialog shown, so each must run right after the tap that opens it.
 */
package com.milafen.sns.Talk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.milafen.sns.Talk.app.AppConfig;
import com.milafen.sns.Talk.firebase.NotificationFirebaseMessagingService;
import com.milafen.sns.Talk.helper.SharedPreferenceHelper;
import com.milafen.sns.Talk.util.web.ApiClient;
import com.milafen.sns.Talk.util.web.ApiInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import backend.SocketState;
import backend.Store;

/** Other users' profiles, my profile tab, profile pushes, follower and block lists. */
public class SocialTest extends AppTestSupport {

    /** Ben opens Ana from the prime users grid; unfollow/follow, unlike/like, message, report, unblock, block. */
    @Test
    public void otherUsersProfile() throws Exception {
        // In the seed data user 1002 already follows and likes user 1001, so the first tap on each
        // button switches it off. Each label names the next action, so after unfollowing it reads
        // Follow.
        ActivityFollowerProfile profile = anaFromPrimeUsers(landing());
        assertEquals("Ana", text(profile, R.id.txt_first_name));
        click(profile, R.id.lyt_follow_profile);
        waitText(profile, R.id.txt_follow_profile, "Follow");
        // The Store check confirms that the toggle reached the server's user record, not just the
        // button label.
        assertFalse(Store.user("1002").following.contains("1001"));
        click(profile, R.id.lyt_follow_profile);
        waitText(profile, R.id.txt_follow_profile, "UnFollow");
        click(profile, R.id.lyt_like_profile);
        waitText(profile, R.id.txt_like_profile, "Like");
        click(profile, R.id.lyt_like_profile);
        waitText(profile, R.id.txt_like_profile, "Unlike");
        assertTrue(Store.user("1002").liked.contains("1001"));

        // Message opens ActivityChat with the profile's numeric id as initiateUserIntId. The chat
        // is finished so that the later dialogs belong to the profile screen.
        click(profile, R.id.btn_message);
        ActivityChat chat = started(ActivityChat.class);
        assertEquals(1001, chat.getIntent().getIntExtra("initiateUserIntId", 0));
        chat.finish();

        click(profile, R.id.lyt_report);
        Dialog report = ShadowDialog.getLatestDialog();
        RecyclerView reasons = report.findViewById(R.id.ry_report_reasons);
        // The report reasons load asynchronously into the dialog's list. The row at index 1 is
        // picked, and its reason id is checked below as "1".
        waitUntil("the reasons", () -> reasons.getChildCount() == 5);
        assertEquals("Feels like spam", ((TextView) reasons.getChildAt(1).findViewById(R.id.txt_title)).getText().toString());
        reasons.getChildAt(1).performClick();
        click(report.getWindow().getDecorView(), R.id.btn_submit);
        // Submitting a report also blocks the user. The block label turns to Unblock, and the
        // blocked-users preference becomes a JSON array holding "1001".
        waitText(profile, R.id.txt_block, "Unblock");
        assertEquals("1", Store.reports().get(0).get("reportReasonId").getAsString());
        assertEquals("[\"1001\"]", blockedPref());

        click(profile, R.id.lyt_block);
        // The yes button's label shows which action the confirm dialog is about to take: UNBLOCK
        // while the user is blocked, BLOCK otherwise.
        press(R.id.btn_yes, "UNBLOCK");
        waitText(profile, R.id.txt_block, "Block");
        assertEquals("[]", blockedPref());
        click(profile, R.id.lyt_block);
        press(R.id.btn_yes, "BLOCK");
        // Blocking from the profile closes the profile screen, so the test waits for isFinishing
        // instead of for a label.
        waitUntil("the profile to close", profile::isFinishing);
        assertEquals("[\"1001\"]", blockedPref());
        assertTrue(Store.user("1002").blocked.contains("1001"));
    }

    /** Friend actions: a non-friend can't be called; accept, unfriend, add, cancel, reject. */
    @Test
    public void friendActionsOnProfile() throws Exception {
        ActivityLanding landing = landing();
        // The request is sent before the profile opens, so the profile loads with an incoming
        // request pending and shows Pending Req.
        requestFromAna();
        ActivityFollowerProfile profile = anaFromPrimeUsers(landing);
        waitText(profile, R.id.txt_add_friend, "Pending Req");
        // While the two users are not friends, the video call button only shows an alert and
        // places no call.
        click(profile, R.id.btn_video_call);
        alert("Become a friend, before call to this user");

        click(profile, R.id.lyt_add_friend);
        // On a pending incoming request the dialog's yes button accepts it. Once the users are
        // friends, the no button of the same dialog reads Unfriend.
        press(R.id.btn_yes, "ACCEPT");
        alert("Friend request accepted.");
        waitText(profile, R.id.txt_add_friend, "Unfriend");
        assertTrue(Store.user("1002").friends.contains("1001"));
        click(profile, R.id.lyt_add_friend);
        press(R.id.btn_no, "Unfriend");
        alert("Friend request removed.");
        waitText(profile, R.id.txt_add_friend, "Add friend");
        assertFalse(Store.user("1002").friends.contains("1001"));

        // From the Add friend state a tap sends a request directly, with no dialog. The dialog
        // that follows offers Cancel for this outgoing request.
        click(profile, R.id.lyt_add_friend);
        alert("Friend request sent.");
        waitText(profile, R.id.txt_add_friend, "Pending Req");
        click(profile, R.id.lyt_add_friend);
        press(R.id.btn_no, "Cancel");
        alert("Friend request removed.");
        waitText(profile, R.id.txt_add_friend, "Add friend");

        requestFromAna();
        // After a new incoming request the profile is reopened from the still-open grid (landing
        // null) so that it loads the fresh pending state. Its no button then reads Reject.
        profile.finish();
        profile = anaFromPrimeUsers(null);
        waitText(profile, R.id.txt_add_friend, "Pending Req");
        click(profile, R.id.lyt_add_friend);
        press(R.id.btn_no, "Reject");
        alert("Friend request rejected.");
        waitText(profile, R.id.txt_add_friend, "Add friend");
    }

    /** Ana's friend-request push, tapped in the tray, opens the app at her profile. */
    @Test
    public void friendRequestPushOpensProfile() throws Exception {
        loggedInAs("seed-user-ben");
        Map<String, String> data = new HashMap<>();
        data.put("type", "REQUEST");
        data.put("messageFrom", "1001");
        // The messaging service is run directly with a REQUEST payload from user 1001, as if a
        // push had arrived. The notification it posts is then read from the shadow
        // NotificationManager.
        Robolectric.setupService(NotificationFirebaseMessagingService.class).onMessageReceived(
                new RemoteMessage(new RemoteMessage.Notification("New friend request", "Ana Silva sent you a friend request"), data));
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        // Sending the notification's content intent should start the splash, then Landing, then
        // the follower profile, in that order.
        shown.contentIntent.send();
        started(ActivitySplashScreen.class);
        started(ActivityLanding.class);
        ActivityFollowerProfile profile = started(ActivityFollowerProfile.class);
        waitText(profile, R.id.txt_name, "Ana Silva");
    }

    /** A shared profile link, tapped in a browser, opens the app at that profile; both link forms reach the app. */
    @Test
    public void sharedProfileLinkOpensProfile() throws Exception {
        loggedInAs("seed-user-ben");
        // MATCH_DEFAULT_ONLY matches only filters that declare CATEGORY_DEFAULT. So this
        // resolution checks that the manifest gives both link forms to the splash as a browsable
        // default handler.
        assertEquals(ActivitySplashScreen.class.getName(), app.getPackageManager().resolveActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://links.talk-app.example/abc123")).addCategory(Intent.CATEGORY_BROWSABLE), PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://profiles.talk-app.example?profileId=1001")).addCategory(Intent.CATEGORY_BROWSABLE);
        ActivityInfo found = app.getPackageManager().resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY).activityInfo;
        assertEquals(ActivitySplashScreen.class.getName(), found.name);
        // setClassName makes the link explicit so the splash can be built with it as its starting
        // intent. The profileId parameter 1001 should carry it through Landing to that profile.
        Robolectric.buildActivity(ActivitySplashScreen.class, link.setClassName(app, found.name)).setup();
        started(ActivityLanding.class);
        waitText(started(ActivityFollowerProfile.class), R.id.txt_name, "Ana Silva");
    }

    /** My profile tab shows and caches my profile; its tiles open their screens; share offers my link. */
    @Test
    public void myProfileTab() throws Exception {
        // User 1001 follows 1002, and the seed has 1002 following 1001, so both counts read 1.
        Store.user("1001").following.add("1002");
        ActivityLanding landing = landing();
        // The last name is changed after Landing has loaded but before the tab opens. The tab must
        // therefore fetch fresh data, and it stores the new name in the userLastName preference.
        Store.user("1002").lname = "Obi";
        profileTab(landing);
        waitText(landing, R.id.txt_name, "Ben Obi");
        assertEquals("1", text(landing, R.id.txt_followers_count));
        assertEquals("1", text(landing, R.id.txt_following_count));
        assertEquals("Obi", new SharedPreferenceHelper().getSharedPreferenceString(app, AppConfig.userLastName, ""));
        // Clearing the queue of started activities drops the intents from launch, so opens() reads
        // the intent from its own tap.
        shadowOf(app).clearNextStartedActivities();
        assertTrue(opens(landing, R.id.ic_edit_profile, ActivityProfileEdit.class).hasExtra("obj"));
        opens(landing, R.id.edt_wallpaper, ActivityPhotos.class);
        // Followers and following share one screen, told apart by the follower extra. Each default
        // is the opposite of the value expected, so a missing extra fails.
        assertTrue(opens(landing, R.id.lyt_follower, ActivityFollower.class).getBooleanExtra("follower", false));
        assertFalse(opens(landing, R.id.lyt_following, ActivityFollower.class).getBooleanExtra("follower", true));
        opens(landing, R.id.lyt_rewards, ActivityReward.class);
        assertTrue(opens(landing, R.id.lyt_verify, ActivityVerifyProfile.class).hasExtra("obj"));
        opens(landing, R.id.lyt_wallet, ActivityWallet.class);

        click(landing, R.id.ic_share_profile);
        Intent[] chooser = new Intent[1];
        // The chooser is started asynchronously, so the queue is polled. The lambda stores the
        // intent it pops in a one-element array because a lambda can only capture effectively
        // final locals.
        waitUntil("the share chooser", () -> (chooser[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        String message = ((Intent) chooser[0].getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The end of the link is generated, so only the name and the link's fixed start are
        // checked.
        assertTrue(message, message.startsWith("Ben Obi - view my profile in \"talk\" \nhttps://links.talk-app.example/"));
    }

    /** My followers and the users I follow, searched; a row opens that profile. */
    @Test
    public void followersAndFollowing() throws Exception {
        // User 1001 follows 1002, giving one follower. User 1002 follows 1003 as well as the
        // seeded 1001, giving two followed users.
        Store.user("1001").following.add("1002");
        Store.user("1002").following.add("1003");
        ActivityLanding landing = landing();
        profileTab(landing);
        click(landing, R.id.lyt_follower);
        RecyclerView followers = started(ActivityFollower.class).findViewById(R.id.ry_follower_list);
        waitUntil("my followers", () -> followers.getChildCount() == 1);
        assertEquals("Ana Silva", text(followers.getChildAt(0), R.id.txt_user_name));

        click(landing, R.id.lyt_following);
        ActivityFollower following = started(ActivityFollower.class);
        RecyclerView list = following.findViewById(R.id.ry_follower_list);
        waitUntil("whom I follow", () -> list.getChildCount() == 2);
        ((TextView) following.findViewById(R.id.edt_search)).setText("chl");
        // The lowercase query still matches the capitalised name, so the search ignores case.
        waitUntil("the search", () -> list.getChildCount() == 1);
        assertEquals("Chloe Martin", text(list.getChildAt(0), R.id.txt_user_name));
        click(list.getChildAt(0), R.id.view_foreground);
        // Tapping a row's foreground view opens the profile with that user's id as the int extra
        // profileId.
        assertEquals(1003, started(ActivityFollowerProfile.class).getIntent().getIntExtra("profileId", 0));
    }

    /** The block list from the drawer, searched; swipe UNBLOCK unblocks; a row opens that profile. */
    @Test
    public void blockList() throws Exception {
        Store.user("1002").blocked.add("1001");
        Store.user("1002").blocked.add("1003");
        ActivityLanding landing = landing();
        // The blocked-users preference mirrors the Store's blocked list as a JSON array of ids, in
        // the same order.
        assertEquals("[\"1001\",\"1003\"]", blockedPref());
        ((com.google.android.material.navigation.NavigationView) landing.findViewById(R.id.nav_view)).getMenu()
                .performIdentifierAction(R.id.nav_block_list, 0);
        // The menu item is triggered through performIdentifierAction, so the drawer does not have
        // to be opened first.
        ActivityBlockList blockList = started(ActivityBlockList.class);
        RecyclerView list = blockList.findViewById(R.id.ry_block_list);
        waitUntil("the blocked users", () -> list.getChildCount() == 2);
        ((TextView) blockList.findViewById(R.id.edt_search)).setText("mart");
        waitUntil("the search", () -> list.getChildCount() == 1);
        assertEquals("Chloe Martin", text(list.getChildAt(0), R.id.txt_user_name));

        // The swipe uncovers an UNBLOCK button under the row. The list then reloads from the
        // server, leaving only the other blocked user.
        swipeAndTap(list, list.getChildAt(0));
        waitUntil("the unblock", () -> !Store.user("1002").blocked.contains("1003"));
        waitUntil("the list to reload", () -> list.getChildCount() == 1 && text(list.getChildAt(0), R.id.txt_user_name).equals("Ana Silva"));
        assertEquals("[\"1001\"]", blockedPref());
        click(list.getChildAt(0), R.id.view_foreground);
        // A still-blocked user's profile opens showing Unblock.
        waitText(started(ActivityFollowerProfile.class), R.id.txt_block, "Unblock");
    }

    /**
     * The prime-users grid opened by anaFromPrimeUsers, kept so that later calls can reuse it. It
     * stays null until a call is given a landing activity.
     */
    private ActivityPremiumUsers prime;

    /**
     * Logs in as the seeded user 1002, launches the app, and returns Landing once it has started.
     */
    private ActivityLanding landing() throws Exception {
        loggedInAs("seed-user-ben");
        launch();
        return landed();
    }

    private static void profileTab(ActivityLanding landing) {
        click(landing, R.id.btn_profile);
        // The profile tab's layout is inflated asynchronously, so its follower tile appearing
        // marks the tab as ready.
        waitUntil("the profile tab", () -> landing.findViewById(R.id.lyt_follower) != null);
    }

    /** Opens Ana's profile from the prime users grid (opening the grid first when landing is given). */
    private ActivityFollowerProfile anaFromPrimeUsers(ActivityLanding landing) throws Exception {
        if (landing != null) {
            click(landing, R.id.img_prime_users);
            prime = started(ActivityPremiumUsers.class);
        }
        RecyclerView list = prime.findViewById(R.id.ry_premium_users);
        // The grid's rows arrive asynchronously. The tests rely on the first row being user 1001.
        waitUntil("the prime users", () -> list.getChildCount() > 0);
        click(list.getChildAt(0), R.id.lyt_main);
        ActivityFollowerProfile profile = started(ActivityFollowerProfile.class);
        // The first name stays empty until the profile data has loaded, so a non-empty name marks
        // the profile as ready.
        waitUntil("the profile", () -> !text(profile, R.id.txt_first_name).isEmpty());
        return profile;
    }

    /** Ana (another client of the socket server) sends Ben a friend request. */
    private void requestFromAna() throws Exception {
        Map<String, String> params = new HashMap<>();
        // The request goes through the socket server's connect endpoint, using the socket id
        // SocketState gives user 1001 and the plain id of the receiving user 1002. Only the HTTP
        // success is asserted.
        params.put("initiate_user", SocketState.socketUserId("1001"));
        params.put("recieved_user", "1002");
        assertTrue(ApiClient.getSocketClient(app).create(ApiInterface.class).connect(params).execute().isSuccessful());
    }

    /** Presses a button of the two-button dialog now showing, after checking its label. */
    private static void press(int button, String label) {
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Checking the label first makes sure the dialog showing is the one expected and is in the
        // expected mode.
        assertEquals(label, ((TextView) dialog.findViewById(button)).getText().toString());
        click(dialog, button);
    }

    /** Waits for an alert with this message and closes it. */
    private static void alert(String message) {
        waitUntil("the alert \"" + message + "\"", () -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // The latest alert can be an older one. Requiring it to be showing and to have exactly
            // this message avoids matching a stale dialog.
            return dialog != null && dialog.isShowing() && message.equals(shadowOf(dialog).getMessage().toString());
        });
        // Dismissing makes isShowing false, so a later wait for the same message does not match
        // this dialog again.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
    }

    private String blockedPref() {
        // Returns the raw JSON string, or "" when the preference was never written.
        return new SharedPreferenceHelper().getSharedPreferenceString(app, AppConfig.blockedUsersArray, "");
    }

    /** Taps a view and returns the intent of the screen it started, checking the screen's class. */
    private Intent opens(Activity activity, int id, Class<?> screen) {
        click(activity, id);
        // Idling the main looper runs the work posted by the click before the started-activity
        // queue is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Drags the row to the left as a finger would, the list drawing its frames, then taps the button uncovered. */
    private static void swipeAndTap(RecyclerView list, View row) {
        // Drawing the list into an off-screen bitmap runs its item decorations, which is where a
        // swipe helper moves the row. Robolectric draws no frames on its own.
        Canvas canvas = new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888));
        long t = SystemClock.uptimeMillis();
        float y = row.getTop() + row.getHeight() / 2f;
        // The touch starts 10 pixels inside the row's right edge, at its vertical middle.
        float x = row.getRight() - 10;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves, 20 ms apart, each shift one twentieth of the row width to the left, half
            // the width in all. For a row 400 wide this reaches x minus 200 at 200 ms.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x - i * row.getWidth() / 20f, y, 0));
        }
        list.draw(canvas);
        // The finger lifts at half the row width at 220 ms. Idling one second then lets the settle
        // animation finish, and the second draw applies the swiped position.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x - row.getWidth() / 2f, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.draw(canvas);
        t = SystemClock.uptimeMillis();
        // A fresh down and up at the starting x, 50 ms apart, taps the button now uncovered where
        // the row used to be.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void click(Activity activity, int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    private static void click(View root, int id) {
        // performClick returns true only when a click listener handled the click, so a view with
        // no listener fails here.
        assertTrue(root.findViewById(id).performClick());
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void waitText(Activity activity, int id, String expected) {
        // Polls until the text equals the expected string exactly; the label's quoted text names
        // the wait in a timeout message.
        waitUntil("\"" + expected + "\"", () -> text(activity, id).equals(expected));
    }
}
