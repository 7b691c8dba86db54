/*
 * Robolectric tests of the screens reached from ActivityLanding's drawer (settings, support, web
 * pages, tutorial, invite, log out) and of the Firebase messaging service, each starting from a
 * user seeded in backend.Store. Most tests go through landing, which logs in, launches and waits
 * for the first goOnline answer, then through drawerItem, which opens the profile tab and its
 * hamburger, draws drawer frames until it is open and performs the menu action. Server-side
 * effects are checked by asking the socket server for Ana's (1001) user list through the app's own
 * ApiClient and finding Ben (1002) in it, while local effects are read from shared preferences
 * through one shared helper.
 */
package com.milafen.sns.Talk;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.firebase.messaging.RemoteMessage;
import com.milafen.sns.Talk.app.AppConfig;
import com.milafen.sns.Talk.firebase.NotificationFirebaseMessagingService;
import com.milafen.sns.Talk.fragments.GetInTouchFragment;
import com.milafen.sns.Talk.helper.SharedPreferenceHelper;
import com.milafen.sns.Talk.util.web.ApiClient;
import com.milafen.sns.Talk.util.web.ApiInterface;
import com.milafen.sns.Talk.util.web.socketModels.ListPremiumUsers;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import backend.Store;

/** The drawer of ActivityLanding and push, from the program's start. */
public class SettingsJobsTest extends AppTestSupport {

    /**
     * One helper is shared by all tests; it takes the context on each call.
     */
    private final SharedPreferenceHelper prefs = new SharedPreferenceHelper();

