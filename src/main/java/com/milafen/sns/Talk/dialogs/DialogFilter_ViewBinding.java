/*
 * Finds each view the filter dialog uses by its id and stores it in the matching DialogFilter
 * field, then clears those fields again on unbind. The one-argument constructor searches the
 * dialog window's decor view, so the content view must already be set. findRequiredViewAsType
 * throws if an id is missing or has the wrong view type, and its message uses the quoted field
 * description.
 */
package com.milafen.sns.Talk.dialogs;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.util.ui.segment.SegmentedButton;
import com.milafen.sns.Talk.util.ui.segment.SegmentedButtonGroup;
import com.milafen.sns.Talk.util.ui.textView.BariolBold;
import com.milafen.sns.Talk.util.ui.textView.BariolRegular;

public class DialogFilter_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null here marks the bindings as already cleared.
   */
  private DialogFilter target;

  public DialogFilter_ViewBinding(DialogFilter target) {
    // The search starts at the decor view, which holds the layout once setContentView has run;
    // DialogFilter calls ButterKnife.bind only after that.
    this(target, target.getWindow().getDecorView());
  }

  public DialogFilter_ViewBinding(DialogFilter target, View source) {
    this.target = target;

    target.segmentGenderBoth = Utils.findRequiredViewAsType(source, R.id.segment_gender_both, "field 'segmentGenderBoth'", SegmentedButton.class);
    target.segmentGenderMale = Utils.findRequiredViewAsType(source, R.id.segment_gender_male, "field 'segmentGenderMale'", SegmentedButton.class);
    target.segmentGenderFemale = Utils.findRequiredViewAsType(source, R.id.segment_gender_female, "field 'segmentGenderFemale'", SegmentedButton.class);
    target.segmentGender = Utils.findRequiredViewAsType(source, R.id.segment_gender, "field 'segmentGender'", SegmentedButtonGroup.class);
    target.segmentConnectionAll = Utils.findRequiredViewAsType(source, R.id.segment_connection_all, "field 'segmentConnectionAll'", SegmentedButton.class);
    target.segmentConnectionOnline = Utils.findRequiredViewAsType(source, R.id.segment_connection_online, "field 'segmentConnectionOnline'", SegmentedButton.class);
    target.segmentConnectionOffline = Utils.findRequiredViewAsType(source, R.id.segment_connection_offline, "field 'segmentConnectionOffline'", SegmentedButton.class);
    target.segmentConnection = Utils.findRequiredViewAsType(source, R.id.segment_connection, "field 'segmentConnection'", SegmentedButtonGroup.class);
    target.txtCountry = Utils.findRequiredViewAsType(source, R.id.txt_country, "field 'txtCountry'", BariolRegular.class);
    target.lytCountry = Utils.findRequiredViewAsType(source, R.id.lyt_country, "field 'lytCountry'", RelativeLayout.class);
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btnSearch'", BariolBold.class);
  }

  @Override
  public void unbind() {
    DialogFilter target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each bound field is nulled so the dialog no longer references its views after unbinding.
    target.segmentGenderBoth = null;
    target.segmentGenderMale = null;
    target.segmentGenderFemale = null;
    target.segmentGender = null;
    target.segmentConnectionAll = null;
    target.segmentConnectionOnline = null;
    target.segmentConnectionOffline = null;
    target.segmentConnection = null;
    target.txtCountry = null;
    target.lytCountry = null;
    target.btnSearch = null;
  }
}
