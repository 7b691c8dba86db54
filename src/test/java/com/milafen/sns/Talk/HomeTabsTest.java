/*
 * Drives the app from its launcher as the signed-in seed user and checks the home tab's three
 * tiles, the prime and world user lists with their paging, search and filter dialogs, the messages
 * tab's chats and friend requests, and the notifications tab. Server data is set up through the
 * Store class and through the app's own socket API client before a tab loads it. Each check waits
 * for asynchronous loads with waitUntil. Started activities are read one at a time from the app's
 * queue by next, so the tests ask for them in the order the app starts them.
 */
package com.milafen.sns.Talk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AudienceNetworkAds;
import com.google.gson.JsonObject;
import com.milafen.sns.Talk.adapter.FriendRequestAdapter;
import com.milafen.sns.Talk.fragments.GetInTouchFragment;
import com.milafen.sns.Talk.fragments.NotificationFragment;
import com.milafen.sns.Talk.model.ChatMessageModel;
import com.milafen.sns.Talk.offline.DatabaseHandler;
import com.milafen.sns.Talk.util.web.ApiClient;
import com.milafen.sns.Talk.util.web.ApiInterface;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import backend.Store;

/**
 * The home tab's tiles and the user lists they open, the messages tab and
 * the notifications tab, each reached from the launcher as the signed-in seed user Ben.
 */
@Config(qualifiers = "w411dp-h891dp-xxhdpi") // a phone's screen: a prime users' ad row fits in the list
public class HomeTabsTest extends AppTestSupport {

    /**
     * Runs after every test, so a test that turns ad fill on, as the prime users test does, leaves
     * no ads for the next one.
     */
    @After
    public void noAdFill() {
        AudienceNetworkAds.setFillForTest(false);
    }

    @Test
    public void homeTilesOpenTheirScreens() throws Exception {
        View home = tab(home());
        home.findViewById(R.id.img_prime_users).performClick();
        // next drains the queue of started activities up to the match, so each tile is checked
        // before the next one is tapped.
        next(ActivityPremiumUsers.class);
        home.findViewById(R.id.img_explore_world).performClick();
        next(ActivityExploreWorldUsers.class);
        home.findViewById(R.id.img_random_video).performClick();
        next(ActivitySearchForDesire.class);
    }

    @Test
    public void primeUsersPageSearchFilterAndOpen() throws Exception {
        for (int i = 1; i <= 20; i++) addUser("Prime " + i, "1"); // with Ana: 21 prime users, two pages of 20
        // With fill on, the prime users list inserts a native ad row after its first page.
        AudienceNetworkAds.setFillForTest(true);
        tab(home()).findViewById(R.id.img_prime_users).performClick();
        ActivityPremiumUsers screen = started(ActivityPremiumUsers.class);
        RecyclerView list = screen.findViewById(R.id.ry_premium_users);
        // The 20 users of the first page plus the ad row give 21 items.
        waitUntil("the first page and its ad", () -> count(list) == 21);
        assertEquals("Ana Silva", text(row(list, 0), R.id.txt_name));
        // Position 20 is the ad row, just after the 20 users.
        assertTrue(row(list, 20).findViewById(R.id.native_ad_container) != null);
        // Scrolling to row 20 reaches the end of the list and loads the second page: its one user
        // makes 21 + 1 = 22, with Prime 20 last.
        waitUntil("the second page after scrolling to the end", () -> count(list) == 22);
        assertEquals("Prime 20", text(row(list, 21), R.id.txt_name));

        ((TextView) screen.findViewById(R.id.edt_search)).setText("prime 1");
        // The search ignores case: "prime 1" matches Prime 1 and Prime 10 to Prime 19, which is 11
        // rows.
        waitUntil("the search (Prime 1, 10..19)", () -> count(list) == 11);

        screen.findViewById(R.id.ic_filter).performClick();
        // getLatestDialog returns the most recently shown dialog, so the filter is read before the
        // country picker opens over it.
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.segment_gender_female).performClick();
        filter.findViewById(R.id.segment_connection_offline).performClick();
        filter.findViewById(R.id.lyt_country).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((TextView) picker.findViewById(R.id.edt_search)).setText("Portugal");
        RecyclerView countries = picker.findViewById(R.id.ry_countries);
        waitUntil("the country search", () -> count(countries) == 1);
        row(countries, 0).performClick();
        // Choosing a country closes the picker and writes the country's name into the filter
        // dialog.
        assertFalse(picker.isShowing());
        assertEquals("Portugal", text(filter.getWindow().getDecorView(), R.id.txt_country));
        filter.findViewById(R.id.btn_search).performClick();
        // Of all the users, only the seed user Ana is female, offline and in Portugal.
        waitUntil("the filtered list (female, offline, PT)", () -> count(list) == 1);
        assertEquals("Ana Silva", text(row(list, 0), R.id.txt_name));

