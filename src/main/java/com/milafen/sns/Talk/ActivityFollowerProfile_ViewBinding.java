/*
 * Connects the views of the profile screen's layout to the matching fields of an
 * ActivityFollowerProfile, and later disconnects them. The constructor looks up each view by its
 * resource id under a root view and checks its type before assigning it to the target's field.
 * unbind sets all of those fields back to null and may be called once per instance. The field
 * names passed in as strings are used only to describe a view that cannot be bound.
 */
package com.milafen.sns.Talk;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milafen.sns.Talk.util.ui.imageView.CircleImageView;
import com.milafen.sns.Talk.util.ui.textView.BariolBold;
import com.milafen.sns.Talk.util.ui.textView.BariolRegular;
import com.makeramen.roundedimageview.RoundedImageView;

public class ActivityFollowerProfile_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind runs; once it is null, this instance refuses a second unbind.
   */
  private ActivityFollowerProfile target;

  /**
   * Uses the window's decor view as the search root, so any view anywhere in the activity's
   * content can be found.
   */
  public ActivityFollowerProfile_ViewBinding(ActivityFollowerProfile target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Butter Knife's findRequiredViewAsType throws when an id is absent under source or the view has
   * another class. A layout change that drops or retypes one of these views fails here, when the
   * screen binds, not later on use.
   */
  public ActivityFollowerProfile_ViewBinding(ActivityFollowerProfile target, View source) {
    this.target = target;

    target.imgHamburger = Utils.findRequiredViewAsType(source, R.id.img_hamburger, "field 'imgHamburger'", ImageView.class);
    // This field takes the textView BariolRegular class imported above. The text views further
    // down, such as txtBio and the name fields, use the same class.
    target.txtExplore = Utils.findRequiredViewAsType(source, R.id.txt_explore, "field 'txtExplore'", BariolRegular.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", BariolBold.class);
    target.lytTop = Utils.findRequiredViewAsType(source, R.id.lyt_top, "field 'lytTop'", RelativeLayout.class);
    // imgWallpaper is bound as a RoundedImageView from the imported rounded-image library, so the
    // layout must declare that exact view class.
    target.imgWallpaper = Utils.findRequiredViewAsType(source, R.id.img_wallpaper, "field 'imgWallpaper'", RoundedImageView.class);
    target.txtLikesCount = Utils.findRequiredViewAsType(source, R.id.txt_likes_count, "field 'txtLikesCount'", BariolBold.class);
    target.txtFriendsCount = Utils.findRequiredViewAsType(source, R.id.txt_friends_count, "field 'txtFriendsCount'", BariolBold.class);
    target.txtFollowersCount = Utils.findRequiredViewAsType(source, R.id.txt_followers_count, "field 'txtFollowersCount'", BariolBold.class);
    // The profile picture must be the project's CircleImageView, and the online status indicator
    // must be a plain ImageView.
    target.imgProfilePic = Utils.findRequiredViewAsType(source, R.id.img_profile_pic, "field 'imgProfilePic'", CircleImageView.class);
    target.imgOnlineStatus = Utils.findRequiredViewAsType(source, R.id.img_online_status, "field 'imgOnlineStatus'", ImageView.class);
    target.lytProfile = Utils.findRequiredViewAsType(source, R.id.lyt_profile, "field 'lytProfile'", RelativeLayout.class);
    target.lytProfileActions = Utils.findRequiredViewAsType(source, R.id.lyt_profile_actions, "field 'lytProfileActions'", LinearLayout.class);
    target.txtBio = Utils.findRequiredViewAsType(source, R.id.txt_bio, "field 'txtBio'", BariolRegular.class);
    // Only the RecyclerView itself is bound here; its adapter and layout manager have to be set by
    // the activity.
    target.ryImages = Utils.findRequiredViewAsType(source, R.id.ry_images, "field 'ryImages'", RecyclerView.class);
    target.txtFirstName = Utils.findRequiredViewAsType(source, R.id.txt_first_name, "field 'txtFirstName'", BariolRegular.class);
    target.txtLastName = Utils.findRequiredViewAsType(source, R.id.txt_last_name, "field 'txtLastName'", BariolRegular.class);
    target.txtAge = Utils.findRequiredViewAsType(source, R.id.txt_age, "field 'txtAge'", BariolRegular.class);
    target.txtGender = Utils.findRequiredViewAsType(source, R.id.txt_gender, "field 'txtGender'", BariolRegular.class);
    target.txtCountry = Utils.findRequiredViewAsType(source, R.id.txt_country, "field 'txtCountry'", BariolRegular.class);
    target.txtLanguages = Utils.findRequiredViewAsType(source, R.id.txt_languages, "field 'txtLanguages'", BariolRegular.class);
    // Each of the like, follow and add-friend actions binds an icon, a label and a containing
    // layout. All three must exist with the types given.
    target.icLikeProfile = Utils.findRequiredViewAsType(source, R.id.ic_like_profile, "field 'icLikeProfile'", ImageView.class);
    target.txtLikeProfile = Utils.findRequiredViewAsType(source, R.id.txt_like_profile, "field 'txtLikeProfile'", BariolRegular.class);
    target.lytLikeProfile = Utils.findRequiredViewAsType(source, R.id.lyt_like_profile, "field 'lytLikeProfile'", LinearLayout.class);
    target.imgFollowProfile = Utils.findRequiredViewAsType(source, R.id.img_follow_profile, "field 'imgFollowProfile'", ImageView.class);
    target.txtFollowProfile = Utils.findRequiredViewAsType(source, R.id.txt_follow_profile, "field 'txtFollowProfile'", BariolRegular.class);
    target.lytFollowProfile = Utils.findRequiredViewAsType(source, R.id.lyt_follow_profile, "field 'lytFollowProfile'", LinearLayout.class);
    target.imgAddFriend = Utils.findRequiredViewAsType(source, R.id.img_add_friend, "field 'imgAddFriend'", ImageView.class);
    target.txtAddFriend = Utils.findRequiredViewAsType(source, R.id.txt_add_friend, "field 'txtAddFriend'", BariolRegular.class);
    target.lytAddFriend = Utils.findRequiredViewAsType(source, R.id.lyt_add_friend, "field 'lytAddFriend'", LinearLayout.class);
    // The three call and message buttons are bound as plain ImageViews.
    target.btnVideoCall = Utils.findRequiredViewAsType(source, R.id.btn_video_call, "field 'btnVideoCall'", ImageView.class);
    target.btnCall = Utils.findRequiredViewAsType(source, R.id.btn_call, "field 'btnCall'", ImageView.class);
    target.btnMessage = Utils.findRequiredViewAsType(source, R.id.btn_message, "field 'btnMessage'", ImageView.class);
    target.lytReport = Utils.findRequiredViewAsType(source, R.id.lyt_report, "field 'lytReport'", LinearLayout.class);
    target.lytBlock = Utils.findRequiredViewAsType(source, R.id.lyt_block, "field 'lytBlock'", LinearLayout.class);
    target.icBlock = Utils.findRequiredViewAsType(source, R.id.ic_block, "field 'icBlock'", ImageView.class);
    target.txtBlock = Utils.findRequiredViewAsType(source, R.id.txt_block, "field 'txtBlock'", BariolRegular.class);
    target.imgVerifiedProfile = Utils.findRequiredViewAsType(source, R.id.img_verified_profile, "field 'imgVerifiedProfile'", ImageView.class);
    // This is the last lookup; the target only has a full set of fields once every line above has
    // succeeded.
    target.lytPrivateContent = Utils.findRequiredViewAsType(source, R.id.lyt_private_content, "field 'lytPrivateContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ActivityFollowerProfile target = this.target;
    // Reading and clearing target before nulling the fields makes a second unbind fail with this
    // exception instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each bound field drops the activity's references to the views; any of these fields
    // used after this point is null.
    target.imgHamburger = null;
    target.txtExplore = null;
    target.txtName = null;
    target.lytTop = null;
    target.imgWallpaper = null;
    target.txtLikesCount = null;
    target.txtFriendsCount = null;
    target.txtFollowersCount = null;
    target.imgProfilePic = null;
    target.imgOnlineStatus = null;
    target.lytProfile = null;
    target.lytProfileActions = null;
    target.txtBio = null;
    target.ryImages = null;
    target.txtFirstName = null;
    target.txtLastName = null;
    target.txtAge = null;
    target.txtGender = null;
    target.txtCountry = null;
    target.txtLanguages = null;
    target.icLikeProfile = null;
    target.txtLikeProfile = null;
    target.lytLikeProfile = null;
    target.imgFollowProfile = null;
    target.txtFollowProfile = null;
    target.lytFollowProfile = null;
    target.imgAddFriend = null;
    target.txtAddFriend = null;
    target.lytAddFriend = null;
    target.btnVideoCall = null;
    target.btnCall = null;
    target.btnMessage = null;
    target.lytReport = null;
    target.lytBlock = null;
    target.icBlock = null;
    target.txtBlock = null;
    target.imgVerifiedProfile = null;
    target.lytPrivateContent = null;
  }
}
