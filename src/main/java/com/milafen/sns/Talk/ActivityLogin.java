/*
 * Runs sign-in and onboarding on one screen that swaps between seven layouts through updateUI. A
 * Google or Facebook login becomes a Firebase user. Its refreshed ID token and uid go to the
 * backend in isRegistredById, and the reply decides whether the user is logged in, must verify a
 * phone, or must finish a profile. The phone is verified by SMS and linked to that same Firebase
 * user. Birthday, gender, language and email are then collected and posted by endUserSignup or
 * updateProfile. Saved replies lead through loadData and getAllGiftData to ActivityLanding, while
 * fields such as jwtGoogleToken and isMobileVerificationRequired carry state between the
 * asynchronous callbacks.
 */
package com.milafen.sns.Talk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milafen.sns.Talk.adapter.CountryLanguageSpinnerAdapter;
import com.milafen.sns.Talk.adapter.CountrySpinnerAdapter;
import com.milafen.sns.Talk.app.AppConfig;
import com.milafen.sns.Talk.dialogs.DialogTwoButton;
import com.milafen.sns.Talk.dialogs.DialogUpdateApp;
import com.milafen.sns.Talk.helper.DialogManager;
import com.milafen.sns.Talk.helper.Helper;
import com.milafen.sns.Talk.helper.SharedPreferenceHelper;
import com.milafen.sns.Talk.helper.onClickInterface.YesNoOnClick;
import com.milafen.sns.Talk.model.CountryLanguages;
import com.milafen.sns.Talk.util.ui.editText.BariolRegular;
import com.milafen.sns.Talk.util.ui.textView.BariolBold;
import com.milafen.sns.Talk.util.web.ApiClient;
import com.milafen.sns.Talk.util.web.ApiInterface;
import com.milafen.sns.Talk.util.web.WebServiceLoading;
import com.milafen.sns.Talk.util.web.response.EndUserSignUpResponse;
import com.milafen.sns.Talk.util.web.response.LoginResponseNew;
import com.milafen.sns.Talk.util.web.response.UserEditProfileInfoResponse;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.github.florent37.singledateandtimepicker.dialog.SingleDateAndTimePickerDialog;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.CornerFamily;
import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.crashlytics.CustomKeysAndValues;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.hbb20.CountryCodePicker;

import in.aabhasjindal.otptextview.OTPListener;
import in.aabhasjindal.otptextview.OtpTextView;

import io.michaelrocks.libphonenumber.android.NumberParseException;
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;
import io.michaelrocks.libphonenumber.android.Phonenumber;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Most server calls below handle replies the same way. HTTP 401 calls Helper().resetApp and
 * restarts this activity. Otherwise the body's statusCode string picks the branch: "400", "401"
 * and "500" show the server message as an alert, and any other value is ignored. isRegistredById
 * instead branches on the HTTP code itself.
 */
public class ActivityLogin extends AppCompatActivity {

    /**
     * Country list loaded from allcountries.json. It is disabled, so its selection changes only
     * through getCountryByCountryCode.
     */
    @BindView(R.id.spinner_country)
    Spinner spinnerCountry;
    /**
     * Lists the languages of the selected country. Its selected position indexes that country's
     * language list in getLanguageByDialingCode.
     */
    @BindView(R.id.spinner_langauge)
    Spinner spinnerLangauge;
    /**
     * The onboarding steps, one per layout. updateUI makes exactly the matching layout visible and
     * hides the other six.
     */
    enum UI_TYPES {
        SOCIAL_LOGIN,
        PHONE_NUMBER,
        OTP_CODE,
        BIRTHDAY,
        GENDER,
        LANGUAGE,
        EMAIL
    }

    /**
     * Supplies the dialing code that prefixes the typed number and drives the region, country and
     * language lookups.
     */
    @BindView(R.id.country_code_picker)
    CountryCodePicker countryCodePicker;
    /**
     * The six continue buttons start disabled in onCreate and change state only through
     * changeButtonState, which also swaps their background.
     */
    @BindView(R.id.btn_continue_code)
    ImageView btnContinueCode;
    @BindView(R.id.btn_verify_code)
    ImageView btnVerifyCode;
    @BindView(R.id.btn_coutinue_birthday)
    ImageView btnCoutinueBirthday;
    @BindView(R.id.btn_language_continue)
    ImageView btnLanguageContinue;
    @BindView(R.id.btn_gender_continue)
    ImageView btnGenderContinue;
    @BindView(R.id.btn_email_continue)
    ImageView btnEmailContinue;
    @BindView(R.id.btn_back_otp)
    ImageView btnBackOtp;
    /**
     * Six-digit SMS code entry. Reaching length 6 enables btnVerifyCode through the listener set
     * in otpValidation.
     */
    @BindView(R.id.otp_view)
    OtpTextView otpView;
    /**
     * Holds the national part only. Verification and every server call prepend the picker's
     * dialing code to it.
     */
    @BindView(R.id.edt_phone_number)
    BariolRegular edtPhoneNumber;
    @BindView(R.id.edt_email)
    BariolRegular edtEmail;
    @BindView(R.id.lyt_login)
    RelativeLayout lytLogin;
    @BindView(R.id.lyt_verification)
    LinearLayout lytVerification;
    @BindView(R.id.lyt_phone_number)
    LinearLayout lytPhoneNumber;
    @BindView(R.id.lyt_birthday)
    LinearLayout lytBirthday;
    @BindView(R.id.lyt_gender)
    LinearLayout lytGender;
    @BindView(R.id.lyt_language)
    LinearLayout lytLanguage;
    @BindView(R.id.lyt_email)
    LinearLayout lytEmail;
    /**
     * The three birthday boxes are prefilled with today's date and later show the picked day,
     * English month name and year. updateProfile rebuilds the birthday from their text.
     */
    @BindView(R.id.txtDate)
    com.milafen.sns.Talk.util.ui.textView.BariolRegular txtDate;
    @BindView(R.id.txt_month)
    com.milafen.sns.Talk.util.ui.textView.BariolRegular txtMonth;
    @BindView(R.id.txt_year)
    com.milafen.sns.Talk.util.ui.textView.BariolRegular txtYear;
    @BindView(R.id.txt_resend)
    com.milafen.sns.Talk.util.ui.textView.BariolRegular txtResend;
    @BindView(R.id.txt_resend_text)
    com.milafen.sns.Talk.util.ui.textView.BariolRegular txtResendText;
    @BindView(R.id.lyt_your_gender)
    RelativeLayout lytYourGender;
    @BindView(R.id.lyt_looking_gender)
    RelativeLayout lytLookingGender;
    @BindView(R.id.img_your_gender)
    ImageView imgYourGender;
    @BindView(R.id.img_looking_gender)
    ImageView imgLookingGender;
    @BindView(R.id.txt_skip)
    BariolBold txtSkip;
    @BindView(R.id.txt_next)
    BariolBold txtNext;
    @BindView(R.id.lyt_month)
    LinearLayout lytMonth;
    @BindView(R.id.lyt_date)
    LinearLayout lytDate;
    @BindView(R.id.lyt_year)
    LinearLayout lytYear;
    @BindView(R.id.txt_find)
    com.milafen.sns.Talk.util.ui.textView.BariolRegular txtFind;
    /**
     * Set only by the date picker. endUserSignup sends it as dd/MM/yyyy, or as an empty string
     * while it is still null.
     */
    Date birthday;
    String TAG = "SIGN_IN_TAG";
    @BindView(R.id.image_view)
    ShapeableImageView imageView;
    @BindView(R.id.txt_terms_web_view)
    BariolBold txtTermsWebView;
    @BindView(R.id.txt_privacy_web_view)
    BariolBold txtPrivacyWebView;
    @BindView(R.id.txt_terms)
    LinearLayout txtTerms;

    Context context;
    @BindView(R.id.img_facebook)
    LinearLayout imgFacebook;
    @BindView(R.id.img_google)
    LinearLayout imgGoogle;

    /**
     * Gender codes set by showGenderDialog: "0" for male, "1" for female. Both must be set to
     * enable continue, but only userGender is sent to the server.
     */
    String preferredGender, userGender;
    /**
     * Parsed once in getCountryLanguages and scanned linearly by every dialing-code lookup, so it
     * must be loaded before any step uses those lookups.
     */
    List<CountryLanguages> countryLanguages;

