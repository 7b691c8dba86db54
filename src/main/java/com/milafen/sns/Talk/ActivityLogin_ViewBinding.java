/*
 * Binds forty-one views of ActivityLogin by id and nulls them all again on unbind. Among them are
 * two spinners, a country code picker, an OTP input and two edit texts. The constructor must run
 * after the activity's content view exists, and unbind can run only once.
 */
package com.milafen.sns.Talk;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milafen.sns.Talk.util.ui.textView.BariolBold;
import com.milafen.sns.Talk.util.ui.textView.BariolRegular;
import com.google.android.material.imageview.ShapeableImageView;
import com.hbb20.CountryCodePicker;

import in.aabhasjindal.otptextview.OtpTextView;

public class ActivityLogin_ViewBinding implements Unbinder {
  private ActivityLogin target;

  /**
   * The decor view is searched, so this works only once setContentView has inflated the screen.
   */
  public ActivityLogin_ViewBinding(ActivityLogin target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityLogin_ViewBinding(ActivityLogin target, View source) {
    this.target = target;

    // Each lookup is required and typed: a missing id or a view of another class throws an
    // exception that quotes the field description given here.
    target.lytDate = Utils.findRequiredViewAsType(source, R.id.lyt_date, "field 'lytDate'", LinearLayout.class);
    target.lytMonth = Utils.findRequiredViewAsType(source, R.id.lyt_month, "field 'lytMonth'", LinearLayout.class);
    target.lytYear = Utils.findRequiredViewAsType(source, R.id.lyt_year, "field 'lytYear'", LinearLayout.class);
    // txtDate is found by R.id.txtDate while its siblings use underscored ids. Every id must match
    // the layout exactly as written, as with spinner_langauge and btn_coutinue_birthday below.
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", BariolRegular.class);
    target.txtMonth = Utils.findRequiredViewAsType(source, R.id.txt_month, "field 'txtMonth'", BariolRegular.class);
    target.txtYear = Utils.findRequiredViewAsType(source, R.id.txt_year, "field 'txtYear'", BariolRegular.class);
    target.btnLanguageContinue = Utils.findRequiredViewAsType(source, R.id.btn_language_continue, "field 'btnLanguageContinue'", ImageView.class);
    target.txtSkip = Utils.findRequiredViewAsType(source, R.id.txt_skip, "field 'txtSkip'", BariolBold.class);
    target.btnEmailContinue = Utils.findRequiredViewAsType(source, R.id.btn_email_continue, "field 'btnEmailContinue'", ImageView.class);
    target.imgYourGender = Utils.findRequiredViewAsType(source, R.id.img_your_gender, "field 'imgYourGender'", ImageView.class);
    target.lytYourGender = Utils.findRequiredViewAsType(source, R.id.lyt_your_gender, "field 'lytYourGender'", RelativeLayout.class);
    target.imgLookingGender = Utils.findRequiredViewAsType(source, R.id.img_looking_gender, "field 'imgLookingGender'", ImageView.class);
    target.lytLookingGender = Utils.findRequiredViewAsType(source, R.id.lyt_looking_gender, "field 'lytLookingGender'", RelativeLayout.class);
    target.btnGenderContinue = Utils.findRequiredViewAsType(source, R.id.btn_gender_continue, "field 'btnGenderContinue'", ImageView.class);
    // imgFacebook and imgGoogle are bound as LinearLayout, so the layout elements under these ids
    // must be LinearLayouts; the requested class, not the field name, decides what the layout must
    // contain.
    target.imgFacebook = Utils.findRequiredViewAsType(source, R.id.img_facebook, "field 'imgFacebook'", LinearLayout.class);
    target.imgGoogle = Utils.findRequiredViewAsType(source, R.id.img_google, "field 'imgGoogle'", LinearLayout.class);
    target.lytLogin = Utils.findRequiredViewAsType(source, R.id.lyt_login, "field 'lytLogin'", RelativeLayout.class);
    target.lytPhoneNumber = Utils.findRequiredViewAsType(source, R.id.lyt_phone_number, "field 'lytPhoneNumber'", LinearLayout.class);
    target.txtFind = Utils.findRequiredViewAsType(source, R.id.txt_find, "field 'txtFind'", BariolRegular.class);
    target.txtNext = Utils.findRequiredViewAsType(source, R.id.txt_next, "field 'txtNext'", BariolBold.class);
    // ShapeableImageView, OtpTextView and CountryCodePicker come from external libraries; the
    // class requested here must match the one declared in the layout, package included.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ShapeableImageView.class);
    target.btnContinueCode = Utils.findRequiredViewAsType(source, R.id.btn_continue_code, "field 'btnContinueCode'", ImageView.class);
    target.otpView = Utils.findRequiredViewAsType(source, R.id.otp_view, "field 'otpView'", OtpTextView.class);
    target.btnVerifyCode = Utils.findRequiredViewAsType(source, R.id.btn_verify_code, "field 'btnVerifyCode'", ImageView.class);
    target.lytVerification = Utils.findRequiredViewAsType(source, R.id.lyt_verification, "field 'lytVerification'", LinearLayout.class);
    target.countryCodePicker = Utils.findRequiredViewAsType(source, R.id.country_code_picker, "field 'countryCodePicker'", CountryCodePicker.class);
    // Written with its full package because textView.BariolRegular is imported under the same
    // simple name. edtPhoneNumber and edtEmail need the editText variant, and requesting the wrong
    // one makes the lookup throw.
    target.edtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edt_phone_number, "field 'edtPhoneNumber'", com.milafen.sns.Talk.util.ui.editText.BariolRegular.class);
    target.txtResendText = Utils.findRequiredViewAsType(source, R.id.txt_resend_text, "field 'txtResendText'", BariolRegular.class);
    target.btnBackOtp = Utils.findRequiredViewAsType(source, R.id.btn_back_otp, "field 'btnBackOtp'", ImageView.class);
    target.lytBirthday = Utils.findRequiredViewAsType(source, R.id.lyt_birthday, "field 'lytBirthday'", LinearLayout.class);
    target.lytGender = Utils.findRequiredViewAsType(source, R.id.lyt_gender, "field 'lytGender'", LinearLayout.class);
    // Both spinners are plain Spinner views, and this binder sets no adapter or listener on them.
    target.spinnerCountry = Utils.findRequiredViewAsType(source, R.id.spinner_country, "field 'spinnerCountry'", Spinner.class);
    target.spinnerLangauge = Utils.findRequiredViewAsType(source, R.id.spinner_langauge, "field 'spinnerLangauge'", Spinner.class);
    target.lytLanguage = Utils.findRequiredViewAsType(source, R.id.lyt_language, "field 'lytLanguage'", LinearLayout.class);
    target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edt_email, "field 'edtEmail'", com.milafen.sns.Talk.util.ui.editText.BariolRegular.class);
    target.lytEmail = Utils.findRequiredViewAsType(source, R.id.lyt_email, "field 'lytEmail'", LinearLayout.class);
    target.btnCoutinueBirthday = Utils.findRequiredViewAsType(source, R.id.btn_coutinue_birthday, "field 'btnCoutinueBirthday'", ImageView.class);
    target.txtResend = Utils.findRequiredViewAsType(source, R.id.txt_resend, "field 'txtResend'", BariolRegular.class);
    target.txtTermsWebView = Utils.findRequiredViewAsType(source, R.id.txt_terms_web_view, "field 'txtTermsWebView'", BariolBold.class);
    target.txtPrivacyWebView = Utils.findRequiredViewAsType(source, R.id.txt_privacy_web_view, "field 'txtPrivacyWebView'", BariolBold.class);
    // txtTerms is bound as a LinearLayout container, unlike txtTermsWebView and txtPrivacyWebView
    // above it, which are BariolBold.
    target.txtTerms = Utils.findRequiredViewAsType(source, R.id.txt_terms, "field 'txtTerms'", LinearLayout.class);
  }

  /**
   * No click listeners are registered in this binder, so unbind has only fields to clear.
   */
  @Override
  public void unbind() {
    ActivityLogin target = this.target;
    // target is cleared before the fields, so any repeat unbind ends in an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here exactly once; keep the two lists in
    // step when adding or removing a view.
    target.lytDate = null;
    target.lytMonth = null;
    target.lytYear = null;
    target.txtDate = null;
    target.txtMonth = null;
    target.txtYear = null;
    target.btnLanguageContinue = null;
    target.txtSkip = null;
    target.btnEmailContinue = null;
    target.imgYourGender = null;
    target.lytYourGender = null;
    target.imgLookingGender = null;
    target.lytLookingGender = null;
    target.btnGenderContinue = null;
    target.imgFacebook = null;
    target.imgGoogle = null;
    target.lytLogin = null;
    target.lytPhoneNumber = null;
    target.txtFind = null;
    target.txtNext = null;
    target.imageView = null;
    target.btnContinueCode = null;
    target.otpView = null;
    target.btnVerifyCode = null;
    target.lytVerification = null;
    target.countryCodePicker = null;
    target.edtPhoneNumber = null;
    target.txtResendText = null;
    target.btnBackOtp = null;
    target.lytBirthday = null;
    target.lytGender = null;
    target.spinnerCountry = null;
    target.spinnerLangauge = null;
    target.lytLanguage = null;
    target.edtEmail = null;
    target.lytEmail = null;
    target.btnCoutinueBirthday = null;
    target.txtResend = null;
    target.txtTermsWebView = null;
    target.txtPrivacyWebView = null;
    // After this the activity holds no bound view references, so a later access to any of these
    // fields gets null rather than a stale view.
    target.txtTerms = null;
  }
}
