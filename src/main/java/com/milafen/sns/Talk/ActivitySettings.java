/*
 * Builds a settings screen whose switches and theme spinner read and write values in shared
 * preferences. For presence and privacy it also calls socket-server endpoints through Retrofit.
 * onCreate binds the views and restores the online and private switches from preferences before
 * attaching their listeners; the online switch then drives goOnline or goOffline, and the private
 * switch drives goPrivate or goPublic. Each request method shows the shared WebServiceLoading
 * dialog, builds a request model from stored user fields, enqueues the call, and in the callback
 * hides the dialog and updates the stored flag. In most handlers a 401 reply resets the app and
 * opens the login screen.
 */
package com.milafen.sns.Talk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milafen.sns.Talk.adapter.ThemeSpinnerAdapter;
import com.milafen.sns.Talk.app.AppConfig;
import com.milafen.sns.Talk.helper.Helper;
import com.milafen.sns.Talk.helper.SharedPreferenceHelper;
import com.milafen.sns.Talk.util.ui.textView.BariolBold;
import com.milafen.sns.Talk.util.ui.textView.BariolRegular;
import com.milafen.sns.Talk.util.web.ApiClient;
import com.milafen.sns.Talk.util.web.ApiInterface;
import com.milafen.sns.Talk.util.web.WebServiceLoading;
import com.milafen.sns.Talk.util.web.socketModels.GoLive;
import com.milafen.sns.Talk.util.web.socketModels.GoOffline;
import com.milafen.sns.Talk.util.web.socketModels.GoOnline;
import com.milafen.sns.Talk.util.web.socketModels.GoPrivate;
import com.milafen.sns.Talk.util.web.socketModels.GoPublic;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivitySettings extends AppCompatActivity {

    /**
     * Holds this activity. The request callbacks use it for preferences and intents, and
     * showDialog/hideDialog cast it back to Activity.
     */
    Context context;
    /**
     * Log tag passed to printLog and printLogError, taken from the class's simple name.
     */
    String TAG = ActivitySettings.class.getSimpleName();
    @BindView(R.id.img_hamburger)
    ImageView imgHamburger;
    @BindView(R.id.txt_explore)
    BariolRegular txtExplore;
    @BindView(R.id.txt_title)
    BariolBold txtTitle;
    @BindView(R.id.lyt_top)
    RelativeLayout lytTop;
    @BindView(R.id.txt_online)
    BariolBold txtOnline;
    @BindView(R.id.switch_online)
    SwitchCompat switchOnline;
    @BindView(R.id.lyt_online)
    RelativeLayout lytOnline;
    @BindView(R.id.switch_video_quality)
    SwitchCompat switchVideoQuality;
    @BindView(R.id.txt_quality)
    BariolBold txtQuality;
    @BindView(R.id.lyt_quality)
    RelativeLayout lytQuality;
    @BindView(R.id.spinner_theme)
    Spinner spinnerTheme;
    @BindView(R.id.txt_theme)
    BariolBold txtTheme;
    @BindView(R.id.lyt_theme)
    RelativeLayout lytTheme;
    @BindView(R.id.txt_private)
    BariolBold txtPrivate;
    @BindView(R.id.switch_private)
    SwitchCompat switchPrivate;
    @BindView(R.id.lyt_private)
    RelativeLayout lytPrivate;
    @BindView(R.id.txt_private_setting)
    BariolRegular txtPrivateSetting;

    /**
     * Single progress dialog shared by every request method. It is created in onCreate, so no
     * request method may run before onCreate.
     */
    WebServiceLoading webServiceLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Binding must follow setContentView, because the @BindView lookups search the layout that
        // was just inflated.
        ButterKnife.bind(this);

        context = this;
        // Created only after context is set, since it is constructed from it.
        webServiceLoading = new WebServiceLoading(context);

        // Enlarges the touch target of the back icon, passing 50 as the amount to Helper.
        new Helper().increaseClickableAreaOfControl(imgHamburger, 50);

        // The hamburger icon acts as a back button on this screen: tapping it just finishes the
        // activity.
        imgHamburger.setOnClickListener(v -> finish());
        // Vertical gradient for the header, from the top colour to the bottom colour.
        GradientDrawable drawable = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{getResources().getColor(R.color.gradient_blue_top),
                        getResources().getColor(R.color.gradient_blue_bottom)});
        // The eight values are x/y radius pairs for the top-left, top-right, bottom-right and
        // bottom-left corners. The header therefore keeps square top corners and rounds only the
        // bottom two, by AppConfig.topLayoutRadius.
        drawable.setCornerRadii(new float[]{0, 0, 0, 0, AppConfig.topLayoutRadius, AppConfig.topLayoutRadius, AppConfig.topLayoutRadius, AppConfig.topLayoutRadius});
        lytTop.setBackgroundDrawable(drawable);

        // This listener is attached before the stored HD value is restored below. If the restore
        // changes the switch, the listener fires and writes back the value just read, leaving the
        // preference as it was.
        switchVideoQuality.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Stores the new state under AppConfig.isHD; no request is sent for this setting.
                if (isChecked) {
                    new SharedPreferenceHelper().setSharedPreferenceBoolean(ActivitySettings.this.context, AppConfig.isHD, true);
                } else {
                    new SharedPreferenceHelper().setSharedPreferenceBoolean(ActivitySettings.this.context, AppConfig.isHD, false);
                }
            }
        });

        // A stored priority above zero hides both the private-mode caption and its row. Priority
        // 0, or a missing value (default 0), shows them.
        if (new SharedPreferenceHelper().getSharedPreferenceInt(context, AppConfig.userPriority, 0) > 0) {
            txtPrivateSetting.setVisibility(View.GONE);
            lytPrivate.setVisibility(View.GONE);
        } else {
            txtPrivateSetting.setVisibility(View.VISIBLE);
            lytPrivate.setVisibility(View.VISIBLE);
        }

        // Restored before the listener is attached, so opening the screen sends neither a
        // go-online nor a go-offline request.
        switchOnline.setChecked(new SharedPreferenceHelper().getSharedPreferenceBoolean(context, AppConfig.isUserLive, false));
        switchOnline.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Turning the switch on calls goOnline. Turning it off calls goOffline(false),
                // which only clears the live flag and does not reset the app.
                if (isChecked) {
                    goOnline();
                } else {
                    goOffline(false);
                }
            }
        });
        // Same order as the online switch, restore first and then listen, so the initial state
        // triggers no request.
        switchPrivate.setChecked(new SharedPreferenceHelper().getSharedPreferenceBoolean(context, AppConfig.isPrivate, false));
        switchPrivate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // goPrivate and goPublic set the switch again on success. The switch already holds
                // that value, so CompoundButton sees no change and this listener is not entered
                // again.
                if (isChecked) {
                    goPrivate();
                } else {
                    goPublic();

                }
            }
        });

        // Restores the HD switch from AppConfig.isHD, default off; this runs after the listener is
        // attached.
        if (new SharedPreferenceHelper().getSharedPreferenceBoolean(context, AppConfig.isHD, false)) {
            switchVideoQuality.setChecked(true);
        } else {
            switchVideoQuality.setChecked(false);
        }

        // List order defines the stored theme index: 0 is system default, 1 is dark and 2 is
        // light. This must match the cases in onItemSelected.
        ArrayList<String> filters = new ArrayList<>();
        filters.add("System default");
        filters.add("Dark mode");
        filters.add("Light mode");

        ThemeSpinnerAdapter spinnerThemeAdapter = new ThemeSpinnerAdapter(context, filters);
        spinnerTheme.setAdapter(spinnerThemeAdapter);
        // Restores the saved index (default 0, system default) before the listener is attached.
        spinnerTheme.setSelection(new SharedPreferenceHelper().getSharedPreferenceInt(context, AppConfig.theme, 0));
        spinnerTheme.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                // Saves the raw position before applying the mode; setSelection above reads it
                // back the next time the screen opens.
                new SharedPreferenceHelper().setSharedPreferenceInt(ActivitySettings.this.context, AppConfig.theme, position);

                // Maps the position to an AppCompat night mode; for example, position 1 gives
                // MODE_NIGHT_YES. setDefaultNightMode applies app-wide to AppCompat activities,
                // not only to this screen.
                switch (position) {
                    case 0:
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                        break;
                    case 1:
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                        break;
                    case 2:
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                        break;
                }

            }

            // Nothing selected needs no action; the stored theme stays as it is.
            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
    }

    /**
     * Sends a go-live request built from the stored user fields. It follows the same flow as
     * goOnline but sends only the first name, with no priority and no wallpaper.
     */
    void goLive() {
        showDialog();
        // The stored blocked-users string must parse as a JSON array, because getAsJsonArray
        // throws for any other JSON value.
        JsonArray userArray = new JsonParser().parse(new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.blockedUsersArray, "")).getAsJsonArray();
        // String fields that are not stored default to "0"; the sixth argument is the fixed string
        // "1".
        GoLive goLiveM = new GoLive(new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userId, "0"),
                new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userImage, "0"),
                new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userFirstName, "0"),
                new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userGender, "0"),
                new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.notificationToken, "0"),
                "1", userArray);
        new Helper().printLog(TAG, new Gson().toJson(goLiveM));
        // The request interface is created from ApiClient.getSocketClient on every call.
        ApiInterface restInterface = ApiClient.getSocketClient(context).create(ApiInterface.class);
        Call<JsonObject> call = restInterface.goLive(goLiveM);
        // enqueue runs the request off the main thread, and Retrofit on Android delivers
        // onResponse and onFailure on the main thread. This is why the callbacks may touch views
        // and start activities.
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                hideDialog();
                // Only HTTP 401 is handled as a lost session. Every other status code, error codes
                // included, logs the body and stores isUserLive as true.
                if (response.code() != 401) {
                    new Helper().printLog(TAG, new Gson().toJson(response.body()));
                    new SharedPreferenceHelper().setSharedPreferenceBoolean(context, AppConfig.isUserLive, true);
                } else {
                    // On a 401 the app state is reset, the login screen is started and this screen
                    // is finished.
                    new Helper().resetApp(context);
                    Intent intent = new Intent(context, ActivityLogin.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A network failure only hides the dialog and logs the throwable; no stored flag
                // is changed.
                hideDialog();
                new Helper().printLogError(TAG, t.toString());

            }
        });
    }

    /**
     * Announces the user as online with the same flow as goLive. The name sent is the first and
     * last name joined by a space, and the stored priority is included. For example, first name
     * "A" with no stored last name gives "A 0".
     */
    void goOnline() {
        showDialog();
        JsonArray userArray = new JsonParser().parse(new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.blockedUsersArray, "")).getAsJsonArray();
        GoOnline goOnline = new GoOnline(new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userId, "0"),
                new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userImage, "0"),
                new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userFirstName, "0") + " " + new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userLastName, "0"),
                new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userGender, "0"),
                new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.notificationToken, "0"),
                "1", userArray, new SharedPreferenceHelper().getSharedPreferenceInt(context, AppConfig.userPriority, 0));
        // The wallpaper is attached only when a non-empty value is stored; otherwise setWallpaper
        // is not called.
        String wallpaper = new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userWallpaper, "");
        if (!wallpaper.isEmpty()) {
            goOnline.setWallpaper(wallpaper);
        }
        ApiInterface restInterface = ApiClient.getSocketClient(context).create(ApiInterface.class);
        Call<JsonObject> call = restInterface.goOnline(goOnline);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                hideDialog();
                // As in goLive, only a 401 logs the user out; any other status marks the user as
                // live.
                if (response.code() != 401) {
                    new Helper().printLog(TAG, new Gson().toJson(response.body()));
                    new SharedPreferenceHelper().setSharedPreferenceBoolean(context, AppConfig.isUserLive, true);
                } else {
                    new Helper().resetApp(context);
                    Intent intent = new Intent(context, ActivityLogin.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                hideDialog();
                new Helper().printLogError(TAG, t.toString());

            }
        });
    }

    /**
     * Sends the user ID to the go-offline endpoint. With flag false, as the online switch passes
     * it, the call only clears isUserLive. With flag true it also resets the app and restarts at
     * the splash screen.
     */
    void goOffline(boolean flag) {
        showDialog();
        GoOffline goOffline = new GoOffline(new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userId, "0"));
        ApiInterface restInterface = ApiClient.getSocketClient(context).create(ApiInterface.class);
        Call<JsonObject> call = restInterface.goOffline(goOffline);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                hideDialog();
                // This handler has no 401 branch: any response, whatever its status, logs the body
                // and stores the user as not live.
                new Helper().printLog(TAG, new Gson().toJson(response.body()));
                new SharedPreferenceHelper().setSharedPreferenceBoolean(context, AppConfig.isUserLive, false);
                if (flag) {
                    new Helper().resetApp(context);
                    Intent intent = new Intent(context, ActivitySplashScreen.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                hideDialog();
                new Helper().printLogError(TAG, t.toString());

            }
        });
    }

    /**
     * Shows the shared loading dialog unless the activity is finishing or the dialog is already
     * up, so two overlapping requests show it only once.
     */
    private void showDialog() {
        // The isFinishing check keeps the dialog from being shown or dismissed on an activity that
        // is going away.
        if (!((Activity) context).isFinishing()) {
            //show dialog
            if (!webServiceLoading.isShowing()) {
                webServiceLoading.show();
            }
        }
    }

    /**
     * Dismisses the dialog only if it is showing and the activity is not finishing. When two
     * requests overlap, the first response hides the dialog for both.
     */
    private void hideDialog() {
        if (!((Activity) context).isFinishing()) {
            //dismiss dialog
            if (webServiceLoading.isShowing()) {
                webServiceLoading.dismiss();
            }
        }
    }

    /**
     * Sends the user ID to the go-public endpoint. On any non-401 reply it stores isPrivate as
     * false and sets the switch off; a 401 logs the user out as in the other handlers.
     */
    void goPublic() {
        showDialog();
        GoPublic goPublic = new GoPublic(new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userId, "0"));
        ApiInterface restInterface = ApiClient.getSocketClient(context).create(ApiInterface.class);
        Call<JsonObject> call = restInterface.goPublic(goPublic);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                hideDialog();
                if (response.code() != 401) {
                    new Helper().printLog(TAG, new Gson().toJson(response.body()));
                    new SharedPreferenceHelper().setSharedPreferenceBoolean(context, AppConfig.isPrivate, false);
                    // When the user has just turned the switch off, it is already off here, so
                    // setChecked changes nothing and the listener is not called again.
                    switchPrivate.setChecked(false);
                } else {
                    new Helper().resetApp(context);
                    Intent intent = new Intent(context, ActivityLogin.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                hideDialog();
                new Helper().printLogError(TAG, t.toString());

            }
        });
    }

    /**
     * Counterpart of goPublic: sends the user ID to the go-private endpoint and, on a non-401
     * reply, stores isPrivate as true and sets the switch on.
     */
    void goPrivate() {
        showDialog();
        GoPrivate goPrivate = new GoPrivate(new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userId, "0"));
        ApiInterface restInterface = ApiClient.getSocketClient(context).create(ApiInterface.class);
        Call<JsonObject> call = restInterface.goPrivate(goPrivate);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                hideDialog();
                if (response.code() != 401) {
                    new Helper().printLog(TAG, new Gson().toJson(response.body()));
                    new SharedPreferenceHelper().setSharedPreferenceBoolean(context, AppConfig.isPrivate, true);
                    switchPrivate.setChecked(true);
                } else {
                    new Helper().resetApp(context);
                    Intent intent = new Intent(context, ActivityLogin.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                hideDialog();
                new Helper().printLogError(TAG, t.toString());

            }
        });
    }
}