    /**
     * Progress dialog, shown and hidden only through showDialog and hideDialog.
     */
    WebServiceLoading webServiceLoading;
    GoogleSignInClient mGoogleSignInClient;
    /**
     * Firebase ID token saved by firebaseSignInSuccess, whichever provider was used.
     * isRegistredById, endUserSignup and updatePhoneNumberById send it as idToken. It stays empty
     * until that token task succeeds.
     */
    String jwtGoogleToken = "";
    /**
     * Request code that tags the Google sign-in intent so onActivityResult can tell its result
     * apart.
     */
    int RC_SIGN_IN = 100;
    private FirebaseAuth mAuth;
    /**
     * Picks the photo-size query that endUserSignup appends to the profile image URL.
     */
    boolean isGoogle = false;
    /**
     * Set when isRegistredById gets HTTP 403. While true, a confirmed phone goes to
     * updatePhoneNumberById, the email step calls updateProfile instead of endUserSignup, and
     * getAllGiftData does not leave the screen.
     */
    boolean isMobileVerificationRequired = false;
    /**
     * Account status kept by login or signUp when the phone still needs verifying.
     */
    int userStatus;
    /**
     * Used by endUserSignup to record its request and response parameters as non-fatal reports.
     */
    FirebaseCrashlytics crashlytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must run right after setContentView, before any bound view is touched.
        ButterKnife.bind(this);
        context = ActivityLogin.this;
        webServiceLoading = new WebServiceLoading(context);
        callbackManager = CallbackManager.Factory.create();
        crashlytics = FirebaseCrashlytics.getInstance();
        // Lets the picker choose a starting country on its own before the user changes it.
        countryCodePicker.setAutoDetectedCountry(true);
        // The flow always starts on the social-login layout.
        updateUI(UI_TYPES.SOCIAL_LOGIN);
        // Loads the country list here, before any step can look countries up.
        getCountryLanguages();
        // Rounds three corners to 50 and the bottom-right corner to 20.
        float radius = 50.0F;
        imageView.setShapeAppearanceModel(imageView
                .getShapeAppearanceModel()
                .toBuilder()
                .setTopRightCorner(CornerFamily.ROUNDED,radius)
                .setBottomLeftCorner(CornerFamily.ROUNDED,radius)
                .setTopLeftCorner(CornerFamily.ROUNDED,radius)
                .setBottomRightCorner(CornerFamily.ROUNDED,20.0F)
                .build());

        // Every continue button starts disabled, and each step's own check enables it.
        changeButtonState(btnContinueCode,false);
        changeButtonState(btnVerifyCode,false);
        changeButtonState(btnCoutinueBirthday,false);
        changeButtonState(btnLanguageContinue,false);
        changeButtonState(btnGenderContinue,false);
        changeButtonState(btnEmailContinue,false);

