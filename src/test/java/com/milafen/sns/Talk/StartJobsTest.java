/*
 * Drives the app's start path under Robolectric: the splash permission gate, Google and Facebook
 * sign-in answered as simulated activity results, the multi-step sign-up form, the update and
 * onboarding screens, and the Landing shell. Each test first arranges the backend Store and shared
 * preferences, then launches. It reads outcomes from Store users, from preferences and from the
 * socket server's isOnline endpoint. The login helpers act on ActivityLogin's public views in the
 * order the form reveals its steps. alertText both reads and dismisses the alert showing, so each
 * call consumes it.
 */
package com.milafen.sns.Talk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthProvider;
import com.facebook.login.LoginManager;
import com.milafen.sns.Talk.app.AppConfig;
import com.milafen.sns.Talk.dialogs.DialogConfirmGenderCountry;
import com.milafen.sns.Talk.dialogs.DialogPermissionRequired;
import com.milafen.sns.Talk.dialogs.DialogSelectGender;
import com.milafen.sns.Talk.dialogs.DialogUpdateApp;
import com.milafen.sns.Talk.fragments.ExploreYourProfileFragment;
import com.milafen.sns.Talk.fragments.FindRelationshipFragment;
import com.milafen.sns.Talk.fragments.GetInTouchFragment;
import com.milafen.sns.Talk.fragments.NotificationFragment;
import com.milafen.sns.Talk.helper.SharedPreferenceHelper;
import com.milafen.sns.Talk.util.web.ApiClient;
import com.milafen.sns.Talk.util.web.ApiInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

import backend.SocketState;
import backend.Store;

/** The start gate, sign in / sign up, onboarding (gender, country, email) and the home shell. */
public class StartJobsTest extends AppTestSupport {

    /**
     * One helper instance, used both to seed preferences and to read back what the app stored in
     * them.
     */
    private final SharedPreferenceHelper prefs = new SharedPreferenceHelper();