        row(list, 0).findViewById(R.id.lyt_main).performClick();
        // The profile screen gets the user's numeric id as the profileId extra; 1001 is the same
        // id used for Ana in connect and in the notification test.
        assertEquals(1001, next(ActivityFollowerProfile.class).getIntExtra("profileId", 0));
    }

    @Test
    public void exploreWorldPagesFiltersSearchesAndOpens() throws Exception {
        // With the two seed users this makes 41; the first page holds 40 and the second the
        // remaining 1.
        for (int i = 1; i <= 39; i++) addUser("World " + i, "0"); // with Ana and Chloe: 41 users, two pages of 40
        tab(home()).findViewById(R.id.img_explore_world).performClick();
        ActivityExploreWorldUsers screen = started(ActivityExploreWorldUsers.class);
        RecyclerView list = screen.findViewById(R.id.ry_premium_users);
        waitUntil("the first page", () -> count(list) == 40);
        // Scrolling to the last row of the first page is what triggers loading the second page.
        row(list, 39);
        waitUntil("the second page after scrolling to the end", () -> count(list) == 41);

        screen.findViewById(R.id.ic_filter).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.segment_gender_female).performClick();
        filter.findViewById(R.id.btn_search).performClick();
        // The gender filter keeps only the two seed women, since every added user is male.
        waitUntil("the women (Ana, Chloe)", () -> count(list) == 2);
        ((TextView) screen.findViewById(R.id.edt_search)).setText("chl");
        // The search applies within the active filter, leaving one of the two.
        waitUntil("the search within the filter", () -> count(list) == 1);
        assertEquals("Chloe Martin", text(row(list, 0), R.id.txt_name));

        row(list, 0).findViewById(R.id.lyt_main).performClick();
        assertEquals(1003, next(ActivityFollowerProfile.class).getIntExtra("profileId", 0));
    }

    @Test
    public void messagesTabChatsRequestsSearchAndLocalDelete() throws Exception {
        // The tab is empty at first because no connections exist for this user yet.
        View tab = openTab(home(), R.id.btn_message, GetInTouchFragment.class);
        TextView empty = tab.findViewById(R.id.txt_no_data);
        waitUntil("No chats.", () -> empty.isShown() && empty.getText().toString().equals("No chats."));
        tab.findViewById(R.id.lyt_friends).performClick();
        waitUntil("No friend requests.", () -> empty.isShown() && empty.getText().toString().equals("No friend requests."));

        // Ana and Chloe become Ben's friends and Dan asks him, each from their own phone.
        String ana = connect("1001", "1002");
        // Accepting Ana's connection makes it a chat; Dan's request below is never accepted, so it
        // shows only under friend requests.
        accept(ana);
        accept(connect("1003", "1002"));
        connect(addUser("Dan", "0"), "1002");
        DatabaseHandler db = new DatabaseHandler(app);
        // The message is stored only in the local database under Ana's connection id, so Ana's row
        // has a date and Chloe's has none.
        db.insertMessage(new ChatMessageModel("m1", "message", "text", "1001", "1002", "1700000000", "Hi Ben", true, ana));

        tab.findViewById(R.id.lyt_chat).performClick();
        RecyclerView list = tab.findViewById(R.id.ry_list);
        waitUntil("the two chats", () -> count(list) == 2);
        // The order of the two chats is not fixed, so Ana's position is found by name.
        int anaRow = text(row(list, 0), R.id.txt_user_name).equals("Ana") ? 0 : 1;
        RecyclerView.Adapter adapter = list.getAdapter();
        // Binding one holder first to Ana's row and then to Chloe's checks that rebinding clears
        // the date instead of keeping the previous row's value.
        RecyclerView.ViewHolder reused = adapter.createViewHolder(list, adapter.getItemViewType(anaRow));
        adapter.bindViewHolder(reused, anaRow);
        adapter.bindViewHolder(reused, 1 - anaRow);
        assertEquals("Chloe's row, with no message, keeps no date of Ana's", "", text(reused.itemView, R.id.txt_date));
        row(list, anaRow).findViewById(R.id.view_foreground).performClick();
        Intent chat = next(ActivityChat.class);
        assertEquals(ana, chat.getStringExtra("connectionId"));
        // An accepted connection opens the chat with both the accepted and the calling flags set.
        assertTrue(chat.getBooleanExtra("isAcceptedUser", false) && chat.getBooleanExtra("isEnableCallIng", false));

        // The adapter is kept to detect the reload, which sets a new adapter.
        RecyclerView.Adapter<?> before = list.getAdapter();
        // Swiping Ana's row and tapping its button deletes only her local messages.
        swipeAndTapButton(list, anaRow);
        assertTrue("the local messages are deleted", db.getAllChat(ana, 20, 0).isEmpty());
        // The reload still lists two chats because the server keeps both connections.
        waitUntil("the chats to reload (the server keeps both)", () -> list.getAdapter() != before && count(list) == 2);
        ((TextView) tab.findViewById(R.id.edt_search)).setText("chl");
        waitUntil("the search", () -> count(list) == 1);
        assertEquals("Chloe", text(row(list, 0), R.id.txt_user_name));

        tab.findViewById(R.id.lyt_friends).performClick();
        // Switching to friend requests replaces the chat adapter, so the wait also checks the
        // adapter's type.
        waitUntil("Dan's request", () -> list.getAdapter() instanceof FriendRequestAdapter && count(list) == 1);
        row(list, 0).findViewById(R.id.view_foreground).performClick();
        Intent request = next(ActivityChat.class);
        assertEquals("Dan", request.getStringExtra("initiateUserName"));
        // A pending request opens the chat with both flags false.
        assertFalse(request.getBooleanExtra("isAcceptedUser", true) || request.getBooleanExtra("isEnableCallIng", true));
    }

    @Test
    public void notificationsFilterOpenAndDelete() throws Exception {
        // User 1002 is the signed-in seed user, who receives both notifications.
        Store.User ben = Store.user("1002");
        Store.addNotification(ben, "REQUEST", "1001", "New friend request", "PT", "Ana Silva sent you a friend request", "");
        // A DEFAULT notification has no sender, so the sender argument is null.
        Store.addNotification(ben, "DEFAULT", null, "Coins added", "", "You received 50 coins", "");
        View tab = openTab(home(), R.id.btn_notification, NotificationFragment.class);
        RecyclerView list = tab.findViewById(R.id.ry_norifications);
        waitUntil("both notifications", () -> count(list) == 2);

        TextView search = tab.findViewById(R.id.edt_search);
        search.setText("coins");
        waitUntil("the filter", () -> count(list) == 1);
        // Tapping a DEFAULT notification shows its message in a dialog rather than starting an
        // activity.
        row(list, 0).performClick();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals("You received 50 coins", text(shown.getWindow().getDecorView(), R.id.txt_message));
        shown.dismiss();
        search.setText("");
        waitUntil("the whole list", () -> count(list) == 2);
        // After the search is cleared the coins notification is row 0 and the request is row 1,
        // whose tap opens the sender's profile.
        row(list, 1).performClick();
        assertEquals(1001, next(ActivityFollowerProfile.class).getIntExtra("profileId", 0));

        RecyclerView.Adapter<?> before = list.getAdapter();
        // Deleting row 0 removes the coins notification, so the request is the only one left.
        swipeAndTapButton(list, 0);
        waitUntil("the list to reload", () -> list.getAdapter() != before && count(list) == 1);
        // The deletion is confirmed with an alert dialog.
        assertEquals("Notification deleted", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The Store's list reflects the server-side delete, not just the screen.
        assertEquals("New friend request", ben.notifications.get(0).get("title").getAsString());
        assertEquals(1, ben.notifications.size());
    }

    // ---------------------------------------------------------------- helpers

    /** Signs in as Ben and starts the app from its launcher, up to the home screen. */
    private ActivityLanding home() throws Exception {
        // Signing in happens before launch so the launcher goes straight to the home screen.
        loggedInAs("seed-user-ben");
        launch();
        return landed();
    }

    /** The view of the tab shown in the home screen. */
    private static View tab(ActivityLanding landing) {
        // The current tab is whichever fragment is in the fragment_main container.
        return landing.getSupportFragmentManager().findFragmentById(R.id.fragment_main).getView();
    }

    /** Taps a bottom tab of the home screen and returns the view of the tab it opens. */
    private static View openTab(ActivityLanding landing, int button, Class<?> fragment) {
        landing.findViewById(button).performClick();
        // Waits for both the fragment's type and its view, because the fragment can be in the
        // container before its view is created.
        waitUntil(fragment.getSimpleName(), () -> fragment.isInstance(landing.getSupportFragmentManager().findFragmentById(R.id.fragment_main))
                && landing.getSupportFragmentManager().findFragmentById(R.id.fragment_main).getView() != null);
        return tab(landing);
    }

    /** A male user of the backend stand-in with the given name and prime level; returns its id. */
    private static String addUser(String name, String priority) {
        // The "extra-" prefix keeps the added names apart from the seed users' keys; the new
        // user's id is assigned by Store.
        Store.User user = Store.createUser("extra-" + name);
        user.fname = name;
        user.priority = priority;
        return user.id;
    }

    /** One user asks another for a connection through the socket server, as its phone does; returns its id. */
    private String connect(String from, String to) throws Exception {
        Map<String, String> fields = new HashMap<>();
        fields.put("initiate_user", from);
        fields.put("recieved_user", to);
        // The call runs synchronously with execute, so the connection exists on the server when
        // this returns.
        JsonObject body = ApiClient.getSocketClient(app).create(ApiInterface.class).connect(fields).execute().body();
        // The connection id is read from the data._id field of the response.
        return body.getAsJsonObject("data").get("_id").getAsString();
    }

    /**
     * Accepts a connection by id and fails the test if the server does not answer with success.
     */
    private void accept(String connectionId) throws Exception {
        Map<String, String> fields = new HashMap<>();
        fields.put("connectionId", connectionId);
        assertTrue(ApiClient.getSocketClient(app).create(ApiInterface.class).accept(fields).execute().isSuccessful());
    }

    /**
     * Swipes the row to the left with a finger on the list, drawing the list after each step as the
     * screen's frames would (SwipeHelper lays out its buttons while drawing), then taps the button
     * uncovered at the row's right end.
     */
    private static void swipeAndTapButton(RecyclerView list, int position) {
        View row = row(list, position);
        // The touch stays on the row's vertical middle throughout the swipe.
        float y = row.getTop() + row.getHeight() / 2f;
        // The finger starts at 90% of the row's width.
        float x = row.getWidth() * 0.9f;
        Canvas canvas = new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888));
        long down = SystemClock.uptimeMillis();
        touch(list, down, MotionEvent.ACTION_DOWN, x, y);
        // Ten moves of 8% each carry the finger 80% of the width to the left, ending at 10%.
        for (int step = 1; step <= 10; step++) {
            touch(list, down, MotionEvent.ACTION_MOVE, x - step * row.getWidth() * 0.08f, y);
            // A frame after each move lets SwipeHelper draw and lay out its buttons as the row
            // slides.
            frames(list, canvas, 1);
        }
        touch(list, down, MotionEvent.ACTION_UP, x - row.getWidth() * 0.8f, y);
        // 40 frames of 16 ms, about 640 ms, let the row settle into its open position.
        frames(list, canvas, 40);
        assertTrue("the row stays open", row.getTranslationX() < 0);
        down = SystemClock.uptimeMillis();
        // 5 px inside the row's right edge lies on the button that the open row uncovers.
        touch(list, down, MotionEvent.ACTION_DOWN, row.getRight() - 5, y);
        touch(list, down, MotionEvent.ACTION_UP, row.getRight() - 5, y);
        // 30 frames let the tap's action and any resulting load run.
        frames(list, canvas, 30);
    }

    private static void touch(RecyclerView list, long downTime, int action, float x, float y) {
        // All events of one gesture share the same downTime, which is what ties the moves and the
        // lift to the down event.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        list.dispatchTouchEvent(event);
        // The event goes back to the platform's pool once it has been dispatched.
        event.recycle();
    }

    /** Lets count frames of 16 ms pass, drawing the list in each. */
    private static void frames(RecyclerView list, Canvas canvas, int count) {
        for (int i = 0; i < count; i++) {
            // Advances the paused main looper's clock by 16 ms and runs every task that falls due
            // in that time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            list.draw(canvas);
        }
    }

    /** The intent of the next activity of this type that the app started (not opened). */
    private Intent next(Class<?> type) {
        // A one-element array lets the lambda hand the found intent back.
        Intent[] found = new Intent[1];
        waitUntil(type.getSimpleName() + " to start", () -> {
            // Each intent read is removed from the queue, including ones of other types, so a
            // later next cannot see activities started before this match.
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private static int count(RecyclerView list) {
        // Returns -1 while there is no adapter, so a wait for a count, even 0, does not pass
        // before the list has loaded.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** The row at position, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        // Scrolling brings the row into view; the wait then covers the layout pass that creates
        // its holder.
        list.scrollToPosition(position);
        waitUntil("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        // Throws ClassCastException if the id is not a TextView, which fails the test.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