    /** The online, HD, private switches and the theme spinner reach the socket server and the prefs. */
    @Test
    public void settings() throws Exception {
        ActivitySettings settings = fromDrawer(landing("seed-user-ben"), R.id.nav_settings, ActivitySettings.class);
        // Ben starts online and, as a user with no priority, sees the private-mode row.
        assertTrue(settings.switchOnline.isChecked());
        assertEquals(View.VISIBLE, settings.lytPrivate.getVisibility());

        tap(settings.switchOnline);
        // Each switch is checked at the server, through Ana's view of Ben, not by the switch state
        // alone.
        waitUntil("goOffline", () -> "offline".equals(status(benSeenByAna())));
        tap(settings.switchOnline);
        waitUntil("goOnline", () -> "online".equals(status(benSeenByAna())));

        tap(settings.switchPrivate);
        waitUntil("goPrivate", () -> prefs.getSharedPreferenceBoolean(app, AppConfig.isPrivate, false));
        // In private mode Ben drops out of Ana's list, so the lookup returns null until he goes
        // public again.
        assertNull(benSeenByAna());
        tap(settings.switchPrivate);
        waitUntil("goPublic", () -> benSeenByAna() != null);

        tap(settings.switchVideoQuality);
        // The HD switch is checked in prefs straight after the tap, with no wait.
        assertTrue(prefs.getSharedPreferenceBoolean(app, AppConfig.isHD, false));

        settings.spinnerTheme.setSelection(1);
        // The spinner's choice is handled on the looper, so the test waits for it to be stored;
        // theme 1 maps to MODE_NIGHT_YES.
        waitUntil("the theme to be stored", () -> prefs.getSharedPreferenceInt(app, AppConfig.theme, 0) == 1);
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    /** A prime user (priority > 0) gets no private-mode row. */
    @Test
    public void settingsHidePrivateModeForPrimeUsers() throws Exception {
        // Ana ("seed-user-ana") is the prime user, so the row is GONE rather than merely hidden.
        ActivitySettings settings = fromDrawer(landing("seed-user-ana"), R.id.nav_settings, ActivitySettings.class);
        assertEquals(View.GONE, settings.lytPrivate.getVisibility());
    }

    /** Subject and description are required, then a mail goes to support with the user's id and name. */
    @Test
    public void support() throws Exception {
        ActivitySupport support = fromDrawer(landing("seed-user-ben"), R.id.nav_support, ActivitySupport.class);
        assertEquals("Ben", support.edtFirstName.getText().toString());
        // Subject is checked before description; each missing field shows its alert.
        tap(support.btnSubmit);
        assertEquals("Enter subject", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        support.edtSubject.setText("Calls");
        tap(support.btnSubmit);
        assertEquals("Enter description", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        support.edtDescription.setText("No sound");
        // A mail handler is registered for a mailto: SENDTO intent so the package manager can
        // resolve one when the screen sends.
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "mail.app";
        mailApp.activityInfo.name = "mail.app.Compose";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(mail, mailApp);
        tap(support.btnSubmit);
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sent.getAction());
        assertEquals("mailto:", sent.getDataString());
        assertEquals(AppConfig.supportEmail, sent.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Calls", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        // The body is the customer id line, the full name line and then the description, joined by
        // "\n ".
        assertEquals("Customer Id : 1002\n Customer Name : Ben Okafor\n No sound", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** The login screen's two links and the drawer's four items load their AppConfig page. */
    @Test
    public void pages() throws Exception {
        // With nobody logged in, the launcher ends on the login screen, whose links are tested
        // first.
        launch();
        ActivityLogin login = started(ActivityLogin.class);
        tap(login.txtTermsWebView);
        assertPage(AppConfig.termsURL, "Terms and Conditions");
        tap(login.txtPrivacyWebView);
        assertPage(AppConfig.privacyURL, "Privacy Policy");

        ActivityLanding landing = landing("seed-user-ben");
        // Each row holds the menu item id, the expected URL and the expected page title.
        Object[][] items = {{R.id.nav_privacy, AppConfig.privacyURL, "Privacy Policy"},
                {R.id.nav_terms, AppConfig.termsURL, "Terms and Conditions"},
                {R.id.nav_safety_tips, AppConfig.safetyTipsURL, "Safety Tips"},
                {R.id.nav_about_us, AppConfig.aboutURL, "About Us"}};
        for (Object[] item : items) {
            drawerItem(landing, (Integer) item[0]);
            assertPage((String) item[1], (String) item[2]);
        }
    }

    private void assertPage(String url, String title) throws Exception {
        ActivityWebView page = started(ActivityWebView.class);
        // The URL travels in the "url" extra and must also be the one the WebView loaded.
        assertEquals(url, page.getIntent().getStringExtra("url"));
        assertEquals(title, page.txtTitle.getText().toString());
        assertEquals(url, shadowOf(page.webView).getLastLoadedUrl());
    }

    /**
     * A user who signed up without a country (login opens the landing screen directly) gets the
     * short tutorial, and its last page leads to choosing the country.
     */
    @Test
    public void faqWithoutLocale() throws Exception {
        // The region is cleared under the Store's class lock, so the change does not interleave
        // with other code holding that lock.
        synchronized (Store.class) {
            Store.user("1002").userRegion = "";
        }
        loggedInAs("seed-user-ben");
        // The landing screen is built directly, as login opens it for a user without a country,
        // rather than through the launcher.
        ActivityLanding landing = Robolectric.buildActivity(ActivityLanding.class).setup().get();
        ActivityIntro intro = fromDrawer(landing, R.id.nav_faq, ActivityIntro.class);
        ViewPager pager = intro.findViewById(R.id.view_pager);
        // The short tutorial has four pages, and the first page shows no back button.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(View.GONE, intro.btnBack.getVisibility());
        // Nothing may start while swiping to pages 1, 2 and 3; only after page 3 is reached is the
        // country screen expected, with the tutorial finishing.
        for (int page = 1; page < 4; page++) {
            assertNull(shadowOf(app).peekNextStartedActivity());
            swipe(pager, page);
        }
        started(ActivityUpdateCountry.class);
        assertTrue(intro.isFinishing());
    }

    /** Scrolls the pager to the page as a swipe does, drawing frames (computeScroll) until it settles. */
    private static void swipe(ViewPager pager, int page) {
        // A one-element array so the anonymous listener can write the flag.
        boolean[] settled = {false};
        ViewPager.OnPageChangeListener watch = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // Any state other than idle resets the flag, so it is true only once scrolling has
                // stopped.
                settled[0] = state == ViewPager.SCROLL_STATE_IDLE;
            }
        };
        pager.addOnPageChangeListener(watch);
        // A smooth scroll moves only as frames are drawn, so each wait step calls computeScroll to
        // advance it by one frame.
        pager.setCurrentItem(page, true);
        waitUntil("page " + page, () -> {
            pager.computeScroll();
            return settled[0];
        });
        // Removed so a later swipe does not read this listener's flag.
        pager.removeOnPageChangeListener(watch);
    }

    /** Invite shares the invitation text through a chooser. */
    @Test
    public void invite() throws Exception {
        ActivityFreeCoins freeCoins = fromDrawer(landing("seed-user-ben"), R.id.nav_free_coins, ActivityFreeCoins.class);
        tap(freeCoins.btnInvite);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent is wrapped inside the chooser as EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // Only the ending is checked: the text must finish with the invite link.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://app-invite.example/get"));
    }

    /** Log out takes the user offline, clears the stored session and restarts at the splash, which shows the login. */
    @Test
    public void logOut() throws Exception {
        drawerItem(landing("seed-user-ben"), R.id.nav_log_out);
        started(ActivitySplashScreen.class);
        // Log out sets Ben offline at the server as well as clearing the stored login flag and
        // token.
        assertEquals("offline", status(benSeenByAna()));
        assertFalse(prefs.getSharedPreferenceBoolean(app, AppConfig.isLoggedIn, false));
        assertEquals("", prefs.getSharedPreferenceString(app, AppConfig.token, ""));
        started(ActivityLogin.class);
    }

    /** A new token is stored; a notification push becomes a tray notification opening the splash with its type. */
    @Test
    public void push() throws Exception {
        loggedInAs("seed-user-ben");
        // The service is created on its own, with only the stored login from loggedInAs and no
        // screen running.
        NotificationFirebaseMessagingService service = Robolectric.buildService(NotificationFirebaseMessagingService.class).create().get();
        service.onNewToken("token-2");
        assertEquals("token-2", prefs.getSharedPreferenceString(app, AppConfig.notificationToken, ""));

        Notification shown = null;
        // Each notification type is sent in turn; "Gift" comes from the subtype "gift", not from
        // the notification body.
        for (String type : new String[]{"REQUEST", "DEFAULT", "MESSAGE"}) {
            Map<String, String> data = new HashMap<>();
            data.put("type", type);
            data.put("subtype", "gift");
            service.onMessageReceived(new RemoteMessage(new RemoteMessage.Notification("Ana", "sent you a gift"), data));
            // Every push is posted under id 0, so each one replaces the previous notification.
            shown = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(0);
            assertEquals("Ana", shadowOf(shown).getContentTitle());
            assertEquals("Gift", shadowOf(shown).getContentText());
            Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
            assertEquals(ActivitySplashScreen.class.getName(), opens.getComponent().getClassName());
            assertEquals(type, opens.getStringExtra("type"));
        }
        // Sends the last notification's intent (type MESSAGE): the splash forwards to the landing
        // screen, which shows the GetInTouchFragment.
        shown.contentIntent.send();
        started(ActivitySplashScreen.class);
        ActivityLanding landing = started(ActivityLanding.class);
        shadowOf(getMainLooper()).idle();
        assertTrue(landing.getSupportFragmentManager().findFragmentById(R.id.fragment_main) instanceof GetInTouchFragment);
    }

    /** The user's landing screen, reached from the launcher, once its first goOnline is answered. */
    private ActivityLanding landing(String signInId) throws Exception {
        loggedInAs(signInId);
        launch();
        ActivityLanding landing = started(ActivityLanding.class);
        // The firstTimeGoOnline flag marks that the socket server has answered the first goOnline.
        waitUntil("goOnline", () -> prefs.getSharedPreferenceBoolean(app, AppConfig.firstTimeGoOnline, false));
        return landing;
    }

    /** A tap; the main looper then runs, which also lets ButterKnife's bound views take the next tap. */
    private static void tap(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Opens the drawer from the profile tab's hamburger and selects the item as NavigationView does. */
    private <T extends Activity> T fromDrawer(ActivityLanding landing, int item, Class<T> next) throws Exception {
        drawerItem(landing, item);
        return started(next);
    }

    private void drawerItem(ActivityLanding landing, int item) {
        // The hamburger belongs to the profile tab's fragment, so that tab is opened first.
        tap(landing.btnProfile);
        tap(landing.fragmentMain.findViewById(R.id.img_hamburger));
        // DrawerLayout moves the drawer as frames are drawn; each computeScroll is one frame.
        waitUntil("the drawer to open", () -> {
            landing.drawer.computeScroll();
            return landing.drawer.isDrawerOpen(Gravity.END);
        });
        // performIdentifierAction runs the NavigationView's item listener as a tap on the item
        // would.
        landing.navView.getMenu().performIdentifierAction(item, 0);
    }

    /** Ben (1002) in Ana's user list on the socket server, or null when he is not listed (private). */
    private JsonObject benSeenByAna() {
        try {
            // The query is made as Ana, id 1001; Ben is looked up by userId 1002 in the returned
            // array.
            JsonArray users = ApiClient.getSocketClient(app).create(ApiInterface.class)
                    .listUsers(new ListPremiumUsers("1001", 50, 0, 2, 2, "", new JsonArray())).execute().body();
            for (JsonElement user : users) {
                if (user.getAsJsonObject().get("userId").getAsInt() == 1002) return user.getAsJsonObject();
            }
            return null;
        } catch (IOException e) {
            // A network failure is rethrown as an AssertionError so it fails the test directly.
            throw new AssertionError(e);
        }
    }

    private static String status(JsonObject user) {
        // A null user passes through as null, so waits can compare the status without a separate
        // check.
        return user == null ? null : user.get("status").getAsString();
    }
}
