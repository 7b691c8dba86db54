/*
 * Wires the incoming-call screen's views into fields of an ActivityCallIncoming and clears them
 * again, following ButterKnife's Unbinder contract. The one-argument constructor searches under
 * the window's decor view, and the two-argument one searches under any root it is given. Each
 * lookup fills one target field, and unbind later nulls that same set of fields. Construction must
 * come after the activity's layout is in place, and unbind may run only once per binding.
 */
package com.milafen.sns.Talk;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milafen.sns.Talk.util.ui.textView.AdamCgPro;
import com.milafen.sns.Talk.util.ui.textView.BariolBold;
import com.milafen.sns.Talk.util.ui.textView.BariolRegular;
import com.google.android.material.imageview.ShapeableImageView;

public class ActivityCallIncoming_ViewBinding implements Unbinder {
  private ActivityCallIncoming target;

  /**
   * Uses the decor view as the search root, so the window must exist and the content layout must
   * already be inflated, or the required lookups fail.
   */
  public ActivityCallIncoming_ViewBinding(ActivityCallIncoming target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityCallIncoming_ViewBinding(ActivityCallIncoming target, View source) {
    this.target = target;

    // Each required lookup fails if the id is missing under source or the view is not of the
    // stated class, and the quoted text names the field in that error. Because lookups run in
    // order, a missing view stops binding at that point and leaves the later fields unset.
    target.txtCallType = Utils.findRequiredViewAsType(source, R.id.txt_call_type, "field 'txtCallType'", AdamCgPro.class);
    target.imgProfilePic = Utils.findRequiredViewAsType(source, R.id.img_profile_pic, "field 'imgProfilePic'", ShapeableImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", BariolRegular.class);
    target.btnCallReject = Utils.findRequiredViewAsType(source, R.id.btn_call_reject, "field 'btnCallReject'", ImageView.class);
    target.lytDeclineCall = Utils.findRequiredViewAsType(source, R.id.lyt_decline_call, "field 'lytDeclineCall'", LinearLayout.class);
    target.btnVoiceCallMessage = Utils.findRequiredViewAsType(source, R.id.btn_voice_call_message, "field 'btnVoiceCallMessage'", ImageView.class);
    target.lytIncomingMessage = Utils.findRequiredViewAsType(source, R.id.lyt_incoming_message, "field 'lytIncomingMessage'", LinearLayout.class);
    target.btnCallAnswer = Utils.findRequiredViewAsType(source, R.id.btn_call_answer, "field 'btnCallAnswer'", ImageView.class);
    target.lytCallAnswer = Utils.findRequiredViewAsType(source, R.id.lyt_call_answer, "field 'lytCallAnswer'", LinearLayout.class);
    target.txtCallTypeBelowName = Utils.findRequiredViewAsType(source, R.id.txt_call_type_below_name, "field 'txtCallTypeBelowName'", BariolBold.class);
  }

  @Override
  public void unbind() {
    ActivityCallIncoming target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtCallType = null;
    target.imgProfilePic = null;
    target.txtName = null;
    target.btnCallReject = null;
    target.lytDeclineCall = null;
    target.btnVoiceCallMessage = null;
    target.lytIncomingMessage = null;
    target.btnCallAnswer = null;
    target.lytCallAnswer = null;
    target.txtCallTypeBelowName = null;
  }
}
