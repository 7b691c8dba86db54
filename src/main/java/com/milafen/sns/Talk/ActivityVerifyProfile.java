/*
 * Shows a verification checklist for phone, email, call and wallpaper, plus the user's priority
 * level, built from a profile passed in as JSON. onCreate decodes the profile from the "obj" extra
 * and passes each status to updateVerifyStatus, which sets the icon, label, colour and tap action
 * of one row. Unfinished rows get actions: the email row opens a verification dialog, the call row
 * sends a request through requestUserVerification, and the wallpaper row opens the photos screen.
 * The request shows a loading dialog through showDialog and hideDialog, and on success calls
 * updateVerifyStatus again to move the call row to pending.
 */
package com.milafen.sns.Talk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milafen.sns.Talk.app.AppConfig;
import com.milafen.sns.Talk.dialogs.DialogEmailVerify;
import com.milafen.sns.Talk.dialogs.DialogVerifyProfileInfo;
import com.milafen.sns.Talk.helper.DialogManager;
import com.milafen.sns.Talk.helper.Helper;
import com.milafen.sns.Talk.helper.SharedPreferenceHelper;
import com.milafen.sns.Talk.util.ui.textView.BariolBold;
import com.milafen.sns.Talk.util.ui.textView.BariolRegular;
import com.milafen.sns.Talk.util.web.ApiClient;
import com.milafen.sns.Talk.util.web.ApiInterface;
import com.milafen.sns.Talk.util.web.WebServiceLoading;
import com.milafen.sns.Talk.util.web.response.modified.GetUserProfileInfo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityVerifyProfile extends AppCompatActivity {

    @BindView(R.id.img_back_arrow)
    ImageView imgBackArrow;
    @BindView(R.id.txt_explore)
    BariolRegular txtExplore;
    @BindView(R.id.txt_profile)
    BariolBold txtProfile;
    @BindView(R.id.lyt_top)
    RelativeLayout lytTop;
    @BindView(R.id.txt_prime_user)
    BariolRegular txtPrimeUser;
    @BindView(R.id.btn_user_level)
    ImageView btnUserLevel;
    @BindView(R.id.img_phone_verify)
    ImageView imgPhoneVerify;
    @BindView(R.id.txt_mobile_number)
    BariolRegular txtMobileNumber;
    @BindView(R.id.img_mobile_verified)
    ImageView imgMobileVerified;
    @BindView(R.id.img_email_verify)
    ImageView imgEmailVerify;
    @BindView(R.id.txt_email_id)
    BariolRegular txtEmailId;
    @BindView(R.id.img_email_verified)
    ImageView imgEmailVerified;
    @BindView(R.id.img_call_verify)
    ImageView imgCallVerify;
    @BindView(R.id.txt_call_verify)
    BariolRegular txtCallVerify;
    @BindView(R.id.img_call_verified)
    ImageView imgCallVerified;
    @BindView(R.id.img_wallpaper_verify)
    ImageView imgWallpaperVerify;
    @BindView(R.id.txt_wallpaper_verify)
    BariolRegular txtWallpaperVerify;
    @BindView(R.id.img_wallpaper_verified)
    ImageView imgWallpaperVerified;
    @BindView(R.id.txt_prime_user_level)
    BariolRegular txtPrimeUserLevel;
    @BindView(R.id.img_verify)
    ImageView imgVerify;
    @BindView(R.id.lyt_prime_level)
    RelativeLayout lytPrimeLevel;
    @BindView(R.id.lyt_user_level)
    RelativeLayout lytUserLevel;
    @BindView(R.id.prime_user_title)
    BariolBold primeUserTitle;
    @BindView(R.id.lyt_prime_user_level)
    RelativeLayout lytPrimeUserLevel;

    /**
     * Profile decoded from the intent; it stays null when the activity is started with no extras,
     * and after onCreate nothing else reads it.
     */
    GetUserProfileInfo response;
    /**
     * Set to the activity itself in onCreate; showDialog and hideDialog cast it back to Activity,
     * which works only because of that assignment.
     */
    Context context;
    /**
     * One loading dialog is reused for every verification request, so the isShowing checks in the
     * helpers decide whether show or dismiss is needed.
     */
    WebServiceLoading webServiceLoading;
    /**
     * Log tag used when a verification request fails at the network level.
     */
    String TAG = ActivityVerifyProfile.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_profile);
        // Binding must follow setContentView because it looks the views up in the inflated layout;
        // every view field used below is null until this line runs.
        ButterKnife.bind(this);
        context = this;

        webServiceLoading = new WebServiceLoading(context);

        // Vertical gradient from the top blue colour to the bottom blue colour for the header.
        GradientDrawable fabGradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{getResources().getColor(R.color.gradient_blue_top),
                        getResources().getColor(R.color.gradient_blue_bottom)});
        // The eight values are x/y radius pairs for top-left, top-right, bottom-right and
        // bottom-left, so the four leading zeros keep the top corners square and only the two
        // bottom corners are rounded by AppConfig.topLayoutRadius.
        fabGradient.setCornerRadii(new float[]{0, 0, 0, 0,
                AppConfig.topLayoutRadius, AppConfig.topLayoutRadius, AppConfig.topLayoutRadius, AppConfig.topLayoutRadius});
        lytTop.setBackgroundDrawable(fabGradient);

        if (getIntent().getExtras() != null) {
            // Only the first entry of the profile's data list is read, and each of its statuses
            // goes to updateVerifyStatus with row index 0 to 3.
            response = new Gson().fromJson(getIntent().getStringExtra("obj"), GetUserProfileInfo.class);
            updateVerifyStatus(0, response.getData().get(0).getPhoneVerified());
            updateVerifyStatus(1, response.getData().get(0).getEmailVerified());
            updateVerifyStatus(2, response.getData().get(0).getUserVerified());
            // The wallpaper has no status field of its own: any non-empty wallpaper value counts
            // as "1" and a null or empty one as "0", so this row is never set to "2" here.
            updateVerifyStatus(3, (response.getData().get(0).getWallpaper() != null && !response.getData().get(0).getWallpaper().isEmpty()) ? "1" : "0");
        }

        imgBackArrow.setOnClickListener(view -> finish());
        // Shows the stored priority as a plain number; with nothing stored the default 0 is shown.
        txtPrimeUserLevel.setText(String.valueOf(new SharedPreferenceHelper()
                .getSharedPreferenceInt(context, AppConfig.userPriority, 0)));

        // The info icon only opens a dialog and changes nothing on this screen.
        imgVerify.setOnClickListener(view -> {
            DialogVerifyProfileInfo dialogInfo = new DialogVerifyProfileInfo(context);
            dialogInfo.show();
        });

        lytUserLevel.setOnClickListener(view -> {
            Intent intent = new Intent(context, ActivityGrowYourUserLevel.class);
            startActivity(intent);
        });

        // The same stored priority picks the layout: above zero, the prime row is shown and the
        // level-up row hidden; at the default 0 the level-up row is shown, and tapping it opens
        // ActivityGrowYourUserLevel.
        if (new SharedPreferenceHelper().getSharedPreferenceInt(context, AppConfig.userPriority, 0) > 0) {
            lytUserLevel.setVisibility(View.GONE);
            lytPrimeUserLevel.setVisibility(View.VISIBLE);
        } else {
            lytUserLevel.setVisibility(View.VISIBLE);
            lytPrimeUserLevel.setVisibility(View.GONE);
        }

        // Writes the stored mobile number whatever the phone status was; status "1" already wrote
        // the same text earlier and differs only by also greying it.
        txtMobileNumber.setText(new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userMobile, ""));
    }

    // type: 0 phone, 1 email, 2 user (call) verification, 3 wallpaper; status: "0", "1" or "2"
    void updateVerifyStatus(int type, String status) {
        // Each outer case first turns the status string into 0, 1 or 2 by reusing the type
        // parameter, which is harmless because the outer switch has already picked its branch. Any
        // other string maps to -1, which matches no inner case, so that row keeps whatever it
        // showed before.
        switch (type) {
            case 0:
                switch (status) {
                    case "0":
                        type = 0;
                        break;
                    case "1":
                        type = 1;
                        break;
                    case "2":
                        type = 2;
                        break;
                    default:
                        type = -1;
                        break;
                }
                switch (type) {
                    case 0:
                        // Phone statuses "0" and "2" both show only the unverified icon; "1" shows
                        // the verified icon and greys the number.
                        imgMobileVerified.setBackgroundResource(R.drawable.ic_verify_unverified);
                        break;
                    case 1:
                        txtMobileNumber.setText(new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userMobile, ""));
                        imgMobileVerified.setBackgroundResource(R.drawable.ic_verify_verified);
                        txtMobileNumber.setTextColor(getResources().getColor(R.color.black_opacity_60));
                        break;
                    case 2:
                        imgMobileVerified.setBackgroundResource(R.drawable.ic_verify_unverified);
                        break;
                }
                break;
            case 1:
                switch (status) {
                    case "0":
                        type = 0;
                        break;
                    case "1":
                        type = 1;
                        break;
                    case "2":
                        type = 2;
                        break;
                    default:
                        type = -1;
                        break;
                }
                switch (type) {
                    case 0:
                        // Email status "0" shows the unverified icon and turns the label into a
                        // red VERIFY link that opens the email dialog.
                        imgEmailVerified.setBackgroundResource(R.drawable.ic_verify_unverified);
                        txtEmailId.setText("VERIFY");
                        txtEmailId.setTextColor(getResources().getColor(R.color.red));
                        txtEmailId.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogEmailVerify dialogEmailVerify = new DialogEmailVerify(context, new DialogEmailVerify.EmailVerifiedListener() {
                                    // Runs when the dialog reports a verified address; it updates
                                    // only the label and the stored email, not the icon.
                                    @Override
                                    public void onEmailVerified(String email) {
                                        // The email is stored first, so that a later status "1"
                                        // can show it.
                                        new SharedPreferenceHelper()
                                                .setSharedPreferenceString(context, AppConfig.userVerifiedEmail, email);
                                        txtEmailId.setText(email);
                                        txtEmailId.setTextColor(getResources().getColor(R.color.black_opacity_87));
                                    }
                                });
                                dialogEmailVerify.show();
                            }
                        });
                        break;
                    case 1:
                        imgEmailVerified.setBackgroundResource(R.drawable.ic_verify_verified);
                        // Reads the address that onEmailVerified stored; when none was stored the
                        // label falls back to empty.
                        txtEmailId.setText(new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userVerifiedEmail, ""));
                        txtEmailId.setTextColor(getResources().getColor(R.color.black_opacity_60));
                        break;
                    case 2:
                        imgEmailVerified.setBackgroundResource(R.drawable.ic_verify_unverified);
                        break;
                }
                break;
            case 2:
                switch (status) {
                    case "0":
                        type = 0;
                        break;
                    case "1":
                        type = 1;
                        break;
                    case "2":
                        type = 2;
                        break;
                    default:
                        type = -1;
                        break;
                }
                switch (type) {
                    case 0:
                        // Call status "0" makes the label a red REQUEST link, and each tap sends a
                        // new request through requestUserVerification.
                        imgCallVerified.setBackgroundResource(R.drawable.ic_verify_unverified);
                        txtCallVerify.setText("REQUEST");
                        txtCallVerify.setTextColor(getResources().getColor(R.color.red));
                        txtCallVerify.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestUserVerification();
                            }
                        });
                        break;
                    case 1:
                        txtCallVerify.setText("VERIFIED");
                        txtCallVerify.setTextColor(getResources().getColor(R.color.black_opacity_60));
                        imgCallVerified.setBackgroundResource(R.drawable.ic_verify_verified);
                        break;
                    // "2" means a request is pending. It is also set locally after a successful
                    // request.
                    case 2:
                        // Clearing the listener keeps a tap on PENDING from sending the same
                        // request again.
                        txtCallVerify.setText("PENDING");
                        txtCallVerify.setOnClickListener(null);
                        txtCallVerify.setTextColor(getResources().getColor(R.color.red));
                        imgCallVerified.setBackgroundResource(R.drawable.ic_verify_unverified);
                        break;
                }
                break;
            case 3:
                switch (status) {
                    case "0":
                        type = 0;
                        break;
                    case "1":
                        type = 1;
                        break;
                    case "2":
                        type = 2;
                        break;
                    default:
                        type = -1;
                        break;
                }
                switch (type) {
                    case 0:
                        // Wallpaper status "0" makes the label a red UPDATE link that opens
                        // ActivityPhotos.
                        txtWallpaperVerify.setText("UPDATE");
                        txtWallpaperVerify.setTextColor(getResources().getColor(R.color.red));
                        txtWallpaperVerify.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, ActivityPhotos.class);
                                startActivity(intent);
                            }
                        });
                        imgWallpaperVerified.setBackgroundResource(R.drawable.ic_verify_unverified);
                        break;
                    case 1:
                        imgWallpaperVerified.setBackgroundResource(R.drawable.ic_verify_verified);
                        txtWallpaperVerify.setText("UPDATED");
                        txtWallpaperVerify.setTextColor(getResources().getColor(R.color.black_opacity_60));
                        break;
                    case 2:
                        // This branch is reached only by a direct call with "2", since onCreate
                        // passes just "0" or "1" for the wallpaper row.
                        imgWallpaperVerified.setBackgroundResource(R.drawable.ic_verify_unverified);
                        break;
                }
                break;
        }
    }

    /**
     * Sends the call-verification request for the stored user id, which falls back to "0" when
     * none is stored, and handles the reply asynchronously; the loading dialog is shown before the
     * call is queued and hidden first thing in both callbacks.
     */
    private void requestUserVerification() {
        showDialog();
        Map<String, String> params = new HashMap<>();
        params.put("userId", new SharedPreferenceHelper()
                .getSharedPreferenceString(context, AppConfig.userId, "0"));
        Call<JsonObject> call = ApiClient.getClient(context)
                .create(ApiInterface.class).requestUserVerification(params);

        // Retrofit on Android delivers these callbacks on the main thread, so they can update
        // views and show dialogs directly.
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                hideDialog();
                // An HTTP 401 resets stored app state through Helper, opens the login screen and
                // closes this one, without reading the body.
                if (response.code() == 401) {
                    Helper helper = new Helper();
                    helper.resetApp(context);
                    Intent intent = new Intent(context, ActivityLogin.class);
                    startActivity(intent);
                    finish();
                } else {
                    try {
                        // The body carries its own statusCode and message fields as strings. Only
                        // "200" changes the screen, by moving the call row to PENDING; "400",
                        // "401" and "500" only show the message, and a body code of "401", unlike
                        // the HTTP 401 above, does not reset the app. Any other code does nothing.
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        String statusCode = jsonObject.getString("statusCode");
                        String message = jsonObject.getString("message");

                        if (statusCode.equals("200")) {
                            new DialogManager().showAlertDialog(context, getString(R.string.app_name), message);
                            updateVerifyStatus(2, "2");
                        } else if (statusCode.equals("400")) {
                            new DialogManager().showAlertDialog(context, getString(R.string.app_name), message);
                        } else if (statusCode.equals("401")) {
                            new DialogManager().showAlertDialog(context, getString(R.string.app_name), message);
                        } else if (statusCode.equals("500")) {
                            new DialogManager().showAlertDialog(context, getString(R.string.app_name), message);
                        }
                    } catch (Exception e) {
                        // A null body, a missing key or unparsable JSON lands here, is printed and
                        // dropped, and the row stays at REQUEST.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A network failure only hides the dialog and logs; the row keeps its REQUEST
                // link, so the user can tap to try again.
                hideDialog();
                new Helper().printLogError(TAG, t.toString());
            }
        });
    }

    /**
     * Both helpers do nothing while the activity is finishing, so no dialog is shown on or
     * dismissed from a window that is closing; the isShowing check makes a repeated show a no-op.
     */
    private void showDialog() {
        if (!((Activity) context).isFinishing()) {
            if (!webServiceLoading.isShowing()) {
                webServiceLoading.show();
            }
        }
    }

    /**
     * Runs from both callbacks, and the isShowing check makes it a no-op when the dialog is
     * already gone.
     */
    private void hideDialog() {
        if (!((Activity) context).isFinishing()) {
            if (webServiceLoading.isShowing()) {
                webServiceLoading.dismiss();
            }
        }
    }
}
