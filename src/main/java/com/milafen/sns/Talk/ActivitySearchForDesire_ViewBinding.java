/*
 * Looks up the views of ActivitySearchForDesire's layout by resource ID and stores each in the
 * matching field of the activity, then clears those fields again on unbind. A binding holds its
 * activity in target from construction until unbind, and unbind can run only once.
 */
package com.milafen.sns.Talk;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milafen.sns.Talk.util.ui.segment.SegmentedButton;
import com.milafen.sns.Talk.util.ui.segment.SegmentedButtonGroup;
import com.milafen.sns.Talk.util.ui.textView.BariolBold;
import com.milafen.sns.Talk.util.ui.textView.BariolRegular;

public class ActivitySearchForDesire_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets it to null, which is how a second unbind call
   * is detected.
   */
  private ActivitySearchForDesire target;

  @UiThread
  public ActivitySearchForDesire_ViewBinding(ActivitySearchForDesire target) {
    // Uses the window's decor view as the search root, so an ID anywhere in the activity's content
    // hierarchy is found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivitySearchForDesire_ViewBinding(ActivitySearchForDesire target, View source) {
    this.target = target;

    // Each lookup requires a view with that ID and class under source. ButterKnife throws an
    // exception naming the field from the description string if the view is missing or has the
    // wrong class, so a layout mismatch shows up when the binding is created rather than at first
    // use.
    target.ryImages = Utils.findRequiredViewAsType(source, R.id.ry_images, "field 'ryImages'", RecyclerView.class);
    target.segmentGenderBoth = Utils.findRequiredViewAsType(source, R.id.segment_gender_both, "field 'segmentGenderBoth'", SegmentedButton.class);
    target.segmentGenderMale = Utils.findRequiredViewAsType(source, R.id.segment_gender_male, "field 'segmentGenderMale'", SegmentedButton.class);
    target.segmentGenderFemale = Utils.findRequiredViewAsType(source, R.id.segment_gender_female, "field 'segmentGenderFemale'", SegmentedButton.class);
    target.segmentGender = Utils.findRequiredViewAsType(source, R.id.segment_gender, "field 'segmentGender'", SegmentedButtonGroup.class);
    target.imgHamburger = Utils.findRequiredViewAsType(source, R.id.img_hamburger, "field 'imgHamburger'", ImageView.class);
    target.txtExplore = Utils.findRequiredViewAsType(source, R.id.txt_explore, "field 'txtExplore'", BariolRegular.class);
    target.txtProfile = Utils.findRequiredViewAsType(source, R.id.txt_profile, "field 'txtProfile'", BariolBold.class);
    target.lytTop = Utils.findRequiredViewAsType(source, R.id.lyt_top, "field 'lytTop'", RelativeLayout.class);
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btnSearch'", BariolRegular.class);
    target.lytBottom = Utils.findRequiredViewAsType(source, R.id.lyt_bottom, "field 'lytBottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ActivitySearchForDesire target = this.target;
    // A repeat call finds target already null and fails loudly instead of silently clearing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference means the binding no longer holds the activity.
    this.target = null;

    // Nulling each field lets the views be released even while the activity object is still
    // referenced.
    target.ryImages = null;
    target.segmentGenderBoth = null;
    target.segmentGenderMale = null;
    target.segmentGenderFemale = null;
    target.segmentGender = null;
    target.imgHamburger = null;
    target.txtExplore = null;
    target.txtProfile = null;
    target.lytTop = null;
    target.btnSearch = null;
    target.lytBottom = null;
  }
}