        // Opens the terms page in ActivityWebView, passing its URL and title as extras.
        txtTermsWebView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent webView = new Intent(context, ActivityWebView.class);
                webView.putExtra("url", AppConfig.termsURL);
                webView.putExtra("title", "Terms and Conditions");
                startActivity(webView);
            }
        });

        // Same as the terms link, but with the privacy URL and title.
        txtPrivacyWebView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent webView = new Intent(context, ActivityWebView.class);
                webView.putExtra("url", AppConfig.privacyURL);
                webView.putExtra("title", "Privacy Policy");
                startActivity(webView);
            }
        });

        // Starts Facebook login and attaches the phone-number watcher now, so it is active when
        // the phone step appears later. isGoogle is read only after the asynchronous login
        // returns, so setting it last is early enough.
        imgFacebook.setOnClickListener((view)->{
            showDialog();
            loginWithFacebook();
            validation(edtPhoneNumber, UI_TYPES.PHONE_NUMBER);
            isGoogle = false;
        });

        // Same as the Facebook button, but through the Google sign-in intent, and it marks the
        // login as Google for the photo URL.
        imgGoogle.setOnClickListener((view)->{
            showDialog();
            signIn();
            validation(edtPhoneNumber, UI_TYPES.PHONE_NUMBER);
            isGoogle = true;
        });

        // Registers the OTP listener, then decides whether an SMS is needed. The full number is
        // the dialing code plus the field text: "+44" and "7700900123" give "+447700900123". It is
        // compared exactly with the phone stored on the Firebase user.
        btnContinueCode.setOnClickListener((view)->{

              otpValidation();



            // An empty field only shows an alert and stops here.
            if(TextUtils.isEmpty(edtPhoneNumber.getText().toString())){
                new DialogManager().showAlertDialog(context, getString(R.string.app_name),"Enter mobile number");
            }else {
                String number = countryCodePicker.getSelectedCountryCodeWithPlus()+edtPhoneNumber.getText().toString();
                if(!TextUtils.isEmpty(mAuth.getCurrentUser().getPhoneNumber())){

                    // The Firebase user already has this number, so no SMS is sent: go straight to
                    // the server update or on to the birthday step.
                    if(mAuth.getCurrentUser().getPhoneNumber().equals(number)){
                        if(isMobileVerificationRequired){
                            updatePhoneNumberById(mAuth.getCurrentUser());
                        }else {
                            updateUI(UI_TYPES.BIRTHDAY);
                        }
                    }else {
                        // A different number: remove the phone provider from the Firebase user
                        // before verifying the new one. signInWithPhoneAuthCredential links the
                        // new credential to this same user.
                        mAuth.getCurrentUser().unlink(PhoneAuthProvider.PROVIDER_ID);
                        showDialog();
                        txtResendText.setText("Check your SMS messages, We've sent you the pin at "+number);
                        hideDialog();
                        phoneAuth(number);
                    }

                }else {
                    // The user has no phone number yet, so the same unlink-and-verify path runs.
                    mAuth.getCurrentUser().unlink(PhoneAuthProvider.PROVIDER_ID);
                    showDialog();
                    txtResendText.setText("Check your SMS messages, We've sent you the pin at "+number);
                    hideDialog();
                    phoneAuth(number);
                }
            }
        });

        btnVerifyCode.setOnClickListener((view)->{
            // Only a full six-digit code is checked against the stored verification id.
            if(otpView.getOTP().length()==6){
                showDialog();
                verifyCode(otpView.getOTP());
            }else {
               new DialogManager().showAlertDialog(context, getString(R.string.app_name),"Enter OTP");
            }

        });

        btnBackOtp.setOnClickListener((view)->{
            // Clears the typed code so returning to this step later starts empty.
            otpView.setOTP(null);
            updateUI(UI_TYPES.PHONE_NUMBER);


        });

        // This button is enabled only after a picked date passes the 18-year check in
        // dateTimePicker.
        btnCoutinueBirthday.setOnClickListener((view)->{
            updateUI(UI_TYPES.GENDER);
        });

        // Opening LANGUAGE also selects the country and its language list. The button is enabled
        // at once because the first language is preselected.
        btnGenderContinue.setOnClickListener((view)->{
            updateUI(UI_TYPES.LANGUAGE);
            changeButtonState(btnLanguageContinue,true);

        });

        btnLanguageContinue.setOnClickListener((view)->{
            // Attaches the email watcher, then enables the button at once so an email prefilled
            // from the Firebase account can be sent unedited. Later edits re-check the address.
            updateUI(UI_TYPES.EMAIL);
            validation(edtEmail, UI_TYPES.EMAIL);
            changeButtonState(btnEmailContinue,true);
        });

        // Skip submits the same way as continue, with whatever the email field holds. An account
        // flagged by HTTP 403 is updated and the flag cleared; otherwise a new account is created.
        txtSkip.setOnClickListener((view)->{
            if(isMobileVerificationRequired){
                updateProfile();
                isMobileVerificationRequired=false;
            }else {
                endUserSignup(isGoogle);
            }

        });

        btnEmailContinue.setOnClickListener((view)->{
            if(isMobileVerificationRequired){
                updateProfile();
                isMobileVerificationRequired=false;
            }else {
                endUserSignup(isGoogle);
            }
        });

        int leftColor = getResources().getColor(R.color.button_gradient_left);
        int rightColor = getResources().getColor(R.color.button_gradient_right);
        // Gradient text for the skip and resend labels
        Shader mTextShader = new LinearGradient(0, 0, 60,20, new int[]{leftColor, rightColor}, new float[]{0, 1}, Shader.TileMode.CLAMP);
        // The shader runs from (0,0) to (60,20) in text pixels. CLAMP keeps the end colours beyond
        // that box, so longer text still shows the right colour.
        txtSkip.getPaint().setShader(mTextShader);
        txtResend.getPaint().setShader(mTextShader);

        // Assigned after the listeners above are set. That is still in time, because none of them
        // can run before onCreate returns.
        mAuth = FirebaseAuth.getInstance();

        // Configure Google Sign In
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();

        // The requestIdToken option above is what makes account.getIdToken() available for the
        // Firebase credential in onActivityResult.
        mGoogleSignInClient = GoogleSignIn.getClient(context, gso);

        // Tapping any of the three birthday boxes opens the same picker.
        lytDate.setOnClickListener((view->{
            dateTimePicker();
        }));

        lytMonth.setOnClickListener((view->{
            dateTimePicker();
        }));

        lytYear.setOnClickListener((view->{
            dateTimePicker();
        }));

        // The same dialog serves both gender boxes; the boolean says which field it fills.
        lytYourGender.setOnClickListener((view->{
            showGenderDialog("Your gender",true);
        }));

        lytLookingGender.setOnClickListener((view->{
            showGenderDialog("Looking for",false);
        }));

        // Reuses mCallbacks and mResendToken from the last phoneAuth run, so resending needs a
        // code to have been requested first.
        txtResend.setOnClickListener((view)->{
                // Asks again for the number currently in the field, with the saved resend token.
                PhoneAuthProvider.getInstance().verifyPhoneNumber(countryCodePicker.getSelectedCountryCodeWithPlus()+edtPhoneNumber.getText().toString(), 60, TimeUnit.SECONDS, ActivityLogin.this, mCallbacks, mResendToken);
        });


        // Both gender icons start deselected until a choice is made.
        imgYourGender.setImageResource(R.drawable.male_deselected);
        imgLookingGender.setImageResource(R.drawable.male_deselected);

        // Prefills the birthday boxes so they never show blank.
        setCurrentDateToBirthday();

        // Subscribes this device to the FCM topic "talk".
        FirebaseMessaging.getInstance().subscribeToTopic("talk");
    }

    /**
     * Signs out of the Google client first so the account chooser appears instead of silently
     * reusing the last account. The result returns through onActivityResult with RC_SIGN_IN.
     */
    private void signIn() {
        mGoogleSignInClient.signOut();
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded first so the Facebook SDK can deliver its login result to the callback
        // registered in loginWithFacebook.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == this.RC_SIGN_IN) {
            // getResult throws ApiException for a cancelled or failed sign-in, and the catch then
            // only hides the progress dialog.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // Google Sign In was successful, authenticate with Firebase
                GoogleSignInAccount account = task.getResult(ApiException.class);
                new Helper().printLog(TAG, "firebaseAuthWithGoogle:" + account.getId());
                firebaseAuthWithGoogle(account.getIdToken());
            } catch (ApiException e) {
                // Google Sign In failed, update UI appropriately
                new Helper().printLogW(TAG, "Google sign in failed", e);
                hideDialog();
            }
        }
    }

    /**
     * Turns the Google ID token into a Firebase credential, with no access token needed, and signs
     * in. Success continues in firebaseSignInSuccess; failure shows the Firebase message as a
     * toast.
     */
    private void firebaseAuthWithGoogle(String idToken) {
        AuthCredential credential = GoogleAuthProvider.getCredential(idToken, null);
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // Sign in success, update UI with the signed-in user's information
                            new Helper().printLog(TAG, "signInWithCredential:success");
                            FirebaseUser user = mAuth.getCurrentUser();
                            firebaseSignInSuccess(user);
                        } else {
                            // If sign in fails, display a message to the user.
                            new Helper().printLogW(TAG, "signInWithCredential:failure", task.getException());
                            Toast.makeText(context, task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                            hideDialog();
                        }
                    }
                });
    }


    /**
     * Forces a fresh Firebase ID token, keeps it in jwtGoogleToken for the backend, then asks
     * isRegistredById about this uid. The email field is prefilled when the account has an email.
     * If the token task fails nothing further runs, and the social-login layout stays.
     */
    void firebaseSignInSuccess(FirebaseUser currentUser) {
        hideDialog();
        currentUser.getIdToken(true)
                .addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    public void onComplete(@NonNull Task<GetTokenResult> task) {
                        if (task.isSuccessful()) {
                            String idToken = task.getResult().getToken();
                            jwtGoogleToken = idToken;
                            new Helper().printLog(TAG, "onComplete: id token received");
                            isRegistredById(currentUser.getUid());
                            if(!TextUtils.isEmpty(currentUser.getEmail())){
                                edtEmail.setText(currentUser.getEmail());
                            }
                        }
                    }
                });
    }

    /**
     * Set by phoneAuth and reused by the resend link and verifyCode. mVerificationId and
     * mResendToken are filled only once onCodeSent runs.
     */
    PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks;
    PhoneAuthProvider.ForceResendingToken mResendToken;
    String mVerificationId;

    /**
     * Starts SMS verification of a full number, with a 60-second timeout bound to this activity.
     * onCodeSent stores the id and resend token and opens the OTP step. Instant or auto-retrieved
     * verification skips that step and links the credential directly.
     */
    void phoneAuth(String mobileNumber) {

        mCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

            @Override
            public void onVerificationCompleted(PhoneAuthCredential credential) {
                // This callback will be invoked in two situations:
                // 1 - Instant verification. In some cases the phone number can be instantly
                //     verified without needing to send or enter a verification code.
                // 2 - Auto-retrieval. On some devices Google Play services can automatically
                //     detect the incoming verification SMS and perform verification without
                //     user action.
                new Helper().printLog(TAG, "onVerificationCompleted:" + credential);
                hideDialog();
                signInWithPhoneAuthCredential(credential);
            }

            @Override
            public void onVerificationFailed(FirebaseException e) {

                new Helper().printLogW(TAG, "onVerificationFailed", e);
                hideDialog();
                // An invalid request only closes the progress dialog. Too many requests offers to
                // clear both fields and return to the phone step.
                if (e instanceof FirebaseAuthInvalidCredentialsException) {
                    // Invalid request
                } else if (e instanceof FirebaseTooManyRequestsException) {

                    new MaterialAlertDialogBuilder(context)
                            .setTitle(getResources().getString(R.string.app_name))
                            .setMessage("You have sent too many OTP codes. Please try again later.")
                            .setPositiveButton("Change phone", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    otpView.setOTP(null);
                                    edtPhoneNumber.setText(null);
                                    updateUI(UI_TYPES.PHONE_NUMBER);
                                    dialog.dismiss();
                                }
                            })
                            .show();


                }
            }

            @Override
            public void onCodeSent(String verificationId,
                                   PhoneAuthProvider.ForceResendingToken token) {
                // The SMS verification code has been sent to the provided phone number, we
                // now need to ask the user to enter the code and then construct a credential
                // by combining the code with a verification ID.
                new Helper().printLog(TAG, "onCodeSent:" + verificationId);

                // Save verification ID and resending token so we can use them later
                mVerificationId = verificationId;
                mResendToken = token;
                hideDialog();
                updateUI(UI_TYPES.OTP_CODE);
            }
        };


        PhoneAuthProvider.getInstance().verifyPhoneNumber(mobileNumber, 60, TimeUnit.SECONDS,this, mCallbacks);
    }

    /**
     * Builds the credential from the id saved in onCodeSent and the six typed digits.
     */
    void verifyCode(String code){
        PhoneAuthCredential credential = PhoneAuthProvider.getCredential(mVerificationId, code);
        signInWithPhoneAuthCredential(credential);
    }

    /**
     * Links the phone credential to the already signed-in social user rather than signing in, so
     * one Firebase account holds both. Success continues as in btnContinueCode: the server update
     * when flagged, the birthday step otherwise. A wrong code shows "Invalid code."; a number
     * owned by another Firebase account offers a change-phone dialog.
     */
    private void signInWithPhoneAuthCredential(PhoneAuthCredential credential) {
        mAuth.getCurrentUser().linkWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            new Helper().printLog(TAG, "signInWithCredential:success");
                            hideDialog();

                            // The user comes from the link result and is passed on for its uid.
                            FirebaseUser user = task.getResult().getUser();

                            if(isMobileVerificationRequired){
                                updatePhoneNumberById(user);
                            }else {
                                updateUI(UI_TYPES.BIRTHDAY);
                            }

                        } else {
                            hideDialog();
                            // Sign in failed, display a message and update the UI
                            new Helper().printLogW(TAG, "signInWithCredential:failure", task.getException());
                            new Helper().printLog(TAG, "onComplete: "+task.getException().getMessage());
                            if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                                // The verification code entered was invalid
                                new DialogManager().showAlertDialog(context, getString(R.string.app_name),"Invalid code.");
                            }

                            new Helper().printLog(TAG, "onComplete: "+ task.getException().getClass());
                            if(task.getException() instanceof FirebaseAuthUserCollisionException){
                                new MaterialAlertDialogBuilder(context)
                                        .setTitle(getResources().getString(R.string.app_name))
                                        .setMessage("Phone number associated with another account.")
                                        .setPositiveButton("Change phone", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                otpView.setOTP(null);
                                                edtPhoneNumber.setText(null);
                                                updateUI(UI_TYPES.PHONE_NUMBER);
                                                dialog.dismiss();
                                            }
                                        })
                                        .show();

                            }

                        }
                    }
                });
    }

    /**
     * Asks the server whether an account exists for an email. Statuses "200" plus "success" log
     * in, and "NO_DATA" opens the phone step. Platform "1", the stored push token and the device
     * time zone go with the request.
     */
    private void isRegistredByEmail(String email) {
        showDialog();
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("platform", "1");
        params.put("pushToken", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.notificationToken, ""));
        params.put("timezone", TimeZone.getDefault().getID());

        Call<JsonObject> call = ApiClient.getClient(context).create(ApiInterface.class).isRegistredByEmail(params);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                hideDialog();
                if (response.code() != 401) {
                    try {
                        // Reads the raw body. A reply with no body throws here, and the error is
                        // only printed.
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        String statusCode = jsonObject.getString("statusCode");
                        String message = jsonObject.getString("message");
                        String status = jsonObject.getString("status");
                        if (statusCode.equals("200")) {
                            if (status.equals("success")) {
                                login(response);
                            }else {
                                if(status.equals("NO_DATA")){
                                    updateUI(UI_TYPES.PHONE_NUMBER);
                                }

                            }
                        } else if (statusCode.equals("400")) {
                            new DialogManager().showAlertDialog(context, getString(R.string.app_name), message);
                        } else if (statusCode.equals("401")) {
                            new DialogManager().showAlertDialog(context, getString(R.string.app_name), message);
                        } else if (statusCode.equals("500")) {
                            new DialogManager().showAlertDialog(context, getString(R.string.app_name), message);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    new Helper().resetApp(context);
                    Intent mainIntent = new Intent(context, ActivityLogin.class);
                    startActivity(mainIntent);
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
     * Looks up the account by Firebase uid, sending the fresh ID token. HTTP 200 with a data
     * object means a known user and goes to login. A data array means no account, so the phone
     * step opens prefilled from Firebase. HTTP 403 marks a known account that must verify its
     * phone. 400, 401 and 500 show the errorBody message or a default.
     */
    private void isRegistredById(String id) {
        showDialog();
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("platform", "1");
        params.put("pushToken", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.notificationToken, ""));
        params.put("idToken",jwtGoogleToken);
        params.put("timezone", TimeZone.getDefault().getID());

        Call<JsonObject> call = ApiClient.getClient(context).create(ApiInterface.class).isRegistredById(params);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                hideDialog();
                if (response.code() == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        if(jsonObject.get("data")instanceof JSONObject){
                            login(response);
                        }else if(jsonObject.get("data")instanceof JSONArray){
                            try {
                                FirebaseUser currentUser = mAuth.getCurrentUser();
                                PhoneNumberUtil phoneUtil = PhoneNumberUtil.createInstance(context);
                                // Parses the E.164 Firebase number with no default region.
                                // "+447700900123" gives country code 44 and national number
                                // 7700900123, which refill the picker and the field. A user
                                // without a phone makes parse throw; the catch only logs.
                                Phonenumber.PhoneNumber number = phoneUtil.parse(currentUser.getPhoneNumber(), "");
                                int countryCode = number.getCountryCode();
                                long nationalNumber = number.getNationalNumber();

                                // Set number
                                countryCodePicker.setCountryForPhoneCode(countryCode);
                                edtPhoneNumber.setText(nationalNumber+"");

                                updateUI(UI_TYPES.PHONE_NUMBER);

                            }catch (Exception exception){
                                new Helper().printLog(TAG,exception.getMessage());
                            }
                            // Runs even after a parse failure, so a new user always reaches the
                            // phone step.
                            updateUI(UI_TYPES.PHONE_NUMBER);
                        }

                    } catch (Exception ex) {
                       new DialogManager().showAlertDialog(context, getString(R.string.app_name),"Something went wrong");
                    }
                } else if (response.code() == 403) {
                    // Set before the phone step opens, so later steps take the existing-account
                    // path.
                    isMobileVerificationRequired = true;
                    try {
                        FirebaseUser currentUser = mAuth.getCurrentUser();
                        PhoneNumberUtil phoneUtil = PhoneNumberUtil.createInstance(context);
                        Phonenumber.PhoneNumber number = phoneUtil.parse(currentUser.getPhoneNumber(), "");
                        int countryCode = number.getCountryCode();
                        long nationalNumber = number.getNationalNumber();

                        // Set number
                        countryCodePicker.setCountryForPhoneCode(countryCode);
                        edtPhoneNumber.setText(nationalNumber+"");

                        updateUI(UI_TYPES.PHONE_NUMBER);

                    }catch (Exception exception){
                        new Helper().printLog(TAG,exception.getMessage());
                    }
                    updateUI(UI_TYPES.PHONE_NUMBER);
                } else if (response.code() == 400) {
                    String message = "Something went wrong";
                    try {
                        // Error statuses carry their JSON in errorBody. If it cannot be read or
                        // lacks "message", the default text stays.
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        message = jsonObject.getString("message");
                    } catch (Exception ex) {

                    }
                    new DialogManager().showAlertDialog(context, getString(R.string.app_name), message);
                } else if (response.code() == 401) {
                    String message = "Something went wrong";
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        message = jsonObject.getString("message");
                    } catch (Exception ex) {

                    }
                    new DialogManager().showAlertDialog(context, getString(R.string.app_name), message);
                } else if (response.code() == 500) {
                    String message = "Something went wrong";
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        message = jsonObject.getString("message");
                    } catch (Exception ex) {

                    }
                    new DialogManager().showAlertDialog(context, getString(R.string.app_name), message);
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
     * Fetches account settings for the stored userId (default "0") and copies each field into
     * shared preferences, marking the user as logged in. A missing key, or a userLikesCount or
     * priority that is not numeric, throws and shows "Something went wrong".
     */
    private void loadData(int userStatus) {
        showDialog();
        Map<String, String> params = new HashMap<>();
        params.put("userId", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userId, "0"));
        Call<JsonObject> call = ApiClient.getClient(context).create(ApiInterface.class).loadData(params);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                hideDialog();
                if (response.code() != 401) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        String statusCode = jsonObject.getString("statusCode");
                        JSONObject data = jsonObject.getJSONObject("data");
                        String message = jsonObject.getString("message");
                        if (statusCode.equals("200")) {

                            String chargePerPreferredCall = data.getString("charge_per_preferred_call");
                            String chargePerDefaultCall = data.getString("charge_per_defult_call");
                            String totalCoinsAmount = data.getString("totalCoinsAmount");
                            String minimum_coin_amount_for_preferred_call = data.getString("minimum_coin_amount_for_preferred_call");
                            String minimum_coin_amount_for_default_call = data.getString("minimum_coin_amount_for_default_call");
                            String assetsVersion = data.getString("assetsVersion");
                            String appVersion = data.getString("appVersionA");
                            String minimum_coin_amount_redeem = data.getString("minimum_coin_amount_redeem");
                            String max_coin_amount_redeem = data.getString("max_coin_amount_redeem");
                            String userGender = data.getString("userGender");
                            String refferal_coin_amount = data.getString("refferal_coin_amount");
                            String video_ad_coin_amount = data.getString("video_ad_coin_amount");
                            String directCallCharge = data.getString("directCallCharge");
                            String mini_coin_amount_reserve = data.getString("mini_coin_amount_reserve");
                            String priority = data.getString("priority");
                            String userLikesCount = data.getString("userLikesCount");
                            new SharedPreferenceHelper().setSharedPreferenceInt(context, AppConfig.userLikesCount, Integer.parseInt(userLikesCount));

                            JSONArray blockedUsersIds = data.getJSONArray("blockUserId");
                            // Both block lists are stored as their JSON array text.
                            new SharedPreferenceHelper().setSharedPreferenceString(context , AppConfig.blockedUsersArray ,blockedUsersIds.toString());

                            JSONArray blockedByUserIds = data.getJSONArray("blockByUserId");
                            new SharedPreferenceHelper().setSharedPreferenceString(context , AppConfig.blockByUserIdArray ,blockedByUserIds.toString());


                            new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.chargePerPreferredCall, chargePerPreferredCall);
                            new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.refferalCoinAmount, refferal_coin_amount);
                            new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.videoAdCoinAmount, video_ad_coin_amount);
                            new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.directCallCharge, directCallCharge);
                            new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.chargePerDefaultCall, chargePerDefaultCall);
                            new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.minimumCoinAmountForPreferredCall, minimum_coin_amount_for_preferred_call);
                            new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.minimumCoinAmountForDefaultCall, minimum_coin_amount_for_default_call);
                            new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.totalCoinsAmount, totalCoinsAmount);
                            new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.assetsVersion, assetsVersion);
                            new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.minimumCoinAmountRedeem, minimum_coin_amount_redeem);
                            new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.mini_coin_amount_reserve, mini_coin_amount_reserve);
                            new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.maxCoinAmountRedeem, max_coin_amount_redeem);
                            new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.userGender, userGender);
                            new SharedPreferenceHelper().setSharedPreferenceInt(context, AppConfig.userPriority, Integer.parseInt(priority));
                            new SharedPreferenceHelper().setSharedPreferenceBoolean(context, AppConfig.isLoggedIn, true);
                            String status = data.getString("status");
                            new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.userStatus, status);

                            // When appVersionA is at most 15750 it goes straight to
                            // getAllGiftData. A higher value first shows an update dialog, whose
                            // "no" continues the same way. The userStatus passed in, not the
                            // status stored above, later decides navigation.
                            if (Integer.parseInt(appVersion) <=15750) {
                                getAllGiftData(userStatus);
                            } else {
                                new DialogUpdateApp(context, new YesNoOnClick() {
                                    @Override
                                    public void yes() {
                                        updateApplication();
                                    }

                                    @Override
                                    public void no() {
                                        getAllGiftData(userStatus);
                                    }
                                }).show();
                            }

                        } else if (statusCode.equals("400")) {
                            new DialogManager().showAlertDialog(context, getString(R.string.app_name), message);
                        } else if (statusCode.equals("401")) {
                            new DialogManager().showAlertDialog(context, getString(R.string.app_name), message);
                        } else if (statusCode.equals("500")) {
                            new DialogManager().showAlertDialog(context, getString(R.string.app_name), message);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        new DialogManager().showAlertDialog(context, getString(R.string.app_name), "Something went wrong");
                    }
                } else {
                    new Helper().resetApp(context);
                    Intent mainIntent = new Intent(context, ActivityLogin.class);
                    startActivity(mainIntent);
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

    void updateApplication() {
        try {
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getApplicationContext().getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            viewInBrowser(context, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        }
    }

    /**
     * Starts the view intent only when some activity resolves it; otherwise nothing happens.
     */
    public static void viewInBrowser(Context context, String url) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Downloads gift and sticker data and stores the whole reply body as text under
     * stickerAndGifts. It leaves the screen only when isMobileVerificationRequired is false, so a
     * flagged account stays for the remaining steps.
     */
    private void getAllGiftData(int userStatus) {
        showDialog();
        HashMap<String, String> params = new HashMap<String, String>();
        Call<JsonObject> call = ApiClient.getClient(context).create(ApiInterface.class).getAllGiftData(params);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                hideDialog();
                if (response.code() != 401) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        String statusCode = jsonObject.getString("statusCode");
                        String message = jsonObject.getString("message");
                        if (statusCode.equals("200")) {
                            new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.stickerAndGifts, response.body().toString());
                            if (!isMobileVerificationRequired) {
                                startNextActivity(userStatus);
                            }

                        } else if (statusCode.equals("400")) {
                            new DialogManager().showAlertDialog(context, getString(R.string.app_name), message);
                        } else if (statusCode.equals("401")) {
                            new DialogManager().showAlertDialog(context, getString(R.string.app_name), message);
                        } else if (statusCode.equals("500")) {
                            new DialogManager().showAlertDialog(context, getString(R.string.app_name), message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    new Helper().resetApp(context);
                    Intent mainIntent = new Intent(context, ActivityLogin.class);
                    startActivity(mainIntent);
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
     * Creates the backend account from the Firebase user and the collected answers. These are the
     * uid, the first and last names split from the display name, the full phone number, the region
     * and language from the dialing code, gender, birthday and email. "success" goes through
     * login, and "NO_DATA" returns to the phone step.
     */
    private void endUserSignup(boolean isGoogle) {
        showDialog();
        Map<String, String> params = new HashMap<>();
        params.put("userId", mAuth.getCurrentUser().getUid());
        params.put("fname", new Helper().getFirstName(mAuth.getCurrentUser().getDisplayName()));
        params.put("lname", new Helper().getLastName(mAuth.getCurrentUser().getDisplayName()));
        params.put("pushToken", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.notificationToken, ""));
        params.put("platform", "1");
        params.put("userMobile", countryCodePicker.getSelectedCountryCodeWithPlus()+edtPhoneNumber.getText().toString());
        // Dialing code "1" gives "US". The value is empty when that country is missing from the
        // list.
        params.put("userRegion", getCountryCodeByDialingCode(countryCodePicker.getSelectedCountryCode()));
        params.put("language", getLanguageByDialingCode(countryCodePicker.getSelectedCountryCode()));
        params.put("userGender", userGender);

        @SuppressLint("SimpleDateFormat") DateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        // Day and month are zero-padded to two digits and the year is written in full. The value
        // is empty when the picker was never used.
        params.put("birthday", birthday != null ? outputFormat.format(birthday) : "");
        // Size query appended to the provider photo URL: sz=500 for Google, height=500 otherwise.
        if(isGoogle){
            params.put("userImage", mAuth.getCurrentUser().getPhotoUrl() +"?sz=500" );
        }else {
            params.put("userImage", mAuth.getCurrentUser().getPhotoUrl() +"?height=500" );
        }

        params.put("userEmail", edtEmail.getText().toString());
        params.put("timezone", TimeZone.getDefault().getID());
        params.put("idToken",jwtGoogleToken);

        // The ID token is kept out of the crash reports
        Map<String, String> loggedParams = new HashMap<>(params);
        // The copy is taken before the removal, so the request itself still carries idToken.
        loggedParams.remove("idToken");
        CustomKeysAndValues keysAndValues = new CustomKeysAndValues.Builder()
                .putString("parameter", new Gson().toJson(loggedParams))
                .build();
        crashlytics.setCustomKeys(keysAndValues);
        // Recorded as a non-fatal exception so the parameters appear in Crashlytics even when
        // nothing crashes. The response is recorded the same way, with its HTTP code and message.
        crashlytics.recordException(new RuntimeException("SignUp  API request"));
        Call<JsonObject> call = ApiClient.getClient(context).create(ApiInterface.class).endUserSignup(params);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                hideDialog();
                CustomKeysAndValues keysAndValues = new CustomKeysAndValues.Builder()
                        .putString("parameter", new Gson().toJson(loggedParams))
                        .putInt("cody", response.code())
                        .putString("response",response.message())
                        .build();
                crashlytics.setCustomKeys(keysAndValues);
                crashlytics.recordException(new RuntimeException("SignUp  API response"));
                if (response.code() != 401) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        String statusCode = jsonObject.getString("statusCode");
                        String message = jsonObject.getString("message");
                        String  status= jsonObject.getString("status");
                        if (statusCode.equals("200")) {
                            if(status.equals("success")){
                                login(response);
                            }else {
                                if(status.equals("NO_DATA")){
                                    updateUI(UI_TYPES.PHONE_NUMBER);
                                }

                            }
                        } else if (statusCode.equals("400")) {
                            new DialogManager().showAlertDialog(context, getString(R.string.app_name), message);
                        } else if (statusCode.equals("401")) {
                            new DialogManager().showAlertDialog(context, getString(R.string.app_name), message);
                        } else if (statusCode.equals("500")) {
                            new DialogManager().showAlertDialog(context, getString(R.string.app_name), message);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    new Helper().resetApp(context);
                    Intent mainIntent = new Intent(context, ActivityLogin.class);
                    startActivity(mainIntent);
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
     * Used for an existing account flagged by HTTP 403. Sends the collected answers under the
     * stored userId with bio cleared. On "200" it stores the returned profile through
     * updateUserProfile.
     */
    private void updateProfile() {
        showDialog();
        Map<String, String> params = new HashMap<>();
        params.put("bio", "");
        params.put("fname", new Helper().getFirstName(mAuth.getCurrentUser().getDisplayName()));
        params.put("lname", new Helper().getLastName(mAuth.getCurrentUser().getDisplayName()));
        params.put("userEmail", edtEmail.getText().toString());
        params.put("userMobile",countryCodePicker.getSelectedCountryCodeWithPlus()+edtPhoneNumber.getText().toString());
        params.put("userGender", userGender);
        params.put("userId", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userId, "0"));
        params.put("userRegion", getCountryCodeByDialingCode(countryCodePicker.getSelectedCountryCode()));

        // Joins the three boxes, so "05", "March" and the year become "05-March-<year>". MMM
        // parsing accepts full English month names, and the result is sent as "05/03/<year>". A
        // month text that is not an English name makes parse throw, and birthday is sent empty.
        String dayMonthYear = txtDate.getText().toString()+"-"+txtMonth.getText().toString()+"-"+txtYear.getText().toString();

        DateFormat outputDate = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        DateFormat inputDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);

        String dateTime = "";
        try {
            dateTime = outputDate.format(inputDate.parse(dayMonthYear));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        params.put("birthday", dateTime);
        params.put("language", getLanguageByDialingCode(countryCodePicker.getSelectedCountryCode()));
        new Helper().printLog(TAG,"updateProfile: "+params);
        Call<JsonObject> call = ApiClient.getClient(context).create(ApiInterface.class).userEditProfileInfo(params);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                hideDialog();
                if (response.code() != 401) {
                    try {
                        // Falls back to errorBody when the body is null, so error statuses still
                        // yield a message.
                        JSONObject jsonObject = new JSONObject(response.body() != null ? response.body().toString() : response.errorBody().string());
                        String statusCode = jsonObject.getString("statusCode");
                        String message = jsonObject.getString("message");
                        if (statusCode.equals("200")) {
                            // The typed profile is parsed from the same body for
                            // updateUserProfile.
                            final UserEditProfileInfoResponse userEditProfileInfoResponse = new Gson().fromJson(response.body(), UserEditProfileInfoResponse.class);

                            updateUserProfile(userEditProfileInfoResponse);

                        } else if (statusCode.equals("400")) {
                            new DialogManager().showAlertDialog(context, getString(R.string.app_name), message);
                        } else if (statusCode.equals("401")) {
                            new DialogManager().showAlertDialog(context, getString(R.string.app_name), message);
                        } else if (statusCode.equals("500")) {
                            new DialogManager().showAlertDialog(context, getString(R.string.app_name), message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    new Helper().resetApp(context);
                    Intent mainIntent = new Intent(context, ActivityLogin.class);
                    startActivity(mainIntent);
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
     * Saves the verified full number for the stored userId. On "200" it opens the birthday step
     * and re-runs isRegistredById. If that leads through login to getAllGiftData, the still-true
     * flag keeps this screen open.
     */
    private void updatePhoneNumberById(FirebaseUser currentUser) {
        showDialog();
        Map<String, String> params = new HashMap<>();
        params.put("userId", new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userId, "0"));
        params.put("userMobile", countryCodePicker.getSelectedCountryCodeWithPlus()+edtPhoneNumber.getText().toString());
        params.put("idToken",jwtGoogleToken);
        Call<JsonObject> call = ApiClient.getClient(context).create(ApiInterface.class).updatePhoneNumberById(params);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                hideDialog();
                if (response.code() != 401) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        String statusCode = jsonObject.getString("statusCode");
                        String message = jsonObject.getString("message");
                        // Read only to require the key; if "status" is missing, getString throws
                        // and no branch runs.
                        jsonObject.getString("status");
                        if (statusCode.equals("200")) {
                            updateUI(UI_TYPES.BIRTHDAY);
                            isRegistredById(currentUser.getUid());

                        } else if (statusCode.equals("400")) {
                            new DialogManager().showAlertDialog(context, getString(R.string.app_name), message);
                        } else if (statusCode.equals("401")) {
                            new DialogManager().showAlertDialog(context, getString(R.string.app_name), message);
                        } else if (statusCode.equals("500")) {
                            new DialogManager().showAlertDialog(context, getString(R.string.app_name), message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    new Helper().resetApp(context);
                    Intent mainIntent = new Intent(context, ActivityLogin.class);
                    startActivity(mainIntent);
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
     * -1 is the blocked status. Any other value opens ActivityLanding and finishes this screen.
     */
    void startNextActivity(int userStatus) {
        if (userStatus != -1) {
            Intent mainActivity = new Intent(context, ActivityLanding.class);
            startActivity(mainActivity);
            finish();
        } else {
            new DialogManager().showAlertDialog(context, getString(R.string.app_name), "Your account has been blocked. Please contact support");
        }
    }

    /**
     * Copies the login reply's user fields into shared preferences, including the JWT under
     * AppConfig.token, and records whether an email exists. A phoneVerified value of "0" sends the
     * user to the phone step and keeps the status. Any other value continues to loadData with the
     * status as an int.
     */
    void login(Response<JsonObject> response){
        final LoginResponseNew loginResponse = new Gson().fromJson(response.body(), LoginResponseNew.class);
        new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.userId, loginResponse.getData().getId());
        new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.userFirstName, loginResponse.getData().getFname());
        new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.userLastName, loginResponse.getData().getLname());
        new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.userImage, loginResponse.getData().getUserImage());
        new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.userEmail, loginResponse.getData().getUserEmail());
        new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.referralCode, loginResponse.getData().getRefferal_code());
        new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.userMobile, loginResponse.getData().getUserMobile());
        new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.token, loginResponse.getData().getJWToken());
        new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.userLocale, loginResponse.getData().getUserRegion());
        new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.userStatus, loginResponse.getData().getStatus());
        new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.birthday, loginResponse.getData().getBirthday());
        new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.userWallpaper, loginResponse.getData().getWallpaper());
        new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.userLanguage, loginResponse.getData().getLanguage());
        if(TextUtils.isEmpty(loginResponse.getData().getUserEmail())){
         new SharedPreferenceHelper().setSharedPreferenceBoolean(context,AppConfig.isEmailExist,false);
        }else {
            new SharedPreferenceHelper().setSharedPreferenceBoolean(context,AppConfig.isEmailExist,true);
        }
        if (loginResponse.getData().getPhoneVerified().equals("0")) {
            updateUI(UI_TYPES.PHONE_NUMBER);
            userStatus = Integer.parseInt(loginResponse.getData().getStatus());
        } else {
            loadData(Integer.parseInt(loginResponse.getData().getStatus()));
        }
    }

    /**
     * Same as login but reads the first element of a data list, and it stores no wallpaper.
     */
    void signUp(Response<JsonObject> response){
        final EndUserSignUpResponse endUserSignUpResponse = new Gson().fromJson(response.body(), EndUserSignUpResponse.class);
        new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.userId, endUserSignUpResponse.getData().get(0).getId());
        new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.userFirstName, endUserSignUpResponse.getData().get(0).getFname());
        new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.userLastName, endUserSignUpResponse.getData().get(0).getLname());
        new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.userImage, endUserSignUpResponse.getData().get(0).getUserImage());
        new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.userEmail, endUserSignUpResponse.getData().get(0).getUserEmail());
        new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.referralCode, endUserSignUpResponse.getData().get(0).getRefferal_code());
        new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.userMobile, endUserSignUpResponse.getData().get(0).getUserMobile());
        new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.token, endUserSignUpResponse.getData().get(0).getJWToken());
        new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.userLocale, endUserSignUpResponse.getData().get(0).getUserRegion());
        new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.userStatus, endUserSignUpResponse.getData().get(0).getStatus());
        new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.birthday, endUserSignUpResponse.getData().get(0).getBirthday());
        new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.userLanguage, endUserSignUpResponse.getData().get(0).getLanguage());
        if(TextUtils.isEmpty(endUserSignUpResponse.getData().get(0).getUserEmail())){
            new SharedPreferenceHelper().setSharedPreferenceBoolean(context,AppConfig.isEmailExist,false);
        }else {
            new SharedPreferenceHelper().setSharedPreferenceBoolean(context,AppConfig.isEmailExist,true);
        }
        if (endUserSignUpResponse.getData().get(0).getPhoneVerified().equals("0")) {
            updateUI(UI_TYPES.PHONE_NUMBER);
            userStatus = Integer.parseInt(endUserSignUpResponse.getData().get(0).getStatus());
        } else {
            loadData(Integer.parseInt(endUserSignUpResponse.getData().get(0).getStatus()));
        }
    }

    /**
     * Stores the first element of the edited profile and goes straight to loadData. The JWT and
     * the email flag stay as saved earlier.
     */
    void updateUserProfile(UserEditProfileInfoResponse userEditProfileInfoResponse){
        new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.userId, userEditProfileInfoResponse.getData().get(0).getUserId());
        new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.userFirstName, userEditProfileInfoResponse.getData().get(0).getFname());
        new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.userLastName, userEditProfileInfoResponse.getData().get(0).getLname());
        new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.userImage,userEditProfileInfoResponse .getData().get(0).getUserImage());
        new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.userEmail, userEditProfileInfoResponse.getData().get(0).getUserEmail());
        new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.referralCode, userEditProfileInfoResponse.getData().get(0).getRefferal_code());
        new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.userMobile, userEditProfileInfoResponse.getData().get(0).getUserMobile());
        new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.userLocale, userEditProfileInfoResponse.getData().get(0).getUserRegion());
        new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.userStatus, userEditProfileInfoResponse.getData().get(0).getStatus());
        new SharedPreferenceHelper().setSharedPreferenceString(context, AppConfig.birthday, userEditProfileInfoResponse.getData().get(0).getBirthday());
        loadData(Integer.parseInt(userEditProfileInfoResponse.getData().get(0).getStatus()));
    }




    /**
     * Skipped while the activity is finishing, because a dialog cannot be shown on a closing
     * window. The isShowing check stops repeated calls from stacking.
     */
    private void showDialog() {
        if (!((Activity) context).isFinishing()) {
            if (!webServiceLoading.isShowing())
                webServiceLoading.show();
        }
    }

    /**
     * Same finishing guard as showDialog. Dismiss is called only when the dialog is showing.
     */
    private void hideDialog() {
        if (!((Activity) context).isFinishing()) {
            if (webServiceLoading.isShowing())
                webServiceLoading.dismiss();
        }
    }

    /**
     * Besides switching layouts, LANGUAGE also selects the country for the current dialing code.
     */
    void updateUI(UI_TYPES ui_types) {

        switch (ui_types) {
            case SOCIAL_LOGIN:
                lytLogin.setVisibility(View.VISIBLE);
                lytVerification.setVisibility(View.GONE);
                lytPhoneNumber.setVisibility(View.GONE);
                lytBirthday.setVisibility(View.GONE);
                lytGender.setVisibility(View.GONE);
                lytLanguage.setVisibility(View.GONE);
                lytEmail.setVisibility(View.GONE);
                break;
            case PHONE_NUMBER:
                lytLogin.setVisibility(View.GONE);
                lytVerification.setVisibility(View.GONE);
                lytPhoneNumber.setVisibility(View.VISIBLE);
                lytBirthday.setVisibility(View.GONE);
                lytGender.setVisibility(View.GONE);
                lytLanguage.setVisibility(View.GONE);
                lytEmail.setVisibility(View.GONE);
                break;
            case OTP_CODE:
                lytLogin.setVisibility(View.GONE);
                lytVerification.setVisibility(View.VISIBLE);
                lytPhoneNumber.setVisibility(View.GONE);
                lytBirthday.setVisibility(View.GONE);
                lytGender.setVisibility(View.GONE);
                lytLanguage.setVisibility(View.GONE);
                lytEmail.setVisibility(View.GONE);
                break;
            case BIRTHDAY:
                lytLogin.setVisibility(View.GONE);
                lytVerification.setVisibility(View.GONE);
                lytPhoneNumber.setVisibility(View.GONE);
                lytBirthday.setVisibility(View.VISIBLE);
                lytGender.setVisibility(View.GONE);
                lytLanguage.setVisibility(View.GONE);
                lytEmail.setVisibility(View.GONE);
                break;
            case GENDER:
                lytLogin.setVisibility(View.GONE);
                lytVerification.setVisibility(View.GONE);
                lytPhoneNumber.setVisibility(View.GONE);
                lytBirthday.setVisibility(View.GONE);
                lytGender.setVisibility(View.VISIBLE);
                lytLanguage.setVisibility(View.GONE);
                lytEmail.setVisibility(View.GONE);
                break;
            case LANGUAGE:
                getCountryByCountryCode(countryCodePicker.getSelectedCountryCode());
                lytLogin.setVisibility(View.GONE);
                lytVerification.setVisibility(View.GONE);
                lytPhoneNumber.setVisibility(View.GONE);
                lytBirthday.setVisibility(View.GONE);
                lytGender.setVisibility(View.GONE);
                lytLanguage.setVisibility(View.VISIBLE);
                lytEmail.setVisibility(View.GONE);
                break;
            case EMAIL:
                lytLogin.setVisibility(View.GONE);
                lytVerification.setVisibility(View.GONE);
                lytPhoneNumber.setVisibility(View.GONE);
                lytBirthday.setVisibility(View.GONE);
                lytGender.setVisibility(View.GONE);
                lytLanguage.setVisibility(View.GONE);
                lytEmail.setVisibility(View.VISIBLE);
                break;

        }
    }

    /**
     * Parses allcountries.json into countryLanguages and fills the disabled country spinner. Every
     * selection, including programmatic ones, rebuilds the language spinner for that country and
     * preselects its first language.
     */
    void getCountryLanguages() {
        Type userAllCountriesAndLanguage = new TypeToken<ArrayList<CountryLanguages>>() {
        }.getType();
        countryLanguages = new Gson().fromJson(Helper.jsonFileRead(context, "allcountries.json"), userAllCountriesAndLanguage);

        spinnerCountry.setEnabled(false);
        spinnerCountry.setClickable(false);

        CountrySpinnerAdapter countrySpinnerAdapter = new CountrySpinnerAdapter(context,countryLanguages);

        spinnerCountry.setAdapter(countrySpinnerAdapter);
        spinnerCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                CountryLanguageSpinnerAdapter languageSpinnerAdapter = new CountryLanguageSpinnerAdapter(context,countryLanguages.get(position).getLanguages(),false);
                spinnerLangauge.setAdapter(languageSpinnerAdapter);
                spinnerLangauge.setSelection(0);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Selects the list entry whose alpha-2 code matches the main region of the dialing code, and
     * loads that country's languages. With no match both spinners stay as they were.
     */
    void getCountryByCountryCode(String countryCode) {
        String region = getRegionByDialingCode(countryCode);
        for (int i = 0; i < countryLanguages.size(); i++) {
           // The country is the one libphonenumber names for the calling code, so a code shared
           // by several countries (+1, +7, +44, +61, +212...) gives its main one.
           if(countryLanguages.get(i).getAlpha2Code().equals(region)){

               spinnerCountry.setSelection(i);

               CountryLanguageSpinnerAdapter languageSpinnerAdapter = new CountryLanguageSpinnerAdapter(context,countryLanguages.get(i).getLanguages(),false);
               spinnerLangauge.setAdapter(languageSpinnerAdapter);
               spinnerLangauge.setSelection(0);

           }

        }
    }

    /**
     * Returns the matching entry's alpha-2 code, which equals the region itself once found.
     */
    String getCountryCodeByDialingCode(String countryCode) {
        // Stays empty when the code's main country is not in the list.
        String countryAlpha2Code =  "";
        String region = getRegionByDialingCode(countryCode);
        for (int i = 0; i < countryLanguages.size(); i++) {
            if(countryLanguages.get(i).getAlpha2Code().equals(region)){
                countryAlpha2Code = countryLanguages.get(i).getAlpha2Code();
            }

        }
        return countryAlpha2Code;
    }
    /**
     * The main country of a calling code, e.g. "212" gives "MA" rather than "EH", "ZZ" for none.
     */
    String getRegionByDialingCode(String countryCode) {
        // Integer.parseInt throws on an empty or non-numeric code.
        return PhoneNumberUtil.createInstance(context).getRegionCodeForCountryCode(Integer.parseInt(countryCode));
    }

    /**
     * Applies the language spinner's selected position to the matching country's list. It
     * therefore relies on the spinner holding that same country, as set when the LANGUAGE step
     * opened. The result is an ISO 639-1 code such as "en".
     */
    String getLanguageByDialingCode(String countryCode) {
        // Defaults to "en" when the selected dialing code's main country is not in the list.
        String code =  "en";
        String region = getRegionByDialingCode(countryCode);
        for (int i = 0; i < countryLanguages.size(); i++) {
            if(countryLanguages.get(i).getAlpha2Code().equals(region)){
                code = countryLanguages.get(i).getLanguages().get(spinnerLangauge.getSelectedItemPosition()).getIso639_1();
            }

        }
        return code;
    }

    /**
     * Enabled buttons show ic_continue; disabled ones show the unselected drawable and also ignore
     * clicks.
     */
    void changeButtonState(ImageView imageView, boolean enable){
        if(enable){
            imageView.setBackgroundResource(R.drawable.ic_continue);
            imageView.setEnabled(true);
            imageView.setClickable(true);
        }else {
            imageView.setBackgroundResource(R.drawable.ic_continue_unselected);
            imageView.setEnabled(false);
            imageView.setClickable(false);
        }
    }

    /**
     * Adds a TextWatcher that re-checks the field for the given step on every edit. The phone text
     * is parsed with the picker's ISO region as default, so the national digits alone are enough.
     * Continue is enabled only for a number libphonenumber deems valid there; a parse error
     * disables it.
     */
    void validation(BariolRegular bariolRegular, UI_TYPES ui_types) {
        bariolRegular.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                switch (ui_types) {
                    case PHONE_NUMBER:
                        PhoneNumberUtil phoneUtil = PhoneNumberUtil.createInstance(context);
                        try
                        {
                            Phonenumber.PhoneNumber phoneNumber = phoneUtil.parse(edtPhoneNumber.getText().toString(), countryCodePicker.getSelectedCountryNameCode());
                            if (!phoneUtil.isValidNumber(phoneNumber))
                            {

                                changeButtonState(btnContinueCode,false);
                            }else {
                               changeButtonState(btnContinueCode,true);
                            }
                        }
                        catch (NumberParseException ex)
                        {
                            System.err.println("NumberParseException was thrown: " + ex.toString());
                            changeButtonState(btnContinueCode,false);
                        }
                        break;
                    case EMAIL:
                        // The email button follows Helper.isValidEmail on each edit.
                        if(new Helper().isValidEmail(edtEmail.getText().toString())) {
                            changeButtonState(btnEmailContinue,true);
                        }else {
                            changeButtonState(btnEmailContinue,false);
                        }
                        break;
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Focuses the code field. The verify button is enabled exactly while six digits are present.
     */
    void otpValidation() {

        otpView.requestFocusOTP();
        otpView.setOtpListener(new OTPListener() {
            @Override
            public void onInteractionListener() {
                if (otpView.getOTP().length() == 6) {
                    changeButtonState(btnVerifyCode,true);
                } else {
                    changeButtonState(btnVerifyCode,false);
                }
            }

            @Override
            public void onOTPComplete(String otp) {
                new Helper().printLog(TAG,"onOTPComplete: "+otp);
            }
        });

    }

    /**
     * Bottom sheet showing only day, month and year wheels. A picked date is stored in birthday,
     * shown in the three boxes and checked for age 18. Below that age, continue is disabled and an
     * alert appears.
     */
    void dateTimePicker(){
        new SingleDateAndTimePickerDialog.Builder(context)
                .bottomSheet()
                .curved()
                .displayMinutes(false)
                .displayHours(false)
                .displayDays(false)
                .displayMonth(true)
                .displayYears(true)
                .displayDaysOfMonth(true)
                .displayListener(new SingleDateAndTimePickerDialog.DisplayListener() {
                    @Override
                    public void onDisplayed(SingleDateAndTimePicker picker) {
                    }
                })
                .listener(new SingleDateAndTimePickerDialog.Listener() {
                    @Override
                    public void onDateSelected(Date date) {

                        // Joda copy of the picked date, used only for the age check.
                        DateTime birthday = new DateTime(date);

                        ActivityLogin.this.birthday = date;
                        Calendar calendar = new GregorianCalendar();
                        calendar.setTime(date);
                        int year = calendar.get(Calendar.YEAR);
                        int month = calendar.get(Calendar.MONTH);
                        int day = calendar.get(Calendar.DAY_OF_MONTH);
                        // Show the picked date
                        txtDate.setText(String.valueOf(day));
                        txtMonth.setText(getMonthName(month));
                        txtYear.setText(String.valueOf(year));

                        if(isUser18Older(birthday,18)){
                            changeButtonState(btnCoutinueBirthday,true);
                        }else {
                            changeButtonState(btnCoutinueBirthday,false);
                            new DialogManager().showAlertDialog(context, getString(R.string.app_name),"Age must be +18");
                        }
                    }
                })
                .display();
    }

    /**
     * True when bDate is on or before today minus targetAge years. A birth date exactly targetAge
     * years ago gives 0 days and passes; one day later gives -1 and fails.
     */
    public static boolean isUser18Older(DateTime bDate, int targetAge) {
        return Days.daysBetween(bDate, new DateTime().minusYears(targetAge)).getDays() >= 0;
    }

    /**
     * Calendar months are 0-based, so 0 gives "January" and 11 gives "December", always in
     * English.
     */
    String getMonthName(int month){
        Calendar cal = Calendar.getInstance();
        @SuppressLint("SimpleDateFormat") SimpleDateFormat month_date = new SimpleDateFormat("MMMM",Locale.ENGLISH);
        cal.set(Calendar.MONTH, month);
        String month_name = month_date.format(cal.getTime());
        return month_name;
    }

    /**
     * Index 0 (Male) stores "0" and index 1 (Female) stores "1", into userGender or
     * preferredGender depending on isOwnGender, and updates that box's icon.
     */
    void showGenderDialog(String title, boolean isOwnGender){
        final CharSequence[] items = {"Male", "Female"};
        new MaterialAlertDialogBuilder(context)
                .setTitle(title)
                .setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The 'which' argument contains the index position
                        // of the selected item
                        switch (which){
                            case 0:
                                if(isOwnGender) {
                                    userGender = "0";
                                    imgYourGender.setImageResource(R.drawable.ic_male_selected);
                                    setGenderButton();
                                }else {
                                    preferredGender = "0";
                                    imgLookingGender.setImageResource(R.drawable.ic_male_selected);
                                    setGenderButton();
                                }
                                break;

                            case 1:
                                if(isOwnGender) {
                                    userGender = "1";
                                    imgYourGender.setImageResource(R.drawable.ic_female_selected);
                                    setGenderButton();
                                }else {
                                    preferredGender = "1";
                                    imgLookingGender.setImageResource(R.drawable.ic_female_selected);
                                    setGenderButton();
                                }
                                break;

                        }
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Continue stays disabled until both genders have been chosen.
     */
    void setGenderButton(){
        if(TextUtils.isEmpty(userGender) || TextUtils.isEmpty(preferredGender)){
            changeButtonState(btnGenderContinue,false);
        }else {
            changeButtonState(btnGenderContinue,true);
        }
    }

    /**
     * Asks before leaving. Only the right-hand "Quit" button runs the normal back action; "No"
     * just closes the dialog.
     */
    @Override
    public void onBackPressed() {
        new DialogTwoButton(context, getResources().getString(R.string.app_name),
                "If you quit the app, changes won't be saved."
                , "No", "Quit", new DialogTwoButton.DialogTwoButtonInterface() {
            @Override
            public void rightButton() {
                ActivityLogin.super.onBackPressed();
            }

            @Override
            public void leftButton() {

            }
        }).show();
    }

    /**
     * Created in onCreate and fed by onActivityResult. It routes Facebook results to the callback
     * registered in loginWithFacebook.
     */
    CallbackManager callbackManager;

    /**
     * Logs out of any earlier Facebook session so the login flow runs again, and requests
     * public_profile and email. Success hands the access token to handleFacebookAccessToken;
     * cancel or error shows a toast and hides the progress dialog.
     */
    public void loginWithFacebook() {

        List<String> permissionNeeds = Arrays.asList("public_profile", "email");
        LoginManager.getInstance().logOut();
        LoginManager.getInstance().logInWithReadPermissions(this, permissionNeeds);

        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {

                new Helper().printLog("Success","Login");
                handleFacebookAccessToken(loginResult.getAccessToken());

            }

            @Override
            public void onCancel() {
                Toast.makeText(context, "Login Cancel", Toast.LENGTH_LONG).show();
                hideDialog();
            }

            @Override
            public void onError(FacebookException exception) {
                Toast.makeText(context, exception.getMessage(), Toast.LENGTH_LONG).show();
                hideDialog();
            }
        });
    }

    /**
     * Turns the Facebook token into a Firebase credential. Success continues through
     * firebaseSignInSuccess as with Google. Failure shows a toast and a non-cancelable dialog with
     * the Firebase message.
     */
    private void handleFacebookAccessToken(AccessToken token) {

        AuthCredential credential = FacebookAuthProvider.getCredential(token.getToken());
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // Sign in success, update UI with the signed-in user's information
                            FirebaseUser user = mAuth.getCurrentUser();
                            firebaseSignInSuccess(user);
                        } else {
                            // If sign in fails, display a message to the user.
                            Toast.makeText(context, "Authentication failed.",
                                    Toast.LENGTH_SHORT).show();

                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                            alertDialog.setTitle("Facebook login error");
                            alertDialog.setMessage("Error : " + task.getException().getMessage());
                            alertDialog.setCancelable(false);
                            alertDialog.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            alertDialog.show();

                            hideDialog();
                        }
                    }
                });
    }

    /**
     * Fills the boxes with today's date in the device's default locale. The birthday field stays
     * null until the picker is used, so continue remains disabled.
     */
    void setCurrentDateToBirthday(){
        SimpleDateFormat dateFormatdate = new SimpleDateFormat("dd");
        SimpleDateFormat dateFormatmonth = new SimpleDateFormat("MMMM");
        SimpleDateFormat dateFormatyear = new SimpleDateFormat("yyyy");
        Date currentDate = new Date();
        txtDate.setText(dateFormatdate.format(currentDate));
        txtMonth.setText(dateFormatmonth.format(currentDate));
        txtYear.setText(dateFormatyear.format(currentDate));
    }
}
