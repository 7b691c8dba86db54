/*
 * Butter Knife binding for a reward card: the constructor finds each child view of the inflated
 * item by its ID and stores it in the matching GetRewardAdapter.ViewHolder field, which is what
 * makes those fields usable in onBindViewHolder. Typed lookups cast to the declared class, and any
 * missing or mistyped view makes the library throw during construction, so the layout and holder
 * must stay in step. unbind reverses the work by nulling every field and clearing the stored
 * target, and a second unbind call is rejected.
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
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

public class GetRewardAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; it is set in the constructor and set to null by unbind, which
   * is how a repeated unbind is detected.
   */
  private GetRewardAdapter.ViewHolder target;

  /**
   * Must run on the UI thread with the freshly inflated item view as source; every lookup is a
   * required one, so no field is left null after a successful return.
   */
  @UiThread
  public GetRewardAdapter$ViewHolder_ViewBinding(GetRewardAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each typed lookup passes the field's name so a failure message names the field; plain
    // findRequiredView is used where the holder declares a bare View and no cast is needed.
    target.txtRewardTitle = Utils.findRequiredViewAsType(source, R.id.txt_reward_title, "field 'txtRewardTitle'", BariolBold.class);
    target.txtRewardTargetThree = Utils.findRequiredViewAsType(source, R.id.txt_reward_target_three, "field 'txtRewardTargetThree'", BariolBold.class);
    target.txtRewardTargetTwo = Utils.findRequiredViewAsType(source, R.id.txt_reward_target_two, "field 'txtRewardTargetTwo'", BariolBold.class);
    target.txtRewardTargetOne = Utils.findRequiredViewAsType(source, R.id.txt_reward_target_one, "field 'txtRewardTargetOne'", BariolBold.class);
    target.lytValues = Utils.findRequiredViewAsType(source, R.id.lyt_values, "field 'lytValues'", RelativeLayout.class);
    target.viewBackground = Utils.findRequiredView(source, R.id.view_background, "field 'viewBackground'");
    target.viewReward = Utils.findRequiredView(source, R.id.view_reward, "field 'viewReward'");
    target.viewLevelThree = Utils.findRequiredView(source, R.id.view_level_three, "field 'viewLevelThree'");
    target.txtRewardThree = Utils.findRequiredViewAsType(source, R.id.txt_reward_three, "field 'txtRewardThree'", BariolBold.class);
    target.lytLevelThree = Utils.findRequiredViewAsType(source, R.id.lyt_level_three, "field 'lytLevelThree'", RelativeLayout.class);
    target.viewLevelTwo = Utils.findRequiredView(source, R.id.view_level_two, "field 'viewLevelTwo'");
    target.txtRewardTwo = Utils.findRequiredViewAsType(source, R.id.txt_reward_two, "field 'txtRewardTwo'", BariolBold.class);
    target.lytLevelTwo = Utils.findRequiredViewAsType(source, R.id.lyt_level_two, "field 'lytLevelTwo'", RelativeLayout.class);
    target.viewLevelOne = Utils.findRequiredView(source, R.id.view_level_one, "field 'viewLevelOne'");
    target.txtRewardOne = Utils.findRequiredViewAsType(source, R.id.txt_reward_one, "field 'txtRewardOne'", BariolBold.class);
    target.lytLevelOne = Utils.findRequiredViewAsType(source, R.id.lyt_level_one, "field 'lytLevelOne'", RelativeLayout.class);
    target.lytBubbles = Utils.findRequiredViewAsType(source, R.id.lyt_bubbles, "field 'lytBubbles'", RelativeLayout.class);
    target.lytMainContainer = Utils.findRequiredViewAsType(source, R.id.lyt_main_container, "field 'lytMainContainer'", RelativeLayout.class);
    target.viewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
    target.txtStepCount = Utils.findRequiredViewAsType(source, R.id.txt_step_count, "field 'txtStepCount'", BariolBold.class);
    target.circularProgressBar = Utils.findRequiredViewAsType(source, R.id.circularProgressBar, "field 'circularProgressBar'", CircularProgressBar.class);
    target.txtPercentage = Utils.findRequiredViewAsType(source, R.id.txt_percentage, "field 'txtPercentage'", BariolBold.class);
    target.txtPoints = Utils.findRequiredViewAsType(source, R.id.txt_points, "field 'txtPoints'", BariolBold.class);
    target.btnRequestReward = Utils.findRequiredViewAsType(source, R.id.btn_request_reward, "field 'btnRequestReward'", BariolBold.class);
    target.imgStepOneClaimed = Utils.findRequiredViewAsType(source, R.id.img_step_one_claimed, "field 'imgStepOneClaimed'", ImageView.class);
    target.imgStepTwoClaimed = Utils.findRequiredViewAsType(source, R.id.img_step_two_claimed, "field 'imgStepTwoClaimed'", ImageView.class);
    target.imgStepThreeClaimed = Utils.findRequiredViewAsType(source, R.id.img_step_three_claimed, "field 'imgStepThreeClaimed'", ImageView.class);
    target.lytStepOneCheck = Utils.findRequiredViewAsType(source, R.id.lyt_step_one_check, "field 'lytStepOneCheck'", LinearLayout.class);
    target.lytStepTwoCheck = Utils.findRequiredViewAsType(source, R.id.lyt_step_two_check, "field 'lytStepTwoCheck'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GetRewardAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran, so a second call fails fast with
    // IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so the binding no longer holds the holder even while
    // the nulling below runs.
    this.target = null;

    target.txtRewardTitle = null;
    target.txtRewardTargetThree = null;
    target.txtRewardTargetTwo = null;
    target.txtRewardTargetOne = null;
    target.lytValues = null;
    target.viewBackground = null;
    target.viewReward = null;
    target.viewLevelThree = null;
    target.txtRewardThree = null;
    target.lytLevelThree = null;
    target.viewLevelTwo = null;
    target.txtRewardTwo = null;
    target.lytLevelTwo = null;
    target.viewLevelOne = null;
    target.txtRewardOne = null;
    target.lytLevelOne = null;
    target.lytBubbles = null;
    target.lytMainContainer = null;
    target.viewDivider = null;
    target.txtStepCount = null;
    target.circularProgressBar = null;
    target.txtPercentage = null;
    target.txtPoints = null;
    target.btnRequestReward = null;
    target.imgStepOneClaimed = null;
    target.imgStepTwoClaimed = null;
    target.imgStepThreeClaimed = null;
    target.lytStepOneCheck = null;
    target.lytStepTwoCheck = null;
  }
}
