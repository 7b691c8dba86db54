/*
 * Binds the views of ActivityGrowYourUserLevel to its fields and later releases them. The
 * constructor looks up twelve ids under a root view, checks each view's class and assigns the
 * matching field on the target. unbind nulls those same fields and drops the target, so it can run
 * only once per binding.
 */
package com.milafen.sns.Talk;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milafen.sns.Talk.util.ui.textView.BariolBold;
import com.milafen.sns.Talk.util.ui.textView.BariolRegular;

public class ActivityGrowYourUserLevel_ViewBinding implements Unbinder {
  private ActivityGrowYourUserLevel target;

  /**
   * Binding against the window's decor view finds the views only after the activity's content view
   * has been set, so this constructor must come after setContentView.
   */
  public ActivityGrowYourUserLevel_ViewBinding(ActivityGrowYourUserLevel target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityGrowYourUserLevel_ViewBinding(ActivityGrowYourUserLevel target, View source) {
    this.target = target;

    // Each lookup is required: if the id is missing under source or the view is not of the
    // requested class, ButterKnife throws an exception whose message quotes the field description,
    // so layout and field types must change together.
    target.imgHamburger = Utils.findRequiredViewAsType(source, R.id.img_hamburger, "field 'imgHamburger'", ImageView.class);
    target.txtExplore = Utils.findRequiredViewAsType(source, R.id.txt_explore, "field 'txtExplore'", BariolRegular.class);
    target.txtProfile = Utils.findRequiredViewAsType(source, R.id.txt_profile, "field 'txtProfile'", BariolBold.class);
    target.lytTop = Utils.findRequiredViewAsType(source, R.id.lyt_top, "field 'lytTop'", RelativeLayout.class);
    target.ryAchievement = Utils.findRequiredViewAsType(source, R.id.ry_achievement, "field 'ryAchievement'", RecyclerView.class);
    target.ryBenefits = Utils.findRequiredViewAsType(source, R.id.ry_benefits, "field 'ryBenefits'", RecyclerView.class);
    target.txtAchivemnetTitle = Utils.findRequiredViewAsType(source, R.id.txt_achivemnet_title, "field 'txtAchivemnetTitle'", BariolBold.class);
    // viewBackground and viewReward are fetched as plain View without a cast, so any view class in
    // the layout satisfies them.
    target.viewBackground = Utils.findRequiredView(source, R.id.view_background, "field 'viewBackground'");
    target.viewReward = Utils.findRequiredView(source, R.id.view_reward, "field 'viewReward'");
    target.txtPercentage = Utils.findRequiredViewAsType(source, R.id.txt_percentage, "field 'txtPercentage'", BariolBold.class);
    target.txtAchivementTitleList = Utils.findRequiredViewAsType(source, R.id.txt_achivement_title_list, "field 'txtAchivementTitleList'", BariolBold.class);
    target.lytTopSummary = Utils.findRequiredViewAsType(source, R.id.lyt_top_summary, "field 'lytTopSummary'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ActivityGrowYourUserLevel target = this.target;
    // target is cleared before the fields, so a second unbind fails fast here instead of nulling
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgHamburger = null;
    target.txtExplore = null;
    target.txtProfile = null;
    target.lytTop = null;
    target.ryAchievement = null;
    target.ryBenefits = null;
    target.txtAchivemnetTitle = null;
    target.viewBackground = null;
    target.viewReward = null;
    target.txtPercentage = null;
    target.txtAchivementTitleList = null;
    target.lytTopSummary = null;
  }
}
