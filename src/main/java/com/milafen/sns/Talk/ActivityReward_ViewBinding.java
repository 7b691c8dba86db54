/*
 * Binds the view fields of ActivityReward to views found by id under a root view, and clears them
 * again in unbind. Unlike the redeem binding, it attaches no click listeners, so the constructor
 * only assigns fields and unbind only nulls them. Every lookup is required, so a layout missing
 * any of these ids, or giving one the wrong class, makes construction throw. The target reference
 * doubles as the bound state: it is set by the constructor and cleared by the first unbind.
 */
package com.milafen.sns.Talk;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milafen.sns.Talk.util.ui.textView.BariolBold;
import com.milafen.sns.Talk.util.ui.textView.BariolRegular;

public class ActivityReward_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind checks it to refuse a second call.
   */
  private ActivityReward target;

  /**
   * Searches from the window's decor view, so all ids in the activity's layout are reachable; call
   * this only after the layout has been set.
   */
  public ActivityReward_ViewBinding(ActivityReward target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups are independent of one another, so their order does not matter; the first missing or
   * mistyped view stops the rest and throws.
   */
  public ActivityReward_ViewBinding(ActivityReward target, View source) {
    this.target = target;

    // Typed lookups cast to the given class, so a layout change that swaps the widget type fails
    // here at startup instead of at a later use.
    target.ryRewards = Utils.findRequiredViewAsType(source, R.id.ry_rewards, "field 'ryRewards'", RecyclerView.class);
    target.imgHamburger = Utils.findRequiredViewAsType(source, R.id.img_hamburger, "field 'imgHamburger'", ImageView.class);
    target.txtExplore = Utils.findRequiredViewAsType(source, R.id.txt_explore, "field 'txtExplore'", BariolRegular.class);
    target.txtProfile = Utils.findRequiredViewAsType(source, R.id.txt_profile, "field 'txtProfile'", BariolBold.class);
    target.lytTop = Utils.findRequiredViewAsType(source, R.id.lyt_top, "field 'lytTop'", RelativeLayout.class);
    target.rySummary = Utils.findRequiredViewAsType(source, R.id.ry_summary, "field 'rySummary'", RecyclerView.class);
    // These lookups have no class argument, so viewBackground, viewReward and the level views are
    // bound as plain View.
    target.viewBackground = Utils.findRequiredView(source, R.id.view_background, "field 'viewBackground'");
    target.viewReward = Utils.findRequiredView(source, R.id.view_reward, "field 'viewReward'");
    target.lytProgress = Utils.findRequiredViewAsType(source, R.id.lyt_progress, "field 'lytProgress'", RelativeLayout.class);
    // The underscore field names are used as they stand because they must match the field names
    // declared on ActivityReward.
    target.view_level_one = Utils.findRequiredView(source, R.id.view_level_one, "field 'view_level_one'");
    target.view_level_two = Utils.findRequiredView(source, R.id.view_level_two, "field 'view_level_two'");
    target.view_level_three = Utils.findRequiredView(source, R.id.view_level_three, "field 'view_level_three'");
    target.txtStepOne = Utils.findRequiredViewAsType(source, R.id.txt_step_one, "field 'txtStepOne'", BariolBold.class);
    target.txtStepTwo = Utils.findRequiredViewAsType(source, R.id.txt_step_two, "field 'txtStepTwo'", BariolBold.class);
    target.txtStepThree = Utils.findRequiredViewAsType(source, R.id.txt_step_three, "field 'txtStepThree'", BariolBold.class);
    target.txtStepOneCount = Utils.findRequiredViewAsType(source, R.id.txt_step_one_count, "field 'txtStepOneCount'", BariolRegular.class);
    target.txtStepTwoCount = Utils.findRequiredViewAsType(source, R.id.txt_step_two_count, "field 'txtStepTwoCount'", BariolRegular.class);
    target.txtStepThreeCount = Utils.findRequiredViewAsType(source, R.id.txt_step_three_count, "field 'txtStepThreeCount'", BariolRegular.class);
    target.lytStepOne = Utils.findRequiredViewAsType(source, R.id.lyt_step_one, "field 'lytStepOne'", RelativeLayout.class);
    target.lytStepTwo = Utils.findRequiredViewAsType(source, R.id.lyt_step_two, "field 'lytStepTwo'", RelativeLayout.class);
    target.lytStepThree = Utils.findRequiredViewAsType(source, R.id.lyt_step_three, "field 'lytStepThree'", RelativeLayout.class);
    target.txtStepOneHeading = Utils.findRequiredViewAsType(source, R.id.txt_step_one_heading, "field 'txtStepOneHeading'", BariolRegular.class);
    target.txtStepTwoHeading = Utils.findRequiredViewAsType(source, R.id.txt_step_two_heading, "field 'txtStepTwoHeading'", BariolRegular.class);
    target.txtStepThreeHeading = Utils.findRequiredViewAsType(source, R.id.txt_step_three_heading, "field 'txtStepThreeHeading'", BariolRegular.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
    target.rlStepOne = Utils.findRequiredViewAsType(source, R.id.rl_step_one, "field 'rlStepOne'", RelativeLayout.class);
    // The step request controls are bound as BariolBold text views; this binding attaches no
    // listener to them.
    target.btnRequestStepOne = Utils.findRequiredViewAsType(source, R.id.btn_request_step_one, "field 'btnRequestStepOne'", BariolBold.class);
    target.rlStepTwo = Utils.findRequiredViewAsType(source, R.id.rl_step_two, "field 'rlStepTwo'", RelativeLayout.class);
    target.btnRequestStepTwo = Utils.findRequiredViewAsType(source, R.id.btn_request_step_two, "field 'btnRequestStepTwo'", BariolBold.class);
    target.rlStepThree = Utils.findRequiredViewAsType(source, R.id.rl_step_three, "field 'rlStepThree'", RelativeLayout.class);
    target.btnRequestStepThree = Utils.findRequiredViewAsType(source, R.id.btn_request_step_three, "field 'btnRequestStepThree'", BariolBold.class);
    // The swipe-to-refresh layout is bound like the rest; its refresh listener is not set in this
    // binding.
    target.swipeToRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_to_refresh, "field 'swipeToRefresh'", SwipeRefreshLayout.class);
  }

  /**
   * Unbind reads target into a local before clearing the field, so the fields can still be reached
   * after the guard.
   */
  @Override
  public void unbind() {
    ActivityReward target = this.target;
    // A second unbind finds a null target and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling all bound fields lets the activity drop its view references after teardown; no
    // listeners need detaching because none were attached.
    target.ryRewards = null;
    target.imgHamburger = null;
    target.txtExplore = null;
    target.txtProfile = null;
    target.lytTop = null;
    target.rySummary = null;
    target.viewBackground = null;
    target.viewReward = null;
    target.lytProgress = null;
    target.view_level_one = null;
    target.view_level_two = null;
    target.view_level_three = null;
    target.txtStepOne = null;
    target.txtStepTwo = null;
    target.txtStepThree = null;
    target.txtStepOneCount = null;
    target.txtStepTwoCount = null;
    target.txtStepThreeCount = null;
    target.lytStepOne = null;
    target.lytStepTwo = null;
    target.lytStepThree = null;
    target.txtStepOneHeading = null;
    target.txtStepTwoHeading = null;
    target.txtStepThreeHeading = null;
    target.nestedScrollView = null;
    target.rlStepOne = null;
    target.btnRequestStepOne = null;
    target.rlStepTwo = null;
    target.btnRequestStepTwo = null;
    target.rlStepThree = null;
    target.btnRequestStepThree = null;
    target.swipeToRefresh = null;
  }
}