    /** Permissions asked until all four are granted, push token, server config, then Landing. */
    @Test
    public void startGate() throws Exception {
        loggedInAs("seed-user-ben");
        Store.config().addProperty("charge_per_defult_call", "7");
        // Denying the camera makes the splash ask for permissions. It asks for four at once.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivitySplashScreen splash = Robolectric.buildActivity(ActivitySplashScreen.class, intent).setup().get();

        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        assertEquals(4, asked.length);
        // With a rationale allowed for the camera, a denied result shows DialogPermissionRequired.
        // Its OK issues a new request, which is proved by the last request object changing.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        // Only index 0 is denied; the other zeros equal PERMISSION_GRANTED.
        splash.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED, 0, 0, 0});
        Dialog denied = ShadowDialog.getLatestDialog();
        assertTrue(denied instanceof DialogPermissionRequired && denied.isShowing());
        Object firstRequest = shadowOf(splash).getLastRequestedPermission();
        denied.findViewById(R.id.btn_ok).performClick();
        assertNotSame(firstRequest, shadowOf(splash).getLastRequestedPermission());

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // new int[4] is all zeros, so every permission is granted. The splash then gets a push
        // token and the server config, copying charge_per_defult_call "7" into its preference, and
        // opens Landing.
        splash.onRequestPermissionsResult(1, asked, new int[4]);
        started(ActivityLanding.class);
        assertEquals("7", prefs.getSharedPreferenceString(app, AppConfig.chargePerDefaultCall, ""));
        assertFalse(prefs.getSharedPreferenceString(app, AppConfig.notificationToken, "").isEmpty());
    }

    /** A new user signs in with Google and goes through phone (Moroccan), code, birthday, gender, language and email, each step with its Continue. */
    @Test
    public void signUpNewUser() throws Exception {
        ActivityLogin login = launchToLogin();
        // A Google account id not yet known to the backend leads to the phone step of sign-up.
        googleSignIn(login, "g-new-1", "nia@example.com", "Nia Adeyemi");
        assertEquals(View.VISIBLE, login.lytPhoneNumber.getVisibility());
        // Each step must show exactly one visible Continue, under its own button. A second visible
        // Continue would mean an earlier step was not hidden.
        assertEquals(1, continueWords(login.getWindow().getDecorView()));
        // With Morocco picked, the national number 650123456 is stored below as +212650123456.
        enterPhone(login, "650123456");
        login.btnContinueCode.performClick();
        waitUntil("the code step's word", () -> login.lytVerification.isShown() && continueWords(login.getWindow().getDecorView()) == 1);
        enterCode(login, PhoneAuthProvider.lastSentCode());
        assertEquals(View.VISIBLE, login.lytBirthday.getVisibility());
        assertEquals(1, continueWords(login.getWindow().getDecorView()));
        pickBirthday(login, 1995);
        login.btnCoutinueBirthday.performClick();
        // Item 1 of the gender list is the user's own gender, stored below as "1". Item 0 is the
        // gender looked for.
        chooseGender(login.lytYourGender, 1);
        chooseGender(login.lytLookingGender, 0);
        assertEquals(1, continueWords(login.getWindow().getDecorView()));
        login.btnGenderContinue.performClick();
        assertEquals(1, continueWords(login.getWindow().getDecorView()));
        login.btnLanguageContinue.performClick();
        assertEquals("nia@example.com", login.edtEmail.getText().toString());
        assertEquals(1, continueWords(login.getWindow().getDecorView()));
        login.btnEmailContinue.performClick();

        started(ActivityLanding.class);
        Store.User user = Store.userByFirebaseId(FirebaseAuth.getInstance().getCurrentUser().getUid());
        // pickBirthday(1995) sets 5 May, which is stored as 05/05/1995. Because day and month are
        // both 05, their order is not checked. The first name is the first word of the Google
        // display name.
        assertEquals("+212650123456 MA ar 1 05/05/1995 nia@example.com Nia",
                String.join(" ", user.userMobile, user.userRegion, user.language, user.userGender, user.birthday, user.userEmail, user.fname));
        assertTrue(prefs.getSharedPreferenceBoolean(app, AppConfig.isLoggedIn, false));
        assertEquals(user.id, prefs.getSharedPreferenceString(app, AppConfig.userId, ""));
    }

    /** Sign-up input checks: phone validity gates Continue, a short or wrong code, an age under 18. */
    @Test
    public void signUpInputChecks() throws Exception {
        ActivityLogin login = launchToLogin();
        googleSignIn(login, "g-new-2", "kid@example.com", "Kid Test");
        // A two-digit number and an empty one both keep Continue disabled.
        enterPhone(login, "12");
        assertFalse(login.btnContinueCode.isEnabled());
        enterPhone(login, "");
        assertFalse(login.btnContinueCode.isEnabled());
        enterPhone(login, "650123456");
        login.btnContinueCode.performClick();
        String code = PhoneAuthProvider.lastSentCode();
        // A five-digit code is not submitted by enterCode and leaves the verify button disabled.
        enterCode(login, code.substring(1));
        assertFalse(login.btnVerifyCode.isEnabled());
        // The first digit is swapped for 9, or for 0 when it is already 9, so the code always
        // differs from the real one while keeping six digits.
        enterCode(login, (code.charAt(0) == '9' ? "0" : "9") + code.substring(1));
        assertEquals("Invalid code.", alertText());
        assertEquals(View.VISIBLE, login.lytVerification.getVisibility());
        enterCode(login, code);
        // Born on 5 May seventeen years before the current year, the user is 16 or 17 whatever
        // today's date, so always under 18.
        pickBirthday(login, Calendar.getInstance().get(Calendar.YEAR) - 17);
        assertEquals("Age must be +18", alertText());
        assertFalse(login.btnCoutinueBirthday.isEnabled());
    }

    /** Known user: signing in with Facebook while blocked (status -1) stays at login; once unblocked he lands. */
    @Test
    public void blockedAccountStaysAtLogin() throws Exception {
        // Signing in with the same Facebook token ahead of time gives the Firebase uid. Assigning
        // it to user 1002 makes the later Facebook sign-in match that existing account.
        String uid = FirebaseAuth.getInstance().signInWithCredential(FacebookAuthProvider.getCredential("ben-fb"))
                .getResult().getUser().getUid();
        Store.user("1002").firebaseId = uid;
        Store.user("1002").status = "-1";
        ActivityLogin login = launchToLogin();
        facebookSignIn(login);
        waitUntil("the blocked message", () -> "Your account has been blocked. Please contact support".equals(alertText()));
        // A blocked account stays on the login screen rather than moving on.
        assertFalse(login.isFinishing());

        Store.user("1002").status = "1";
        // After the status becomes "1", the same sign-in proceeds and stores 1002 as the user id.
        facebookSignIn(login);
        started(ActivityLanding.class);
        assertEquals("1002", prefs.getSharedPreferenceString(app, AppConfig.userId, ""));
    }

    /** A server appVersionA above 15750 asks to update; "no" carries on to Landing. */
    @Test
    public void updateDialogNoContinues() throws Exception {
        loggedInAs("seed-user-ben");
        Store.config().addProperty("appVersionA", "15751");
        launch();
        waitUntil("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof DialogUpdateApp);
        // peekNextStartedActivity does not consume the queue. An empty queue shows that nothing
        // else starts while the update dialog is open.
        assertTrue(shadowOf(app).peekNextStartedActivity() == null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_no).performClick();
        started(ActivityLanding.class);
    }

    /** A user without a country picks gender and country (the carousel opens on the phone's, Morocco); the profile is saved and Landing opens. */
    @Test
    @Config(qualifiers = "fr-rMA")
    public void genderAndCountry() throws Exception {
        // An empty region sends the logged-in user to ActivityUpdateCountry instead of Landing.
        Store.user("1002").userRegion = "";
        ActivityUpdateCountry country = launchToUpdateCountry();
        // Next with no gender chosen shows DialogSelectGender instead of moving on.
        country.btnNext.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogSelectGender);
        country.btnFemale.performClick();
        confirmCountry(country);

        started(ActivityLanding.class);
        // Female is stored as "1". The region MA comes from the fr-rMA locale that the carousel
        // opened on.
        assertEquals("1 MA", Store.user("1002").userGender + " " + Store.user("1002").userRegion);
        assertEquals("1 MA", prefs.getSharedPreferenceString(app, AppConfig.userGender, "")
                + " " + prefs.getSharedPreferenceString(app, AppConfig.userLocale, ""));
    }

    /** Without an email the user adds one after the country step; the empty and invalid entries are refused. */
    @Test
    public void addMissingEmail() throws Exception {
        Store.user("1002").userRegion = "";
        // With the email also empty, confirming the country leads to ActivityUpdateEmail instead
        // of Landing.
        Store.user("1002").userEmail = "";
        ActivityUpdateCountry country = launchToUpdateCountry();
        country.btnMale.performClick();
        confirmCountry(country);

        ActivityUpdateEmail email = started(ActivityUpdateEmail.class);
        email.btnContinue.performClick();
        assertEquals("Enter email address to continue", alertText());
        email.edtEmail.setText("ben@");
        email.btnContinue.performClick();
        assertEquals("Enter valid email", alertText());
        // The surrounding spaces are trimmed before saving, and the isEmailExist preference is
        // set.
        email.edtEmail.setText(" ben.new@example.com ");
        email.btnContinue.performClick();
        started(ActivityLanding.class);
        assertEquals("ben.new@example.com", Store.user("1002").userEmail);
        assertTrue(prefs.getSharedPreferenceBoolean(app, AppConfig.isEmailExist, false));
    }

    /** Landing registers on the socket server, goes online, ends a stale call, fetches TURN data; tabs and drawer; a blocked status goes offline. */
    @Test
    public void homeShell() throws Exception {
        loggedInAs("seed-user-ben");
        // A leftover call id 42 with caller 1001 is stale; Landing ends it and resets lastCallID
        // to 0.
        prefs.setSharedPreferenceInt(app, AppConfig.lastCallID, 42);
        prefs.setSharedPreferenceString(app, AppConfig.lastCallerID, "1001");
        launch();
        ActivityLanding landing = started(ActivityLanding.class);
        waitUntil("online, the stale call ended and TURN data stored", () ->
                prefs.getSharedPreferenceBoolean(app, AppConfig.isUserLive, false)
                        && prefs.getSharedPreferenceInt(app, AppConfig.lastCallID, -1) == 0
                        && "local-turn-user".equals(prefs.getSharedPreferenceString(app, AppConfig.twilioUser, "")));
        // The stored socket id is the one SocketState assigns to user 1002 on registration.
        assertEquals(SocketState.socketUserId("1002"), prefs.getSharedPreferenceString(app, AppConfig.socketUserId, ""));
        // The server side is checked too, by asking whether 1002 is online as another user would.
        assertTrue(online("1002"));

        assertTrue(tab(landing, landing.btnMessage) instanceof GetInTouchFragment);
        assertTrue(tab(landing, landing.btnNotification) instanceof NotificationFragment);
        assertTrue(tab(landing, landing.lytHome) instanceof FindRelationshipFragment);
        Fragment profile = tab(landing, landing.btnProfile);
        assertTrue(profile instanceof ExploreYourProfileFragment);
        profile.getView().findViewById(R.id.img_hamburger).performClick();
        // Robolectric draws no frames: the drawer slides in computeScroll(), which each drawn frame calls.
        waitUntil("the drawer to open", () -> {
            landing.drawer.computeScroll();
            return landing.drawer.isDrawerOpen(Gravity.END);
        });

        // next start, after the operator blocked the account: status -1 always goes offline
        Store.user("1002").status = "-1";
        // A second launch, with the status now "-1", must take the user offline both in the
        // preference and on the server.
        landing.finish();
        launch();
        started(ActivityLanding.class);
        waitUntil("the user to go offline", () -> !prefs.getSharedPreferenceBoolean(app, AppConfig.isUserLive, true) && !online("1002"));
    }

    // ---- the user's steps
    private ActivityLogin launchToLogin() throws Exception {
        launch();
        // With no user logged in, the launch ends at ActivityLogin.
        return started(ActivityLogin.class);
    }

    private ActivityUpdateCountry launchToUpdateCountry() throws Exception {
        loggedInAs("seed-user-ben");
        launch();
        return started(ActivityUpdateCountry.class);
    }

    /** Taps Google and answers the sign-in screen with the account, as Google Play services would. */
    private void googleSignIn(ActivityLogin login, String account, String email, String name) {
        login.imgGoogle.performClick();
        // The sign-in screen is started for a result. The test answers that request directly with
        // the account extras that GoogleSignIn defines.
        Intent request = shadowOf(login).getNextStartedActivityForResult().intent;
        shadowOf(login).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(GoogleSignIn.EXTRA_ACCOUNT_ID, account).putExtra(GoogleSignIn.EXTRA_EMAIL, email)
                .putExtra(GoogleSignIn.EXTRA_DISPLAY_NAME, name));
        waitUntil("the phone step", () -> login.lytPhoneNumber.getVisibility() == View.VISIBLE);
    }

    private void facebookSignIn(ActivityLogin login) {
        login.imgFacebook.performClick();
        Intent request = shadowOf(login).getNextStartedActivityForResult().intent;
        // The Facebook request is answered with an access token, and the same token always gives
        // the same uid.
        shadowOf(login).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra(LoginManager.EXTRA_ACCESS_TOKEN, "ben-fb"));
    }

    /** Morocco in the country picker, then the national number. */
    private void enterPhone(ActivityLogin login, String number) {
        // The country is set before the number, so the number is checked as a Moroccan one.
        login.countryCodePicker.setCountryForNameCode("MA");
        login.edtPhoneNumber.setText(number);
    }

    private void enterCode(ActivityLogin login, String code) {
        waitUntil("the code step", () -> login.lytVerification.getVisibility() == View.VISIBLE);
        login.otpView.setOTP(code);
        // Only full six-digit codes are submitted; shorter ones are left on screen for the
        // disabled-button check. The wait ends when the step closes or an alert shows.
        if (code.length() == 6) {
            login.btnVerifyCode.performClick();
            waitUntil("the code check", () -> !login.lytVerification.isShown() || alert() != null);
        }
    }

    /** Opens the date picker, turns it to 5 May of the year and taps OK. */
    private void pickBirthday(ActivityLogin login, int year) {
        login.lytDate.performClick();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The first date picker and the first Button in the dialog are used, depth first. The test
        // relies on that Button being OK.
        find(picker, SingleDateAndTimePicker.class).setDate(new GregorianCalendar(year, Calendar.MAY, 5).getTime());
        find(picker, Button.class).performClick();
    }

    private void chooseGender(View field, int item) {
        // Opens the gender list dialog and clicks row item directly, passing null as the row view.
        field.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
    }

    /** Next, then yes in the confirm dialog, with the country the carousel shows. */
    private void confirmCountry(ActivityUpdateCountry country) {
        country.btnNext.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof DialogConfirmGenderCountry);
        confirm.findViewById(R.id.btn_yes).performClick();
    }

    private Fragment tab(ActivityLanding landing, View button) {
        button.performClick();
        // Idling the main looper commits the fragment transaction, so the fragment container holds
        // the new tab.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return landing.getSupportFragmentManager().findFragmentById(R.id.fragment_main);
    }

    // ---- reading what the user sees and the server holds

    private static android.app.AlertDialog alert() {
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null when no alert exists or the latest one has been dismissed.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The message of the alert on screen (null when none), which the user then closes with OK. */
    private static String alertText() {
        android.app.AlertDialog dialog = alert();
        if (dialog == null) return null;
        // OK is clicked before the message is read. The shadow still holds the message after the
        // dialog closes.
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        return shadowOf(dialog).getMessage().toString();
    }

    /** Whether the socket server lists the user as online, asked as another user would. */
    private boolean online(String userId) {
        Map<String, String> params = new HashMap<>();
        // The question is asked as user 1001 about userId.
        params.put("userId", "1001");
        params.put("publicUserId", userId);
        try {
            return ApiClient.getSocketClient(app).create(ApiInterface.class).isOnline(params).execute()
                    .body().get("available").getAsBoolean();
        } catch (java.io.IOException e) {
            // The IOException is rethrown unchecked so the method can be called from waitUntil
            // lambdas.
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** How many times the screen shows the word Continue: once a step, under its button. */
    private static int continueWords(View view) {
        // Hidden views count 0, so steps not shown add nothing. Buttons are TextViews, so a button
        // labelled Continue counts too.
        if (!view.isShown()) return 0;
        if (view instanceof TextView) return "Continue".contentEquals(((TextView) view).getText()) ? 1 : 0;
        int words = 0;
        // Views that are neither text nor groups end the loop at once and count 0.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            words += continueWords(((ViewGroup) view).getChildAt(i));
        }
        return words;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // A depth-first, pre-order search that returns the first view of the type, or null when
        // there is none.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
