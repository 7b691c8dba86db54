/*
 * Robolectric tests of the profile tab, driven as a user would from the launcher while signed in
 * as the seeded user "seed-user-ben", whose server record is read back from backend.Store as user
 * "1002". The helpers build on each other: profileTab opens the tab and waits for the fetched
 * profile, editScreen goes on to ActivityProfileEdit, and photosWithFive seeds five photos in the
 * Store before opening ActivityPhotos. Alerts are checked through alertAfter, which remembers the
 * latest alert before an action so that only a dialog created by that action counts. Dialog taps
 * idle the main looper after each click, because ButterKnife accepts one click per looper turn.
 */
package com.milafen.sns.Talk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.milafen.sns.Talk.app.AppConfig;
import com.milafen.sns.Talk.dialogs.DialogDeleteUser;
import com.milafen.sns.Talk.dialogs.DialogEmailVerify;
import com.milafen.sns.Talk.dialogs.DialogSetProfilePhoto;
import com.milafen.sns.Talk.dialogs.DialogTwoButton;
import com.milafen.sns.Talk.dialogs.DialogUserPhotoView;
import com.milafen.sns.Talk.dialogs.DialogVerifyProfileInfo;
import com.milafen.sns.Talk.helper.SharedPreferenceHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Locale;

import backend.Store;
import in.aabhasjindal.otptextview.OtpTextView;

/** The profile tab: edit, verify email, photos, verify profile, delete account. */
public class MyProfileTest extends AppTestSupport {

    /**
     * Read from the Store on every call, so assertions see the server's current values; after
     * account deletion the lookup returns null.
     */
    private Store.User ben() {
        return Store.user("1002");
    }

    /** From the launcher, logged in as Ben, to the profile tab once it shows his fetched profile. */
    private ActivityLanding profileTab() throws Exception {
        loggedInAs("seed-user-ben");
        launch();
        ActivityLanding landing = landed();
        landing.findViewById(R.id.btn_profile).performClick();
        // The name is waited for as well as the wallpaper view, since the name only matches once
        // the fetched profile has filled the tab.
        waitUntil("the profile", () -> landing.findViewById(R.id.img_wallpaper) != null && "Ben Okafor".equals(text(landing, R.id.txt_name)));
        return landing;
    }

