/*
 * Lets a user pick a gender and a country and sends both to the profile-edit web service.
 * Countries come from the countries.json file, parsed with Gson and shown in a horizontal carousel
 * that starts at the entry matching the device locale's country. Gender stays null until one of
 * the two gender images is tapped. Next shows a gender prompt while gender is empty; otherwise it
 * shows a confirm dialog whose yes callback calls updateProfile with the centred country's code. A
 * 200 reply leads to the landing screen or the email screen, depending on a stored flag, while an
 * HTTP 401 reply resets the app and returns to login.
 */
package com.milafen.sns.Talk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.azoft.carousellayoutmanager.CarouselLayoutManager;
import com.azoft.carousellayoutmanager.CarouselZoomPostLayoutListener;
import com.azoft.carousellayoutmanager.CenterScrollListener;
import com.milafen.sns.Talk.adapter.CountriesAdapter;
import com.milafen.sns.Talk.app.AppConfig;
import com.milafen.sns.Talk.dialogs.DialogConfirmGenderCountry;
import com.milafen.sns.Talk.dialogs.DialogSelectGender;
import com.milafen.sns.Talk.helper.DialogManager;
import com.milafen.sns.Talk.helper.Helper;
import com.milafen.sns.Talk.helper.SharedPreferenceHelper;
import com.milafen.sns.Talk.helper.onClickInterface.YesNoOnClick;
import com.milafen.sns.Talk.model.Country;
import com.milafen.sns.Talk.util.ui.segment.SegmentedButtonGroup;
import com.milafen.sns.Talk.util.ui.textView.AdamCgPro;
import com.milafen.sns.Talk.util.ui.textView.BariolBold;
import com.milafen.sns.Talk.util.web.ApiClient;
import com.milafen.sns.Talk.util.web.ApiInterface;
import com.milafen.sns.Talk.util.web.WebServiceLoading;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityUpdateCountry extends AppCompatActivity {
    String TAG = ActivityUpdateCountry.class.getSimpleName();
    Context context;
    CarouselLayoutManager layoutManager;
    /**
     * Set to "0" by the male image's click handler and "1" by the female image's; null until
     * either is tapped, which the Next handler checks with TextUtils.isEmpty.
     */
    String gender;
    CountriesAdapter countriesAdapter;
    /**
     * Filled by recyclerView before getCurrentLocalePosition reads it, so recyclerView must run
     * first.
     */
    Country countries;

    /* Webservice progress dialog */
    WebServiceLoading webServiceLoading;


    @BindView(R.id.txt_title)
    BariolBold txtTitle;

    @BindView(R.id.segment_gender)
    SegmentedButtonGroup segmentGender;

    @BindView(R.id.ry_countries)
    RecyclerView ryCountries;

    @BindView(R.id.btn_next)
    AdamCgPro btnNext;

    @BindView(R.id.btn_skip)
    AdamCgPro btnSkip;
    @BindView(R.id.btn_male)
    ImageView btnMale;
    @BindView(R.id.btn_female)
    ImageView btnFemale;

    @BindView(R.id.txt_male)
    BariolBold txtMale;
    @BindView(R.id.txt_female)
    BariolBold txtFemale;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_country);
        ButterKnife.bind(this);
        /*
         * Initializing context
         * */
        context = this;

        /*
         * Initialize progress bar
         * */
        webServiceLoading = new WebServiceLoading(context);

        // Creates countriesAdapter and layoutManager, which the Next handler below reads, so it
        // has to run before any click can arrive.
        recyclerView();


        /* Click event on Next button */
        btnNext.setOnClickListener(view -> {
            // No gender image tapped yet, so a gender prompt is shown and nothing is sent.
            if (TextUtils.isEmpty(gender)) {
                new DialogSelectGender(context).show();
            } else {

                // The code shown in the dialog is read now; the yes callback reads the centre
                // position again when tapped rather than reusing this value.
                DialogConfirmGenderCountry dialogConfirmGenderCountry = new DialogConfirmGenderCountry(context,
                        gender,
                        countriesAdapter.getData().getCountries().get(layoutManager.getCenterItemPosition()).getCode(),

                        new YesNoOnClick() {
                            @Override
                            public void yes() {


                                updateProfile(countriesAdapter.getData().getCountries().get(layoutManager.getCenterItemPosition()).getCode());
                            }

                            @Override
                            public void no() {

                            }
                        });

                dialogConfirmGenderCountry.show();


            }


        });

        /* Click event on Skip button */
        btnSkip.setOnClickListener(view -> {
            // Skip sends neither gender nor country; finish removes this screen so Back from login
            // does not return here.
            startActivity(new Intent(context, ActivityLogin.class));
            finish();
        });


        btnMale.setOnClickListener(v -> {
            // Mirrors the female handler so only one label is at full opacity and only one icon
            // shows as selected.
            txtFemale.setAlpha(0.5f);
            txtMale.setAlpha(1f);
            gender = "0";
            // The getDrawable overload that takes a theme exists from API 21; older devices use
            // the single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                btnMale.setImageDrawable(getResources().getDrawable(R.drawable.ic_male_select, getApplicationContext().getTheme()));
                btnFemale.setImageDrawable(getResources().getDrawable(R.drawable.ic_female_deselect, getApplicationContext().getTheme()));
            } else {
                btnMale.setImageDrawable(getResources().getDrawable(R.drawable.ic_male_select));
                btnFemale.setImageDrawable(getResources().getDrawable(R.drawable.ic_female_deselect));
            }

        });


        btnFemale.setOnClickListener(v -> {
            txtMale.setAlpha(0.5f);
            txtFemale.setAlpha(1f);
            gender = "1";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                btnFemale.setImageDrawable(getResources().getDrawable(R.drawable.ic_female_select, getApplicationContext().getTheme()));
                btnMale.setImageDrawable(getResources().getDrawable(R.drawable.ic_male_deselect, getApplicationContext().getTheme()));
            } else {
                btnFemale.setImageDrawable(getResources().getDrawable(R.drawable.ic_female_select));
                btnMale.setImageDrawable(getResources().getDrawable(R.drawable.ic_male_deselect));
            }

        });

    }

    private void recyclerView() {

        // Helper.jsonFileRead supplies the file text and Gson maps it onto Country, whose
        // getCountries list backs both the adapter and the locale lookup.
        countries = new Gson().fromJson(Helper.jsonFileRead(context, "countries.json"), Country.class);


        countriesAdapter = new CountriesAdapter(context, countries);

        layoutManager = new CarouselLayoutManager(CarouselLayoutManager.HORIZONTAL, false);
        // Three items visible at a time; the zoom listener scales items around the centre and
        // CenterScrollListener settles a scroll on one centred item, which is the item
        // getCenterItemPosition reports to Next.
        layoutManager.setMaxVisibleItems(3);
        layoutManager.setPostLayoutListener(new CarouselZoomPostLayoutListener());

        ryCountries.setLayoutManager(layoutManager);
        ryCountries.setHasFixedSize(false);
        ryCountries.setAdapter(countriesAdapter);
        ryCountries.addOnScrollListener(new CenterScrollListener());
        layoutManager.getCenterItemPosition();

        // Starts the carousel at the device's country; for example a default locale of en_GB
        // scrolls to the first entry whose code equals "GB", ignoring case.
        layoutManager.scrollToPosition(getCurrentLocalePosition());

    }

    /**
     * Linear scan for the first country code equal, ignoring case, to the default locale's
     * country; falls back to index 0, the first entry, when nothing matches.
     */
    private int getCurrentLocalePosition() {
        for (int i = 0; i < countries.getCountries().size(); i++) {
            if (countries.getCountries().get(i).getCode().equalsIgnoreCase(Locale.getDefault().getCountry())) {
                return i;
            }
        }
        return 0;
    }


    /*
     * call webservice to update country and gender
     * */
    final void updateProfile(String userLocale) {
        // Both onResponse and onFailure hide this dialog again.
        showDialog();

        // Any profile value not found in shared preferences is sent as the default "0".
        Map<String, String> userEditMap = new HashMap<>();
        userEditMap.put("userId", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userId, "0"));
        userEditMap.put("userRegion", userLocale);
        userEditMap.put("userGender", gender);
        userEditMap.put("fname", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userFirstName, "0"));
        userEditMap.put("lname", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userLastName, "0"));
        userEditMap.put("userEmail", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userEmail, "0"));
        userEditMap.put("userMobile", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userMobile, "0"));

        // Gender and locale are stored locally before the request goes out, so they stay saved
        // even when the call fails or returns an error status.
        new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.userGender, gender);
        new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.userLocale, userLocale);


        ApiInterface apiInterface = ApiClient.getClient(context).create(ApiInterface.class);
        Call<JsonObject> userRegInfoCall = apiInterface.userEditProfileInfo(userEditMap);

        userRegInfoCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                hideDialog();

                // An HTTP 401 skips body parsing and ends the session below; any other HTTP code
                // reads statusCode and message from the JSON body, or from the error body when the
                // body is null.
                if (response.code() != 401) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body() != null ? response.body().toString() : response.errorBody().string());
                        String statusCode = jsonObject.getString("statusCode");
                        String message = jsonObject.getString("message");
                        Intent intent = null;
                        // The statusCode field in the JSON, not the HTTP code, picks the outcome;
                        // values other than 200, 400, 401 and 500 leave the user on this screen
                        // with no message.
                        if (statusCode.equals("200")) {


                            // A false isEmailExist sends the user to ActivityUpdateEmail, which
                            // sets the flag to true once its own update succeeds.
                            if (new SharedPreferenceHelper().getSharedPreferenceBoolean(context, AppConfig.isEmailExist, false)) {
                                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                                intent = new Intent(context, ActivityLanding.class);
                                startActivity(intent);
                                finish();
                            } else {
                                intent = new Intent(context, ActivityUpdateEmail.class);
                                startActivity(intent);
                                finish();
                            }


                        } else if (statusCode.equals("400")) {
                            new DialogManager().showAlertDialog(context, getString(R.string.app_name), message);
                        } else if (statusCode.equals("401")) {
                            new DialogManager().showAlertDialog(context, getString(R.string.app_name), message);
                        } else if (statusCode.equals("500")) {
                            new DialogManager().showAlertDialog(context, getString(R.string.app_name), message);
                        }
                    } catch (Exception e) {
                        // Malformed JSON or a missing statusCode or message key ends here with
                        // only a stack trace; the loading dialog is already hidden.
                        e.printStackTrace();
                    }
                } else {
                    // Clears app state through Helper.resetApp and restarts at login, finishing
                    // this screen.
                    new Helper().resetApp(context);
                    Intent intent = new Intent(context, ActivityLogin.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                hideDialog();
                // Network or conversion failures are only logged; the user stays here and can
                // press Next again.
                new Helper().printLogError(TAG, t.toString());
            }
        });
    }

    /* Show custom progress dialog */
    private void showDialog() {
        // Skips showing when the activity is finishing or the dialog is already up; context is
        // this activity, so the cast holds.
        if (!(((Activity) context).isFinishing()) && !webServiceLoading.isShowing()) {

            webServiceLoading.show();
        }
    }

    /* Hide custom progress dialog */
    private void hideDialog() {
        // Dismisses only a dialog that is showing, on an activity that is not finishing.
        if (!(((Activity) context).isFinishing()) && webServiceLoading.isShowing()) {
            webServiceLoading.dismiss();
        }
    }

}
