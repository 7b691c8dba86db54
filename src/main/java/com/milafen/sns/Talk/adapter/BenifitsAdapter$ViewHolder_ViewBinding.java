/*
 * Binds the nine views of a reward-benefit row to the matching fields of
 * BenifitsAdapter.ViewHolder, and clears them in unbind. Each view is looked up by id under the
 * supplied root. unbind may run only once per binding, after which the holder's view fields are
 * null.
 */
package com.milafen.sns.Talk.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.util.ui.textView.BariolBold;

public class BenifitsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. That null is how a repeated unbind is detected and rejected.
   */
  private BenifitsAdapter.ViewHolder target;

  @UiThread
  public BenifitsAdapter$ViewHolder_ViewBinding(BenifitsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws IllegalStateException, naming the quoted field, when the id is not found under source
    // or the view is not of the requested class.
    target.txtLevel = Utils.findRequiredViewAsType(source, R.id.txt_level, "field 'txtLevel'", BariolBold.class);
    target.btnRequestReward = Utils.findRequiredViewAsType(source, R.id.btn_request_reward, "field 'btnRequestReward'", BariolBold.class);
    target.lytRewardLevel = Utils.findRequiredViewAsType(source, R.id.lyt_reward_level, "field 'lytRewardLevel'", RelativeLayout.class);
    target.imgStatus = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'imgStatus'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", BariolBold.class);
    target.viewForeground = Utils.findRequiredViewAsType(source, R.id.view_foreground, "field 'viewForeground'", LinearLayout.class);
    target.txtDescription = Utils.findRequiredViewAsType(source, R.id.txt_description, "field 'txtDescription'", BariolBold.class);
    target.lytDescription = Utils.findRequiredViewAsType(source, R.id.lyt_description, "field 'lytDescription'", RelativeLayout.class);
    // Looked up without a type, since the field is a plain View. Only the id's presence is
    // checked.
    target.viewContinue = Utils.findRequiredView(source, R.id.view_continue, "field 'viewContinue'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BenifitsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so a second unbind fails the check above before touching any field.
    this.target = null;

    // Releasing the view references keeps a retained holder from keeping its row views alive.
    target.txtLevel = null;
    target.btnRequestReward = null;
    target.lytRewardLevel = null;
    target.imgStatus = null;
    target.txtTitle = null;
    target.viewForeground = null;
    target.txtDescription = null;
    target.lytDescription = null;
    target.viewContinue = null;
  }
}
