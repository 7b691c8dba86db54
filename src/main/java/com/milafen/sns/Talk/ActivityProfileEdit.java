/*
 * Shows and saves the signed-in user's profile on one screen. onCreate binds the views and loads
 * the country and language list from a JSON file. When the intent has extras, it fills the fields
 * from the first entry of the "obj" profile JSON and selects the matching country and language.
 * The save button checks the fields, then updateProfile posts them to the server; an HTTP 401
 * reply on any call clears app state and opens the login screen. Gender changes are sent as a
 * request, and email changes come back through onEmailVerified after the verify dialog.
 */
package com.milafen.sns.Talk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.milafen.sns.Talk.adapter.CountryLanguageSpinnerAdapter;
import com.milafen.sns.Talk.adapter.CountrySpinnerAdapter;
import com.milafen.sns.Talk.app.AppConfig;
import com.milafen.sns.Talk.dialogs.DialogDeleteUser;
import com.milafen.sns.Talk.dialogs.DialogEmailVerify;
import com.milafen.sns.Talk.dialogs.DialogTwoButton;
import com.milafen.sns.Talk.helper.DialogManager;
import com.milafen.sns.Talk.helper.Helper;
import com.milafen.sns.Talk.helper.SharedPreferenceHelper;
import com.milafen.sns.Talk.helper.onClickInterface.DeleteOnClick;
import com.milafen.sns.Talk.model.CountryLanguages;
import com.milafen.sns.Talk.util.ui.textView.BariolBold;
import com.milafen.sns.Talk.util.ui.textView.BariolRegular;
import com.milafen.sns.Talk.util.web.ApiClient;
import com.milafen.sns.Talk.util.web.ApiInterface;
import com.milafen.sns.Talk.util.web.WebServiceLoading;
import com.milafen.sns.Talk.util.web.response.UserEditProfileInfoResponse;
import com.milafen.sns.Talk.util.web.response.modified.GetUserProfileInfo;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.makeramen.roundedimageview.RoundedImageView;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityProfileEdit extends AppCompatActivity implements DeleteOnClick, DialogEmailVerify.EmailVerifiedListener {

    /**
     * Holds this activity and is used as the context for dialogs, adapters, preferences and the
     * API client, and cast to Activity when the loader is shown or hidden.
     */
    Context context;
    String TAG = "ActivityEditProfile";
    @BindView(R.id.img_profile_pic)
    RoundedImageView imgProfilePic;
    @BindView(R.id.edt_wallpaper)
    ImageView edtWallpaper;

    @BindView(R.id.btn_save)
    BariolRegular btnSave;

    WebServiceLoading webServiceLoading;
    @BindView(R.id.edt_first_name)
    com.milafen.sns.Talk.util.ui.editText.BariolRegular edtFirstName;
    @BindView(R.id.edt_last_name)
    com.milafen.sns.Talk.util.ui.editText.BariolRegular edtLastName;
    @BindView(R.id.edt_gender)
    BariolRegular edtGender;
    @BindView(R.id.edt_birthday)
    BariolRegular edtBirthday;
    /**
     * Profile parsed from the "obj" extra; it stays null when the intent has no extras.
     */
    GetUserProfileInfo response;
    @BindView(R.id.edt_email)
    BariolRegular edtEmail;
    @BindView(R.id.edt_country)
    BariolRegular edtCountry;
    @BindView(R.id.spinner_country)
    Spinner spinnerCountry;
    @BindView(R.id.spinner_langauge)
    Spinner spinnerLangauge;
    /**
     * Country list read from allcountries.json; an index in this list is also a position in the
     * country spinner, so both must be built from the same list.
     */
    List<CountryLanguages> countryLanguages;
    @BindView(R.id.txt_explore)
    BariolRegular txtExplore;
    @BindView(R.id.img_hamburger)
    ImageView imgHamburger;
    @BindView(R.id.lyt_top)
    RelativeLayout lytTop;
    /**
     * Both point to this activity and are passed to the delete and email dialogs as their
     * callbacks.
     */
    DeleteOnClick deleteOnClick;
    @BindView(R.id.edt_bio)
    com.milafen.sns.Talk.util.ui.editText.BariolRegular edtBio;
    DialogEmailVerify.EmailVerifiedListener emailVerifiedListener;
    boolean isEdited;
    /**
     * Last country index the spinner handled; -1 means none yet, so the first real selection is
     * not skipped.
     */
    int lastCountryPosition = -1;
    @BindView(R.id.txt_profile)
    BariolBold txtProfile;
    @BindView(R.id.txt_bio_heading)
    BariolBold txtBioHeading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_edit_profile);

        ButterKnife.bind(this);
        context = this;
        deleteOnClick = this;
        emailVerifiedListener = this;
        webServiceLoading = new WebServiceLoading(context);

        // Vertical blue gradient behind the header.
        GradientDrawable topRadius = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{getResources().getColor(R.color.gradient_blue_top), getResources().getColor(R.color.gradient_blue_bottom)});
        // Radii come as x/y pairs for top-left, top-right, bottom-right and bottom-left, so the
        // top corners stay square and only the bottom ones are rounded.
        topRadius.setCornerRadii(new float[]{
                0, 0,
                0, 0,
                AppConfig.topLayoutRadius,
                AppConfig.topLayoutRadius,
                AppConfig.topLayoutRadius,
                AppConfig.topLayoutRadius,
        });

        lytTop.setBackgroundDrawable(topRadius);

        // Must run before the extras block, which looks up countryLanguages by index.
        getCountryLanguages();

        if (getIntent().getExtras() != null) {
            // The fields below all read getData().get(0), so the extra is expected to hold at
            // least one data entry.
            response = new Gson().fromJson(getIntent().getStringExtra("obj"), GetUserProfileInfo.class);

            Glide.with(context)
                    .load(response.getData().get(0).getUserImage())
                    .error(R.drawable.sample_profile_pic)
                    .placeholder(R.drawable.sample_profile_pic)
                    .into(imgProfilePic);

            edtFirstName.setText(response.getData().get(0).getFname());
            edtFirstName.setEnabled(false);
            edtBio.setText(response.getData().get(0).getBio());
            edtLastName.setText(response.getData().get(0).getLname());
            edtEmail.setText(response.getData().get(0).getUserEmail());
            // Server code "0" shows as Male and any other value as Female; updateProfile maps the
            // text back, Male to "0" and anything else to "1".
            edtGender.setText(response.getData().get(0).getUserGender().equals("0") ? "Male" : "Female");
            // The server sends dates as dd/MM/yyyy and the screen shows dd-MMM-yyyy, so
            // "05/03/1990" is shown as "05-Mar-1990"; updateProfile converts back the other way.
            SimpleDateFormat sdfAPI = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
            SimpleDateFormat sdfLocale = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);

            Date apiDateFormatted = null;
            if (response.getData().get(0).getBirthday() != null) {
                try {
                    apiDateFormatted = sdfAPI.parse(response.getData().get(0).getBirthday());
                    edtBirthday.setText(sdfLocale.format(apiDateFormatted));
                } catch (ParseException e) {
                    // If the date can't be parsed, the raw server string is shown as it came.
                    edtBirthday.setText(response.getData().get(0).getBirthday());
                    e.printStackTrace();
                }

            } else {
                // This text does not match dd-MMM-yyyy, so unless it changes, updateProfile fails
                // to parse it and sends an empty birthday.
                edtBirthday.setText("0000/00/00");
            }


            // The text field shows the country name, while the spinner holds the country that is
            // actually saved.
            edtCountry.setText(new Helper().getCountryNameByLocale(context, response.getData().get(0).getUserRegion()));
            spinnerCountry.setSelection(getCountryPositionByCode(response.getData().get(0).getUserRegion()));
            // When the spinner reports this selection, the equal lastCountryPosition makes the
            // listener return early, so the language adapter and selection set below are kept and
            // not reset to the first language.
            lastCountryPosition = getCountryPositionByCode(response.getData().get(0).getUserRegion());

            CountryLanguageSpinnerAdapter countryLanguageSpinnerAdapter = new CountryLanguageSpinnerAdapter(context, countryLanguages.get(getCountryPositionByCode(response.getData().get(0).getUserRegion())).getLanguages(), true);
            spinnerLangauge.setAdapter(countryLanguageSpinnerAdapter);
            // Returns the position of the saved language within that country's list, or 0 when no
            // match is found.
            spinnerLangauge.setSelection(getLanguageNameByCode(response.getData().get(0).getUserRegion(), response.getData().get(0).getLanguage()));
        }
        // With no key listener these fields take no typing but still receive clicks.
        edtGender.setKeyListener(null);
        edtCountry.setKeyListener(null);

        // Gender is not edited directly; a change request is sent to the server instead
        edtGender.setOnClickListener(v -> {
            // Only the right button does anything; it sends the request through changeUserGender,
            // and the left button just closes the dialog.
            DialogTwoButton dialogTwoButton = new DialogTwoButton(context, "Request to change the Gender", "Our agent will analyse your request and make arrangements to consider the request soon.", "Cancel", "REQUEST", new DialogTwoButton.DialogTwoButtonInterface() {
                @Override
                public void rightButton() {
                    changeUserGender();
                }

                @Override
                public void leftButton() {

                }
            });
            dialogTwoButton.show();

        });

        // No click handler is attached to the birthday here, so it can't be changed on this
        // screen.
        edtBirthday.setKeyListener(null);

        // The verified address arrives through onEmailVerified, which writes it into this field.
        edtEmail.setOnClickListener(v -> {
            DialogEmailVerify dialogDeleteAccount = new DialogEmailVerify(context, emailVerifiedListener);
            dialogDeleteAccount.show();
        });

        // The profile picture and the wallpaper both open the photos screen.
        imgProfilePic.setOnClickListener(v -> {
            startActivity(new Intent(context, ActivityPhotos.class));
        });
        edtWallpaper.setOnClickListener(v -> {
            startActivity(new Intent(context, ActivityPhotos.class));
        });

        // Checks run in order and only the first failure is shown; updateProfile runs only when
        // every check passes. First name is still checked although its field is disabled.
        btnSave.setOnClickListener(v -> {
            if (TextUtils.isEmpty(edtFirstName.getText().toString())) {
                new DialogManager().showAlertDialog(context, getString(R.string.app_name), "First name empty");
            } else if (TextUtils.isEmpty(edtLastName.getText().toString())) {
                new DialogManager().showAlertDialog(context, getString(R.string.app_name), "Last name empty");
            } else if (TextUtils.isEmpty(edtGender.getText().toString())) {
                new DialogManager().showAlertDialog(context, getString(R.string.app_name), "Select a Gender");
            } else if (TextUtils.isEmpty(edtEmail.getText().toString())) {
                new DialogManager().showAlertDialog(context, getString(R.string.app_name), "Enter a email");
            } else if (!new Helper().isValidEmail(edtEmail.getText().toString())) {
                new DialogManager().showAlertDialog(context, getString(R.string.app_name), "Enter valid email");
            } else {
                updateProfile();
            }
        });

        // Makes the small back icon easier to tap; it simply closes this screen.
        new Helper().increaseClickableAreaOfControl(imgHamburger, 50);
        imgHamburger.setOnClickListener(v -> {
            finish();
        });
        // The dialog calls back into onAccountDelete on this activity.
        findViewById(R.id.btn_delete_account).setOnClickListener(v -> new DialogDeleteUser(context, deleteOnClick).show());

    }

    /**
     * Scans for the country whose code equals the given one exactly, then returns the index of the
     * language with the given ISO 639-1 code; it falls back to 0, so a missing language selects
     * the first one.
     */
    int getLanguageNameByCode(String code, String languageCode) {
        for (int i = 0; i < countryLanguages.size(); i++) {
            if (countryLanguages.get(i).getAlpha2Code().equals(code)) {
                for (int j = 0; j < countryLanguages.get(i).getLanguages().size(); j++) {
                    if (countryLanguages.get(i).getLanguages().get(j).getIso639_1().equals(languageCode)) {
                        return j;
                    }
                }
            }
        }
        return 0;
    }


    /**
     * Parses the JSON file into countryLanguages, sets it as the country spinner's data and
     * installs the listener that rebuilds the language spinner.
     */
    void getCountryLanguages() {
        Type type = new TypeToken<ArrayList<CountryLanguages>>() {
        }.getType();
        countryLanguages = new Gson().fromJson(Helper.jsonFileRead(context, "allcountries.json"), type);
        CountrySpinnerAdapter countrySpinnerAdapter = new CountrySpinnerAdapter(context, countryLanguages);
        spinnerCountry.setAdapter(countrySpinnerAdapter);
        spinnerCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Skips reselecting the same country, which would otherwise replace the language
                // list and lose the current language choice.
                if (i == lastCountryPosition) {
                    return;
                }
                lastCountryPosition = i;
                // A new country gets its own language list, and the first language is selected.
                CountryLanguageSpinnerAdapter countryLanguageSpinnerAdapter = new CountryLanguageSpinnerAdapter(context, countryLanguages.get(i).getLanguages(), true);
                spinnerLangauge.setAdapter(countryLanguageSpinnerAdapter);
                spinnerLangauge.setSelection(0);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }


    /**
     * Sends only the stored user id (default "0") to ask for a gender change; the gender shown on
     * screen is not changed here.
     */
    final void changeUserGender() {
        showDialog();
        Map<String, String> mApi = new HashMap<>();
        String savedUserID = new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userId, "0");
        mApi.put("userId", savedUserID);
        ApiInterface apiInterface = ApiClient.getClient(context).create(ApiInterface.class);
        Call<JsonObject> call = apiInterface.requestGenderChange(mApi);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                hideDialog();
                // An HTTP 401 resets the app and goes to login; any other HTTP code is handled
                // through the statusCode string in the body.
                if (response.code() != 401) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        String statusCode = jsonObject.getString("statusCode");
                        String message = jsonObject.getString("message");

                        // Codes 200, 400, 401 and 500 all show the server message; any other
                        // statusCode shows nothing.
                        if (statusCode.equals("200")) {

                            new DialogManager().showAlertDialog(context,
                                    context.getString(R.string.app_name), message);


                        } else if (statusCode.equals("400")) {
                            new DialogManager().showAlertDialog(context,
                                    context.getString(R.string.app_name), message);

                        } else if (statusCode.equals("401")) {
                            new DialogManager().showAlertDialog(context,
                                    context.getString(R.string.app_name), message);
                        } else if (statusCode.equals("500")) {

                            new DialogManager().showAlertDialog(context,
                                    context.getString(R.string.app_name), message);
                        }


                    } catch (Exception ex) {
                        // Reached when the body is null or lacks statusCode or message, since both
                        // are read with getString.
                        ex.printStackTrace();
                        new DialogManager().showAlertDialog(context,
                                context.getString(R.string.app_name), "Request failed, please try again");
                    }

                } else {
                    new Helper().resetApp(context);
                    Intent intent = new Intent(context, ActivityLogin.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A network failure only hides the loader and logs; the user sees no message.
                hideDialog();
                new Helper().printLogError(TAG, t.toString());

            }
        });
    }


    /**
     * Index 0 of the list sets Male and index 1 sets Female, the same text updateProfile maps to
     * "0" and "1".
     */
    private void genderSelect() {
        final String[] items = new String[]{"Male", "Female"};
        new MaterialAlertDialogBuilder(context).setTitle("Select gender").setItems(items, (dialog, which) -> {
            switch (which) {
                case 0:
                    edtGender.setText("Male");
                    break;
                case 1:
                    edtGender.setText("Female");

                    break;
            }
        }).show();
    }

    /**
     * Builds the request from the fields, the stored mobile and id (each defaulting to "0") and
     * the selected country and language.
     */
    private void updateProfile() {
        showDialog();
        Map mApi = new HashMap();
        mApi.put("bio", edtBio.getText().toString());
        mApi.put("fname", edtFirstName.getText().toString());
        mApi.put("lname", edtLastName.getText().toString());
        mApi.put("userEmail", edtEmail.getText().toString());
        mApi.put("userMobile", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userMobile, "0"));
        mApi.put("userGender", edtGender.getText().toString().equals("Male") ? "0" : "1");
        mApi.put("userId", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userId, "0"));
        // The spinner position is used as an index into countryLanguages, so both lists must be in
        // the same order.
        mApi.put("userRegion", countryLanguages.get(spinnerCountry.getSelectedItemPosition()).getAlpha2Code());
        DateFormat localDateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        DateFormat apiDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        String birthdayFormatted = "";
        Date localDateTimeParsed = null;
        try {
            // Turns "05-Mar-1990" into "05/03/1990"; if parsing fails the birthday stays "" and is
            // still sent.
            localDateTimeParsed = localDateFormat.parse(edtBirthday.getText().toString());
            birthdayFormatted = apiDateFormat.format(localDateTimeParsed);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        mApi.put("birthday", birthdayFormatted);
        // Language code comes from the selected country's list at the language spinner's position.
        mApi.put("language", countryLanguages.get(spinnerCountry.getSelectedItemPosition()).getLanguages().get(spinnerLangauge.getSelectedItemPosition()).getIso639_1());
        new Helper().printLog(TAG, "updateProfile: " + mApi);

        ApiInterface apiInterface = ApiClient.getClient(context).create(ApiInterface.class);
        Call<JsonObject> call = apiInterface.userEditProfileInfo(mApi);
        call.enqueue(new Callback<JsonObject>() {

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                hideDialog();
                if (response.code() != 401) {
                    try {
                        // As in changeUserGender, a null or malformed body lands in the catch and
                        // shows the saving-failed dialog.
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        String statusCode = jsonObject.getString("statusCode");
                        String message = jsonObject.getString("message");

                        if (statusCode.equals("200")) {
                            UserEditProfileInfoResponse response1 = new Gson().fromJson(response.body(), UserEditProfileInfoResponse.class);

                            // On success the chosen country and language are stored as the user's
                            // locale and language, read from the spinners the same way as in the
                            // request.
                            new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.userLocale, countryLanguages.get(spinnerCountry.getSelectedItemPosition()).getAlpha2Code());
                            new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.userLanguage, countryLanguages.get(spinnerCountry.getSelectedItemPosition()).getLanguages().get(spinnerLangauge.getSelectedItemPosition()).getIso639_1());

                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                            // The screen closes only on success; on other codes it stays open so
                            // the user can retry.
                            finish();
                        } else if (statusCode.equals("400")) {

                            new DialogManager().showAlertDialog(context,
                                    getString(R.string.app_name), message);
                        } else if (statusCode.equals("401")) {


                            new DialogManager().showAlertDialog(context,
                                    getString(R.string.app_name), message);

                        } else if (statusCode.equals("500")) {

                            new DialogManager().showAlertDialog(context,
                                    getString(R.string.app_name), message);
                        }


                    } catch (Exception ex) {
                        ex.printStackTrace();
                        new DialogManager().showAlertDialog(context,
                                getString(R.string.app_name), "Saving failed, please try again");
                    }

                } else {
                    new Helper().resetApp(context);
                    Intent intent = new Intent(context, ActivityLogin.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Like changeUserGender, a network failure gives no message to the user.
                hideDialog();
                new Helper().printLogError(TAG, t.toString());

            }
        });

    }

    /**
     * Skips showing when the activity is finishing or the loader is already up, so repeated calls
     * show it at most once.
     */
    private void showDialog() {
        if (!((Activity) context).isFinishing()) {
            if (!webServiceLoading.isShowing()) {
                webServiceLoading.show();
            }
        }
    }

    /**
     * Dismisses only while the activity is not finishing and the loader is showing.
     */
    private void hideDialog() {
        if (!((Activity) context).isFinishing()) {
            if (webServiceLoading.isShowing()) {
                webServiceLoading.dismiss();
            }
        }
    }

    /**
     * Matches the region code ignoring case; an unknown or null code falls back to index 0, the
     * first country in the list.
     */
    private int getCountryPositionByCode(String code) {
        for (int i = 0; i < countryLanguages.size(); i++) {
            if (countryLanguages.get(i).getAlpha2Code().equalsIgnoreCase(code)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Clears app state, closes every activity in this task and restarts from the splash screen.
     */
    @Override
    public void onAccountDelete() {
        new Helper().resetApp(context);
        ActivityCompat.finishAffinity(this);
        startActivity(new Intent(context, ActivitySplashScreen.class));
    }

    /**
     * Month is zero-based, as with Calendar.MONTH, so 2 gives March in the device's default
     * language.
     */
    String getMonthName(int month) {
        Calendar cal = Calendar.getInstance();  // creates calendar
        SimpleDateFormat sdf = new SimpleDateFormat("MMMM");
        cal.set(Calendar.MONTH, month);
        return (sdf.format(cal.getTime()));
    }

    /**
     * Stores the verified address in preferences and shows it in the email field so the next save
     * sends it.
     */
    @Override
    public void onEmailVerified(String email) {
        new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.userVerifiedEmail, email);
        edtEmail.setText(email);
        isEdited = true;
    }
}