    private ActivityProfileEdit editScreen() throws Exception {
        profileTab().findViewById(R.id.ic_edit_profile).performClick();
        // Returns the ActivityProfileEdit that the edit icon started.
        return started(ActivityProfileEdit.class);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A tap, then the main looper runs (ButterKnife takes one click per looper turn). */
    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for a plain alert that is not the one seen before, and returns its message. */
    private static String nextAlert(AlertDialog before) {
        // Compared by identity with the earlier dialog, so a second alert with the same message
        // still counts as new; the null check covers a run where no alert existed before.
        waitUntil("an alert", () -> ShadowAlertDialog.getLatestAlertDialog() != before
                && ShadowAlertDialog.getLatestAlertDialog() != null);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static String alertAfter(Runnable action) {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        action.run();
        return nextAlert(before);
    }

    private String pref(String key) {
        // A missing key reads as "", which never equals the expected values.
        return new SharedPreferenceHelper().getSharedPreferenceString(app, key, "");
    }

    /** On a French phone the birthday field shows a French month; saving the profile unchanged keeps the birthday. */
    @Test
    public void editProfileKeepsBirthdayInAnotherLocale() throws Exception {
        // The default locale is JVM-wide, so it is restored in finally or later tests would run in
        // French.
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.FRANCE);
        try {
            ActivityProfileEdit edit = editScreen();
            // Saving only after the loaded last name appears makes the save send the fetched
            // values rather than an empty form.
            waitUntil("the profile", () -> text(edit, R.id.edt_last_name).equals("Okafor"));
            edit.findViewById(R.id.btn_save).performClick();
            waitUntil("Profile updated", () -> "Profile updated".equals(ShadowToast.getTextOfLatestToast()));
            // The stored birthday must come back exactly as seeded, even though the field
            // displayed a French month name.
            assertEquals("03/09/1992", ben().birthday);
        } finally {
            Locale.setDefault(before);
        }
    }

    /**
     * Covers the gender change request, the required last name, and saving name, bio, region and
     * language.
     */
    @Test
    public void editProfileSavesAndRequestsGenderChange() throws Exception {
        ActivityProfileEdit edit = editScreen();
        assertEquals("Okafor", text(edit, R.id.edt_last_name));

        edit.findViewById(R.id.edt_gender).performClick();
        // Tapping gender opens a yes/no confirmation, not an editor; yes sends the request and
        // shows an alert.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof DialogTwoButton);
        assertEquals("Your gender change request has been sent", alertAfter(() -> click(confirm, R.id.btn_yes)));
        assertTrue(ben().genderChangeRequested);

        EditText lastName = edit.findViewById(R.id.edt_last_name);
        lastName.setText("");
        // With the last name empty, saving is refused with an alert and the screen stays open for
        // the next attempt.
        assertEquals("Last name empty", alertAfter(() -> edit.findViewById(R.id.btn_save).performClick()));

        lastName.setText("Adeyemi");
        ((EditText) edit.findViewById(R.id.edt_bio)).setText("Beats and bass.");
        Spinner country = edit.findViewById(R.id.spinner_country);
        Spinner language = edit.findViewById(R.id.spinner_langauge);
        // Linear search for Canada's index in the activity's countryLanguages list; the spinner
        // position is taken to be that same index.
        int canada = 0;
        while (!edit.countryLanguages.get(canada).getAlpha2Code().equals("CA")) canada++;
        country.setSelection(canada);
        // Choosing a country reloads the language spinner; Canada yields two entries, and position
        // 1 is the one the assertions expect to be saved as "fr".
        waitUntil("the languages of Canada", () -> language.getAdapter().getCount() == 2);
        language.setSelection(1);
        edit.findViewById(R.id.btn_save).performClick();
        waitUntil("Profile updated", () -> "Profile updated".equals(ShadowToast.getTextOfLatestToast()));

        // A successful save finishes the edit screen; the new values are then checked on the
        // server record and in local prefs.
        assertTrue(edit.isFinishing());
        assertEquals("Adeyemi", ben().lname);
        assertEquals("Beats and bass.", ben().bio);
        assertEquals("CA", ben().userRegion);
        assertEquals("fr", ben().language);
        assertEquals("CA", pref(AppConfig.userLocale));
        assertEquals("fr", pref(AppConfig.userLanguage));
    }

    @Test
    public void verifyEmailWithTheMailedCode() throws Exception {
        ActivityProfileEdit edit = editScreen();
        edit.findViewById(R.id.edt_email).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogEmailVerify);
        EditText email = dialog.findViewById(R.id.edt_email);

        // Four refusals and successes in order: no address, an address with no domain
        // ("ben.new@"), a valid address that mails a code, and verify pressed with no code
        // entered.
        assertEquals("Enter email address to continue", alertAfter(() -> click(dialog, R.id.lyt_send)));
        email.setText("ben.new@");
        assertEquals("Enter valid email", alertAfter(() -> click(dialog, R.id.lyt_send)));
        email.setText("ben.new@example.com");
        assertEquals("A verification code has been sent to ben.new@example.com", alertAfter(() -> click(dialog, R.id.lyt_send)));
        assertEquals("Enter OTP", alertAfter(() -> click(dialog, R.id.btn_verify)));

        ((OtpTextView) dialog.findViewById(R.id.otp_view)).setOTP(Store.lastEmailCode("1002"));
        assertEquals("Email verified", alertAfter(() -> click(dialog, R.id.btn_verify)));
        // A correct code marks the email verified on the server, replaces the account email,
        // stores it in prefs and updates the edit screen's field in place.
        assertEquals("1", ben().emailVerified);
        assertEquals("ben.new@example.com", ben().userEmail);
        assertEquals("ben.new@example.com", pref(AppConfig.userVerifiedEmail));
        assertEquals("ben.new@example.com", text(edit, R.id.edt_email));
    }

    @Test
    public void verifyProfileShowsStatusesAndRequestsCallVerification() throws Exception {
        profileTab().findViewById(R.id.lyt_verify).performClick();
        ActivityVerifyProfile verify = started(ActivityVerifyProfile.class);
        // Each row reflects Ben's seeded state: the verified mobile shows its number, while email,
        // wallpaper and call verification show the action still open to him.
        assertEquals("+2348010000002", text(verify, R.id.txt_mobile_number));
        assertEquals("VERIFY", text(verify, R.id.txt_email_id));
        assertEquals("UPDATE", text(verify, R.id.txt_wallpaper_verify));
        assertEquals("REQUEST", text(verify, R.id.txt_call_verify));

        verify.findViewById(R.id.img_verify).performClick();
        // The info icon only explains verification in a dialog; nothing is sent.
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogVerifyProfileInfo);

