/*
 * Wires the profile fragment's layout into its fields and routes clicks on three of its views. The
 * constructor looks up each view by id under the given root, casts it to the field's type and
 * assigns it. For the verify, rewards and wallet layouts it also installs a debounced listener
 * that forwards the click to the fragment's onViewClicked. Those three clickable views are also
 * kept in this object's own fields, so unbind, which may run only once, can null the fragment's
 * fields and still detach the listeners.
 */
package com.milafen.sns.Talk.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.util.ui.imageView.CircleImageView;
import com.milafen.sns.Talk.util.ui.textView.BariolBold;
import com.milafen.sns.Talk.util.ui.textView.BariolRegular;
import com.makeramen.roundedimageview.RoundedImageView;

public class ExploreYourProfileFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled here; unbind sets it to null, which is how a second
   * unbind call is detected.
   */
  private ExploreYourProfileFragment target;

  /**
   * Kept apart from the fragment's lytVerify field so unbind can still remove the listener after
   * the fragment's fields are cleared; the next two fields do the same for the rewards and wallet
   * layouts.
   */
  private View lytVerifyView;
  private View lytRewardsView;
  private View lytWalletView;

  /**
   * Every lookup is required: a missing id, or a view of another type, makes the ButterKnife
   * helper throw IllegalStateException with the quoted description in the message, so the failing
   * field is named. source must be the inflated root that holds all of these ids.
   */
  public ExploreYourProfileFragment_ViewBinding(final ExploreYourProfileFragment target,
      View source) {
    this.target = target;

    target.lytTopGradient = Utils.findRequiredViewAsType(source, R.id.lyt_top_gradient, "field 'lytTopGradient'", LinearLayout.class);
    target.imgHamburger = Utils.findRequiredViewAsType(source, R.id.img_hamburger, "field 'imgHamburger'", ImageView.class);
    target.txtExplore = Utils.findRequiredViewAsType(source, R.id.txt_explore, "field 'txtExplore'", BariolRegular.class);
    target.txtProfile = Utils.findRequiredViewAsType(source, R.id.txt_profile, "field 'txtProfile'", BariolBold.class);
    target.imgWallpaper = Utils.findRequiredViewAsType(source, R.id.img_wallpaper, "field 'imgWallpaper'", RoundedImageView.class);
    target.edtWallpaper = Utils.findRequiredViewAsType(source, R.id.edt_wallpaper, "field 'edtWallpaper'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", BariolBold.class);
    target.txtCountry = Utils.findRequiredViewAsType(source, R.id.txt_country, "field 'txtCountry'", BariolBold.class);
    target.icEditProfile = Utils.findRequiredViewAsType(source, R.id.ic_edit_profile, "field 'icEditProfile'", ImageView.class);
    target.lytPrimeUser = Utils.findRequiredViewAsType(source, R.id.lyt_prime_user, "field 'lytPrimeUser'", RoundedImageView.class);
    target.txtUserLevelText = Utils.findRequiredViewAsType(source, R.id.txt_user_level_text, "field 'txtUserLevelText'", BariolRegular.class);
    target.txtUserLevel = Utils.findRequiredViewAsType(source, R.id.txt_user_level, "field 'txtUserLevel'", BariolBold.class);
    target.lytPrimeUserLevel = Utils.findRequiredViewAsType(source, R.id.lyt_prime_user_level, "field 'lytPrimeUserLevel'", RelativeLayout.class);
    target.imgProfilePic = Utils.findRequiredViewAsType(source, R.id.img_profile_pic, "field 'imgProfilePic'", CircleImageView.class);
    target.lytTop = Utils.findRequiredViewAsType(source, R.id.lyt_top, "field 'lytTop'", RelativeLayout.class);
    target.lytLikes = Utils.findRequiredViewAsType(source, R.id.lyt_likes, "field 'lytLikes'", RelativeLayout.class);
    target.txtLikesCount = Utils.findRequiredViewAsType(source, R.id.txt_likes_count, "field 'txtLikesCount'", BariolBold.class);
    target.lytFriends = Utils.findRequiredViewAsType(source, R.id.lyt_friends, "field 'lytFriends'", RelativeLayout.class);
    target.txtFriendsCount = Utils.findRequiredViewAsType(source, R.id.txt_friends_count, "field 'txtFriendsCount'", BariolBold.class);
    target.lytFollowing = Utils.findRequiredViewAsType(source, R.id.lyt_following, "field 'lytFollowing'", RelativeLayout.class);
    target.txtFollowingCount = Utils.findRequiredViewAsType(source, R.id.txt_following_count, "field 'txtFollowingCount'", BariolBold.class);
    target.lytFollower = Utils.findRequiredViewAsType(source, R.id.lyt_follower, "field 'lytFollower'", RelativeLayout.class);
    target.txtFollowersCount = Utils.findRequiredViewAsType(source, R.id.txt_followers_count, "field 'txtFollowersCount'", BariolBold.class);
    target.imgSectionOne = Utils.findRequiredViewAsType(source, R.id.img_section_one, "field 'imgSectionOne'", ImageView.class);
    target.txtSectionOne = Utils.findRequiredViewAsType(source, R.id.txt_section_one, "field 'txtSectionOne'", BariolBold.class);
    // Looked up untyped first because this one view both fills lytVerify and receives the click
    // listener; the description names both uses so an error message covers either.
    View view = Utils.findRequiredView(source, R.id.lyt_verify, "field 'lytVerify' and method 'onViewClicked'");
    target.lytVerify = Utils.castView(view, R.id.lyt_verify, "field 'lytVerify'", LinearLayout.class);
    lytVerifyView = view;
    // The debouncing listener drops clicks that arrive too soon after the previous one, so a fast
    // double tap reaches onViewClicked once. All three clickable layouts call the same method, so
    // it has to tell them apart by the clicked view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.imgSectionTwo = Utils.findRequiredViewAsType(source, R.id.img_section_two, "field 'imgSectionTwo'", ImageView.class);
    target.txtCollectReward = Utils.findRequiredViewAsType(source, R.id.txt_collect_reward, "field 'txtCollectReward'", BariolBold.class);
    // The view local is reused for each clickable layout; the listener installed above captured
    // target rather than view, so reassigning view does not change where the earlier clicks go.
    view = Utils.findRequiredView(source, R.id.lyt_rewards, "field 'lytRewards' and method 'onViewClicked'");
    target.lytRewards = Utils.castView(view, R.id.lyt_rewards, "field 'lytRewards'", LinearLayout.class);
    lytRewardsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.imgSectionThree = Utils.findRequiredViewAsType(source, R.id.img_section_three, "field 'imgSectionThree'", ImageView.class);
    target.txtSectionThree = Utils.findRequiredViewAsType(source, R.id.txt_section_three, "field 'txtSectionThree'", BariolBold.class);
    view = Utils.findRequiredView(source, R.id.lyt_wallet, "field 'lytWallet' and method 'onViewClicked'");
    target.lytWallet = Utils.castView(view, R.id.lyt_wallet, "field 'lytWallet'", LinearLayout.class);
    lytWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.icShareProfile = Utils.findRequiredViewAsType(source, R.id.ic_share_profile, "field 'icShareProfile'", ImageView.class);
    target.imgOnlineStatus = Utils.findRequiredViewAsType(source, R.id.img_online_status, "field 'imgOnlineStatus'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copied into a local before the field is cleared so the rest of the method can still reach
    // the fragment.
    ExploreYourProfileFragment target = this.target;
    // A second call finds target already null and throws here, so unbind must run at most once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference leaves the fragment holding nothing from this layout; code in
    // the fragment must not use these fields after unbind.
    target.lytTopGradient = null;
    target.imgHamburger = null;
    target.txtExplore = null;
    target.txtProfile = null;
    target.imgWallpaper = null;
    target.edtWallpaper = null;
    target.txtName = null;
    target.txtCountry = null;
    target.icEditProfile = null;
    target.lytPrimeUser = null;
    target.txtUserLevelText = null;
    target.txtUserLevel = null;
    target.lytPrimeUserLevel = null;
    target.imgProfilePic = null;
    target.lytTop = null;
    target.lytLikes = null;
    target.txtLikesCount = null;
    target.lytFriends = null;
    target.txtFriendsCount = null;
    target.lytFollowing = null;
    target.txtFollowingCount = null;
    target.lytFollower = null;
    target.txtFollowersCount = null;
    target.imgSectionOne = null;
    target.txtSectionOne = null;
    target.lytVerify = null;
    target.imgSectionTwo = null;
    target.txtCollectReward = null;
    target.lytRewards = null;
    target.imgSectionThree = null;
    target.txtSectionThree = null;
    target.lytWallet = null;
    target.icShareProfile = null;
    target.imgOnlineStatus = null;

    // Each listener holds the fragment through target, so it is removed from the stored view
    // before that reference is dropped; the fragment's lytVerify, lytRewards and lytWallet are
    // already null at this point, which is why these separate references are needed.
    lytVerifyView.setOnClickListener(null);
    lytVerifyView = null;
    lytRewardsView.setOnClickListener(null);
    lytRewardsView = null;
    lytWalletView.setOnClickListener(null);
    lytWalletView = null;
  }
}
