/*
 * Looks up each view of the profile-edit screen by resource ID and stores it in the matching field
 * of an ActivityProfileEdit, then clears those fields again on unbind. The one-argument
 * constructor takes the activity window's decor view as the search root and hands off to the
 * two-argument constructor, which does every lookup. unbind() may run only once per binding,
 * because it nulls the stored target and a second call finds null and throws.
 */
package com.milafen.sns.Talk;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milafen.sns.Talk.util.ui.textView.BariolBold;
import com.milafen.sns.Talk.util.ui.textView.BariolRegular;
import com.makeramen.roundedimageview.RoundedImageView;

public class ActivityProfileEdit_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is null after unbind(), and that null is how a
   * repeated unbind is detected.
   */
  private ActivityProfileEdit target;

  public ActivityProfileEdit_ViewBinding(ActivityProfileEdit target) {
    // The decor view is the top of the window's hierarchy, so every view in the activity's layout
    // can be found from it. The layout must already be set, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  public ActivityProfileEdit_ViewBinding(ActivityProfileEdit target, View source) {
    this.target = target;

    // Each ButterKnife lookup throws if the ID is absent under source or the view is not of the
    // given class. The quoted string names the field in that error message.
    target.imgHamburger = Utils.findRequiredViewAsType(source, R.id.img_hamburger, "field 'imgHamburger'", ImageView.class);
    target.txtExplore = Utils.findRequiredViewAsType(source, R.id.txt_explore, "field 'txtExplore'", BariolRegular.class);
    target.txtProfile = Utils.findRequiredViewAsType(source, R.id.txt_profile, "field 'txtProfile'", BariolBold.class);
    target.txtBioHeading = Utils.findRequiredViewAsType(source, R.id.txt_bio_heading, "field 'txtBioHeading'", BariolBold.class);
    // This editText.BariolRegular is a different class from the imported textView.BariolRegular
    // that the unqualified name refers to.
    target.edtBio = Utils.findRequiredViewAsType(source, R.id.edt_bio, "field 'edtBio'", com.milafen.sns.Talk.util.ui.editText.BariolRegular.class);
    target.lytTop = Utils.findRequiredViewAsType(source, R.id.lyt_top, "field 'lytTop'", RelativeLayout.class);
    target.imgProfilePic = Utils.findRequiredViewAsType(source, R.id.img_profile_pic, "field 'imgProfilePic'", RoundedImageView.class);
    target.edtWallpaper = Utils.findRequiredViewAsType(source, R.id.edt_wallpaper, "field 'edtWallpaper'", ImageView.class);
    target.edtFirstName = Utils.findRequiredViewAsType(source, R.id.edt_first_name, "field 'edtFirstName'", com.milafen.sns.Talk.util.ui.editText.BariolRegular.class);
    target.edtLastName = Utils.findRequiredViewAsType(source, R.id.edt_last_name, "field 'edtLastName'", com.milafen.sns.Talk.util.ui.editText.BariolRegular.class);
    target.edtGender = Utils.findRequiredViewAsType(source, R.id.edt_gender, "field 'edtGender'", com.milafen.sns.Talk.util.ui.textView.BariolRegular.class);
    target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edt_email, "field 'edtEmail'", com.milafen.sns.Talk.util.ui.textView.BariolRegular.class);
    target.edtBirthday = Utils.findRequiredViewAsType(source, R.id.edt_birthday, "field 'edtBirthday'", com.milafen.sns.Talk.util.ui.textView.BariolRegular.class);
    target.spinnerCountry = Utils.findRequiredViewAsType(source, R.id.spinner_country, "field 'spinnerCountry'", Spinner.class);
    target.edtCountry = Utils.findRequiredViewAsType(source, R.id.edt_country, "field 'edtCountry'", com.milafen.sns.Talk.util.ui.textView.BariolRegular.class);
    target.spinnerLangauge = Utils.findRequiredViewAsType(source, R.id.spinner_langauge, "field 'spinnerLangauge'", Spinner.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", BariolRegular.class);
  }

  @Override
  public void unbind() {
    ActivityProfileEdit target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding stops holding the
    // activity. The local copy serves the rest of the method.
    this.target = null;

    // Nulling every bound field lets the activity release its view references.
    target.imgHamburger = null;
    target.txtExplore = null;
    target.txtProfile = null;
    target.txtBioHeading = null;
    target.edtBio = null;
    target.lytTop = null;
    target.imgProfilePic = null;
    target.edtWallpaper = null;
    target.edtFirstName = null;
    target.edtLastName = null;
    target.edtGender = null;
    target.edtEmail = null;
    target.edtBirthday = null;
    target.spinnerCountry = null;
    target.edtCountry = null;
    target.spinnerLangauge = null;
    target.btnSave = null;
  }
}
