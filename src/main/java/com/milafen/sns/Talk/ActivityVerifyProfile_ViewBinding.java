/*
 * Connects the view fields of ActivityVerifyProfile to views in its layout, and clears them again
 * on request. Each field is looked up by its id and checked against its declared type, so a layout
 * that lacks one of these ids, or holds a different view class for it, fails at bind time instead
 * of on first use. unbind nulls the same fields and may run only once for each binding.
 */
package com.milafen.sns.Talk;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milafen.sns.Talk.util.ui.textView.BariolBold;
import com.milafen.sns.Talk.util.ui.textView.BariolRegular;

public class ActivityVerifyProfile_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null value marks a binding that has already been released.
   */
  private ActivityVerifyProfile target;

  /**
   * This form searches the whole window from the decor view down, so it works only after
   * setContentView has inflated the layout.
   */
  public ActivityVerifyProfile_ViewBinding(ActivityVerifyProfile target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * In each lookup the quoted string only names the field in the error raised when the id is
   * missing or its view has another type.
   */
  public ActivityVerifyProfile_ViewBinding(ActivityVerifyProfile target, View source) {
    this.target = target;

    target.imgBackArrow = Utils.findRequiredViewAsType(source, R.id.img_back_arrow, "field 'imgBackArrow'", ImageView.class);
    target.txtExplore = Utils.findRequiredViewAsType(source, R.id.txt_explore, "field 'txtExplore'", BariolRegular.class);
    target.txtProfile = Utils.findRequiredViewAsType(source, R.id.txt_profile, "field 'txtProfile'", BariolBold.class);
    target.lytTop = Utils.findRequiredViewAsType(source, R.id.lyt_top, "field 'lytTop'", RelativeLayout.class);
    target.txtPrimeUser = Utils.findRequiredViewAsType(source, R.id.txt_prime_user, "field 'txtPrimeUser'", BariolRegular.class);
    target.btnUserLevel = Utils.findRequiredViewAsType(source, R.id.btn_user_level, "field 'btnUserLevel'", ImageView.class);
    target.imgPhoneVerify = Utils.findRequiredViewAsType(source, R.id.img_phone_verify, "field 'imgPhoneVerify'", ImageView.class);
    target.txtMobileNumber = Utils.findRequiredViewAsType(source, R.id.txt_mobile_number, "field 'txtMobileNumber'", BariolRegular.class);
    target.imgMobileVerified = Utils.findRequiredViewAsType(source, R.id.img_mobile_verified, "field 'imgMobileVerified'", ImageView.class);
    target.imgEmailVerify = Utils.findRequiredViewAsType(source, R.id.img_email_verify, "field 'imgEmailVerify'", ImageView.class);
    target.txtEmailId = Utils.findRequiredViewAsType(source, R.id.txt_email_id, "field 'txtEmailId'", BariolRegular.class);
    target.imgEmailVerified = Utils.findRequiredViewAsType(source, R.id.img_email_verified, "field 'imgEmailVerified'", ImageView.class);
    target.imgCallVerify = Utils.findRequiredViewAsType(source, R.id.img_call_verify, "field 'imgCallVerify'", ImageView.class);
    target.txtCallVerify = Utils.findRequiredViewAsType(source, R.id.txt_call_verify, "field 'txtCallVerify'", BariolRegular.class);
    target.imgCallVerified = Utils.findRequiredViewAsType(source, R.id.img_call_verified, "field 'imgCallVerified'", ImageView.class);
    target.imgWallpaperVerify = Utils.findRequiredViewAsType(source, R.id.img_wallpaper_verify, "field 'imgWallpaperVerify'", ImageView.class);
    target.txtWallpaperVerify = Utils.findRequiredViewAsType(source, R.id.txt_wallpaper_verify, "field 'txtWallpaperVerify'", BariolRegular.class);
    target.imgWallpaperVerified = Utils.findRequiredViewAsType(source, R.id.img_wallpaper_verified, "field 'imgWallpaperVerified'", ImageView.class);
    target.txtPrimeUserLevel = Utils.findRequiredViewAsType(source, R.id.txt_prime_user_level, "field 'txtPrimeUserLevel'", BariolRegular.class);
    target.imgVerify = Utils.findRequiredViewAsType(source, R.id.img_verify, "field 'imgVerify'", ImageView.class);
    target.lytPrimeLevel = Utils.findRequiredViewAsType(source, R.id.lyt_prime_level, "field 'lytPrimeLevel'", RelativeLayout.class);
    target.lytUserLevel = Utils.findRequiredViewAsType(source, R.id.lyt_user_level, "field 'lytUserLevel'", RelativeLayout.class);
    target.primeUserTitle = Utils.findRequiredViewAsType(source, R.id.prime_user_title, "field 'primeUserTitle'", BariolBold.class);
    target.lytPrimeUserLevel = Utils.findRequiredViewAsType(source, R.id.lyt_prime_user_level, "field 'lytPrimeUserLevel'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ActivityVerifyProfile target = this.target;
    // A second call fails loudly instead of doing nothing, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its reference to the activity before the fields are cleared.
    this.target = null;

    // From here on the activity's view fields are null, so none of its code that touches them
    // should run after unbind.
    target.imgBackArrow = null;
    target.txtExplore = null;
    target.txtProfile = null;
    target.lytTop = null;
    target.txtPrimeUser = null;
    target.btnUserLevel = null;
    target.imgPhoneVerify = null;
    target.txtMobileNumber = null;
    target.imgMobileVerified = null;
    target.imgEmailVerify = null;
    target.txtEmailId = null;
    target.imgEmailVerified = null;
    target.imgCallVerify = null;
    target.txtCallVerify = null;
    target.imgCallVerified = null;
    target.imgWallpaperVerify = null;
    target.txtWallpaperVerify = null;
    target.imgWallpaperVerified = null;
    target.txtPrimeUserLevel = null;
    target.imgVerify = null;
    target.lytPrimeLevel = null;
    target.lytUserLevel = null;
    target.primeUserTitle = null;
    target.lytPrimeUserLevel = null;
  }
}