        assertEquals("Your verification request has been sent",
                alertAfter(() -> verify.findViewById(R.id.txt_call_verify).performClick()));
        // The request sets userVerified to "2" on the server, and the row then reads PENDING.
        assertEquals("2", ben().userVerified);
        assertEquals("PENDING", text(verify, R.id.txt_call_verify));
    }

    @Test
    public void deleteAccountFromTheEditScreen() throws Exception {
        ActivityProfileEdit edit = editScreen();
        edit.findViewById(R.id.btn_delete_account).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogDeleteUser);
        // click idles the looper, letting the delete request go out.
        click(dialog, R.id.btn_delete_account);

        // Deleting removes Ben from the Store, clears the logged-in flag and restarts at the
        // splash, which then opens the login.
        started(ActivitySplashScreen.class);
        assertNull(ben());
        assertTrue(edit.isFinishing());
        assertFalse(new SharedPreferenceHelper().getSharedPreferenceBoolean(app, AppConfig.isLoggedIn, false));
        started(ActivityLogin.class);
    }

    /** Ben's photo grid with five photos on the server, the first one his profile picture. */
    private ActivityPhotos photosWithFive() throws Exception {
        // Five photos with ids "900" to "904" and files p0.jpg to p4.jpg; only the first is marked
        // as the profile picture.
        for (int i = 0; i < 5; i++) {
            JsonObject photo = new JsonObject();
            photo.addProperty("imageId", "90" + i);
            photo.addProperty("imagesUrl", Store.imageUrl("p" + i + ".jpg"));
            photo.addProperty("profileImage", i == 0 ? "1" : "0");
            ben().photos.add(photo);
        }
        profileTab().findViewById(R.id.edt_wallpaper).performClick();
        return started(ActivityPhotos.class);
    }

    /** Taps the grid's photo at the given position and returns the viewer it opens. */
    private static Dialog openPhoto(ActivityPhotos photos, int position) {
        RecyclerView grid = photos.findViewById(R.id.ry_photos_list);
        // A view holder exists only after the RecyclerView lays out that position, so the tap
        // waits for it.
        waitUntil("photo " + position, () -> grid.findViewHolderForAdapterPosition(position) != null);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        Dialog viewer = ShadowDialog.getLatestDialog();
        assertTrue(viewer instanceof DialogUserPhotoView);
        return viewer;
    }

    /** Opens the photo, taps the action and answers its dialog, then waits for an alert or, when the server agreed, the reloaded grid. */
    private static void onPhoto(ActivityPhotos photos, int position, int action, int... answers) {
        RecyclerView grid = photos.findViewById(R.id.ry_photos_list);
        // A successful action replaces the grid's adapter with a new object, while a refusal keeps
        // the viewer open and shows an alert; both references are kept to tell the outcomes apart.
        Object before = grid.getAdapter();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        Dialog viewer = openPhoto(photos, position);
        click(viewer, action);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Deleting asks through a DialogTwoButton, and setting a photo through a
        // DialogSetProfilePhoto whose option is chosen before yes.
        assertTrue(dialog instanceof DialogSetProfilePhoto || dialog instanceof DialogTwoButton);
        for (int answer : answers) click(dialog, answer);
        // The viewer still showing means the server refused, so a new alert is awaited; otherwise
        // a new adapter means the grid reloaded.
        waitUntil("the answer", () -> viewer.isShowing() ? ShadowAlertDialog.getLatestAlertDialog() != alert
                : grid.getAdapter() != before);
    }

    @Test
    public void photosAddFromCameraSetAndDelete() throws Exception {
        ActivityPhotos photos = photosWithFive();
        RecyclerView grid = photos.findViewById(R.id.ry_photos_list);
        waitUntil("the grid", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 5);

        photos.findViewById(R.id.ic_add).performClick();
        // Item 0 of the source chooser is the camera, which the screen starts for a result.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent camera = shadowOf(photos).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera app writes the picture behind the FileProvider address the app handed it
        // (path "photos" of res/xml/file_paths).
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The first path segment names the FileProvider path; the picture file is found under the
        // app's external Pictures directory in "Photos/" with the URI's last segment as its name.
        assertEquals("photos", output.getPathSegments().get(0));
        File file = new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Photos/" + output.getLastPathSegment());
        try (OutputStream out = new FileOutputStream(file)) {
            // Any valid JPEG will do; a 40 by 30 bitmap keeps the upload small.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries no data because the camera wrote straight to EXTRA_OUTPUT.
        shadowOf(photos).receiveResult(camera, Activity.RESULT_OK, null);
        waitUntil("the upload", () -> grid.getAdapter().getItemCount() == 6);
        String added = ben().photos.get(5).get("imagesUrl").getAsString();
        // The uploaded file's name is the last path segment of its URL, and the Store must hold
        // non-empty bytes under it.
        assertTrue(Store.image(added.substring(added.lastIndexOf('/') + 1)).length > 0);

        // With six photos in the grid, a further add is refused with an alert.
        assertEquals("Maximum 5 photos can be uploaded", alertAfter(() -> photos.findViewById(R.id.ic_add).performClick()));
        assertEquals("Cannot delete existing profile picture.",
                alertAfter(() -> onPhoto(photos, 0, R.id.btn_delete_photo, R.id.btn_yes)));

        // Photo 1 becomes the profile picture, which frees photo 0 to be made the wallpaper and
        // then deleted.
        onPhoto(photos, 1, R.id.btn_set_profile_photo, R.id.txt_set_as_profile_picture, R.id.btn_yes);
        assertEquals(Store.imageUrl("p1.jpg"), ben().userImage);
        onPhoto(photos, 0, R.id.btn_set_profile_photo, R.id.txt_set_as_wallpaper, R.id.btn_yes);
        assertEquals(Store.imageUrl("p0.jpg"), ben().wallpaper);
        onPhoto(photos, 0, R.id.btn_delete_photo, R.id.btn_yes);
        assertEquals(5, grid.getAdapter().getItemCount());
        // Deleting the wallpaper photo also clears the wallpaper, and the grid shifts so that
        // "901" comes first.
        assertEquals("", ben().wallpaper);
        assertEquals("901", ben().photos.get(0).get("imageId").getAsString());
    }
}
