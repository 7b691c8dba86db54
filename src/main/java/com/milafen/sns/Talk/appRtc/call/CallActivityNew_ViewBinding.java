/*
 * Binds a call screen's views to the matching fields of a CallActivityNew, then clears those
 * fields again. The constructor looks up each view by resource id under one root view, checks that
 * it has the expected class, and stores it straight into the activity's field. The binder keeps
 * one reference to the activity, and that reference is its only state. unbind() reads it, nulls
 * it, and then sets every bound field back to null. The calls must come in order: construct once
 * after the layout is inflated, then unbind at most once.
 */
package com.milafen.sns.Talk.appRtc.call;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.appRtc.view.PercentFrameLayout;
import com.milafen.sns.Talk.util.ui.imageView.CircleImageView;
import com.milafen.sns.Talk.util.ui.textView.AdamCgPro;
import com.milafen.sns.Talk.util.ui.textView.BariolBold;
import com.milafen.sns.Talk.util.ui.textView.BariolRegular;
import com.google.android.material.imageview.ShapeableImageView;

import org.webrtc.SurfaceViewRenderer;

/**
 * Implements Butterknife's Unbinder so the owner can hold this object and release every view
 * reference with one unbind() call.
 */
public class CallActivityNew_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields were filled in. It is non-null from construction until
   * unbind(), and null afterwards. unbind() uses that null as its already-cleared check.
   */
  private CallActivityNew target;

  /**
   * Uses the window's decor view as the search root, so lookups cover the whole activity window.
   * The activity's window and content view must already exist, or the required lookups below will
   * fail.
   */
  public CallActivityNew_ViewBinding(CallActivityNew target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source view must contain every id listed below. Each lookup goes through
   * findRequiredViewAsType, which throws IllegalStateException if the id is not found or the view
   * cannot be cast to the requested class. The quoted description is what that error message
   * names.
   */
  public CallActivityNew_ViewBinding(CallActivityNew target, View source) {
    this.target = target;

    // Assignments run top to bottom. If a lookup partway down throws, the fields above it stay
    // set, the rest keep their old values, and the constructor returns no binder that could unbind
    // them. Moving or renaming any one id in the layout therefore breaks the whole screen at bind
    // time, not at first use.
    target.remoteVideoView = Utils.findRequiredViewAsType(source, R.id.remote_video_view, "field 'remoteVideoView'", SurfaceViewRenderer.class);
    target.remoteVideoLayout = Utils.findRequiredViewAsType(source, R.id.remote_video_layout, "field 'remoteVideoLayout'", PercentFrameLayout.class);
    target.lytRemoteVideo = Utils.findRequiredViewAsType(source, R.id.lyt_remote_video, "field 'lytRemoteVideo'", LinearLayout.class);
    target.buttonSwitchCamera = Utils.findRequiredViewAsType(source, R.id.button_switch_camera, "field 'buttonSwitchCamera'", ImageButton.class);
    target.localVideoView = Utils.findRequiredViewAsType(source, R.id.local_video_view, "field 'localVideoView'", SurfaceViewRenderer.class);
    target.lytFrmLocalVideo = Utils.findRequiredViewAsType(source, R.id.lyt_frm_local_video, "field 'lytFrmLocalVideo'", FrameLayout.class);
    target.lytLocalVideo = Utils.findRequiredViewAsType(source, R.id.lyt_local_video, "field 'lytLocalVideo'", RelativeLayout.class);
    // The class argument must match the widget class used in the layout, or a subclass of it. Here
    // that is a custom text view type, not a plain TextView. Declaring it as TextView in the
    // layout would make this cast fail.
    target.txtCountdown = Utils.findRequiredViewAsType(source, R.id.txt_countdown, "field 'txtCountdown'", AdamCgPro.class);
    target.lytCountdown = Utils.findRequiredViewAsType(source, R.id.lyt_countdown, "field 'lytCountdown'", LinearLayout.class);
    // Several profile images must be CircleImageView instances. The gender image here uses that
    // class, but the found-user gender image further down is only an ImageView, so the layout must
    // match each one separately.
    target.imgUserProfile = Utils.findRequiredViewAsType(source, R.id.img_user_profile, "field 'imgUserProfile'", CircleImageView.class);
    target.contactNameCall = Utils.findRequiredViewAsType(source, R.id.contact_name_call, "field 'contactNameCall'", TextView.class);
    target.imgUserGender = Utils.findRequiredViewAsType(source, R.id.img_user_gender, "field 'imgUserGender'", CircleImageView.class);
    target.txtUserCountry = Utils.findRequiredViewAsType(source, R.id.txt_user_country, "field 'txtUserCountry'", BariolRegular.class);
    target.lytProfile = Utils.findRequiredViewAsType(source, R.id.lyt_profile, "field 'lytProfile'", LinearLayout.class);
    target.buttonCallToggleMic = Utils.findRequiredViewAsType(source, R.id.button_call_toggle_mic, "field 'buttonCallToggleMic'", ImageButton.class);
    target.buttonCallDisableCamera = Utils.findRequiredViewAsType(source, R.id.button_call_disable_camera, "field 'buttonCallDisableCamera'", ImageButton.class);
    target.buttonsCallContainer = Utils.findRequiredViewAsType(source, R.id.buttons_call_container, "field 'buttonsCallContainer'", RelativeLayout.class);
    target.captureFormatTextCall = Utils.findRequiredViewAsType(source, R.id.capture_format_text_call, "field 'captureFormatTextCall'", TextView.class);
    // The capture-format text and slider are bound together. The slider must be a SeekBar in the
    // layout, since the SeekBar class is what the cast checks.
    target.captureFormatSliderCall = Utils.findRequiredViewAsType(source, R.id.capture_format_slider_call, "field 'captureFormatSliderCall'", SeekBar.class);
    target.lytController = Utils.findRequiredViewAsType(source, R.id.lyt_controller, "field 'lytController'", LinearLayout.class);
    target.buttonCallDisconnect = Utils.findRequiredViewAsType(source, R.id.button_call_disconnect, "field 'buttonCallDisconnect'", ImageButton.class);
    target.btnMessage = Utils.findRequiredViewAsType(source, R.id.btn_message, "field 'btnMessage'", ImageButton.class);
    target.btnGift = Utils.findRequiredViewAsType(source, R.id.btn_gift, "field 'btnGift'", ImageButton.class);
    target.txtRemainingCoins = Utils.findRequiredViewAsType(source, R.id.txt_remaining_coins, "field 'txtRemainingCoins'", BariolBold.class);
    target.lytCoinsAmount = Utils.findRequiredViewAsType(source, R.id.lyt_coins_amount, "field 'lytCoinsAmount'", LinearLayout.class);
    // This ListView field and the message edit text, send button and extra button below all live
    // under the message control layout. Each one is still looked up from the root source, not from
    // that parent.
    target.messageslist = Utils.findRequiredViewAsType(source, R.id.messageslist, "field 'messageslist'", ListView.class);
    // Fully qualified because two imported-name candidates share the simple name BariolRegular.
    // The import at the top refers to the text view variant, while this field needs the edit text
    // variant from the editText package.
    target.messageEditText = Utils.findRequiredViewAsType(source, R.id.messageEditText, "field 'messageEditText'", com.milafen.sns.Talk.util.ui.editText.BariolRegular.class);
    target.sendMessageButton = Utils.findRequiredViewAsType(source, R.id.sendMessageButton, "field 'sendMessageButton'", ImageView.class);
    target.btnExtra = Utils.findRequiredViewAsType(source, R.id.btn_extra, "field 'btnExtra'", ImageView.class);
    target.lytMessageControl = Utils.findRequiredViewAsType(source, R.id.lyt_message_control, "field 'lytMessageControl'", RelativeLayout.class);
    // frmLyt is bound as a RelativeLayout, even though the name hints at a frame layout. The cast
    // follows the class given here, so the layout must declare a RelativeLayout or a subclass.
    target.frmLyt = Utils.findRequiredViewAsType(source, R.id.frmLyt, "field 'frmLyt'", RelativeLayout.class);
    target.lytTransparentDirectCall = Utils.findRequiredViewAsType(source, R.id.lyt_transparent_direct_call, "field 'lytTransparentDirectCall'", RelativeLayout.class);
    target.txtCallType = Utils.findRequiredViewAsType(source, R.id.txt_call_type, "field 'txtCallType'", AdamCgPro.class);
    target.imgProfilePicBackground = Utils.findRequiredViewAsType(source, R.id.img_profile_pic_background, "field 'imgProfilePicBackground'", ImageView.class);
    target.imgRemoteProfilePic = Utils.findRequiredViewAsType(source, R.id.img_remote_profile_pic, "field 'imgRemoteProfilePic'", CircleImageView.class);
    target.relativeImage = Utils.findRequiredViewAsType(source, R.id.relative_image, "field 'relativeImage'", RelativeLayout.class);
    target.txtRemoteUserName = Utils.findRequiredViewAsType(source, R.id.txt_remote_user_name, "field 'txtRemoteUserName'", BariolBold.class);
    target.txtCalling = Utils.findRequiredViewAsType(source, R.id.txt_calling, "field 'txtCalling'", BariolRegular.class);
    target.btnCallMute = Utils.findRequiredViewAsType(source, R.id.btn_call_mute, "field 'btnCallMute'", ImageView.class);
    target.txtCallMute = Utils.findRequiredViewAsType(source, R.id.txt_call_mute, "field 'txtCallMute'", BariolBold.class);
    target.lytCallMute = Utils.findRequiredViewAsType(source, R.id.lyt_call_mute, "field 'lytCallMute'", LinearLayout.class);
    target.btnCallVideo = Utils.findRequiredViewAsType(source, R.id.btn_call_video, "field 'btnCallVideo'", ImageView.class);
    target.txtCallVideo = Utils.findRequiredViewAsType(source, R.id.txt_call_video, "field 'txtCallVideo'", BariolBold.class);
    target.lytCallVideo = Utils.findRequiredViewAsType(source, R.id.lyt_call_video, "field 'lytCallVideo'", LinearLayout.class);
    target.btnCallEnd = Utils.findRequiredViewAsType(source, R.id.btn_call_end, "field 'btnCallEnd'", ImageView.class);
    target.lytCallEnd = Utils.findRequiredViewAsType(source, R.id.lyt_call_end, "field 'lytCallEnd'", LinearLayout.class);
    // Closes the group of direct-call widgets: mute, video and end buttons with their labels and
    // containers. Each button, text and wrapper is a separate field and lookup, so hiding a row
    // means touching all three.
    target.lytCallingDirectCall = Utils.findRequiredViewAsType(source, R.id.lyt_calling_direct_call, "field 'lytCallingDirectCall'", RelativeLayout.class);
    target.imgProfilePic = Utils.findRequiredViewAsType(source, R.id.img_profile_pic, "field 'imgProfilePic'", CircleImageView.class);
    target.bannerContainer = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'bannerContainer'", LinearLayout.class);
    target.lytBannerOverlay = Utils.findRequiredViewAsType(source, R.id.lyt_banner_overlay, "field 'lytBannerOverlay'", LinearLayout.class);
    target.lytTransparent = Utils.findRequiredViewAsType(source, R.id.lyt_transparent, "field 'lytTransparent'", RelativeLayout.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.txtRandomEnd = Utils.findRequiredViewAsType(source, R.id.txt_random_end, "field 'txtRandomEnd'", BariolBold.class);
    target.lytFinding = Utils.findRequiredViewAsType(source, R.id.lyt_finding, "field 'lytFinding'", RelativeLayout.class);
    target.txtFoundUserName = Utils.findRequiredViewAsType(source, R.id.txt_found_user_name, "field 'txtFoundUserName'", BariolRegular.class);
    target.imgFoundUserImage = Utils.findRequiredViewAsType(source, R.id.img_found_user_image, "field 'imgFoundUserImage'", CircleImageView.class);
    target.imgFoundUserGender = Utils.findRequiredViewAsType(source, R.id.img_found_user_gender, "field 'imgFoundUserGender'", ImageView.class);
    target.txtFoundUserCountry = Utils.findRequiredViewAsType(source, R.id.txt_found_user_country, "field 'txtFoundUserCountry'", BariolRegular.class);
    // A ProgressBar is required here. Any other widget type under this id fails the cast at bind
    // time.
    target.progressFoundUserAccept = Utils.findRequiredViewAsType(source, R.id.progress_found_user_accept, "field 'progressFoundUserAccept'", ProgressBar.class);
    target.btnSkip = Utils.findRequiredViewAsType(source, R.id.btn_skip, "field 'btnSkip'", ImageView.class);
    target.txtSkip = Utils.findRequiredViewAsType(source, R.id.txt_skip, "field 'txtSkip'", BariolBold.class);
    target.lytConnectingUser = Utils.findRequiredViewAsType(source, R.id.lyt_connecting_user, "field 'lytConnectingUser'", RelativeLayout.class);
    target.lytTutoTap = Utils.findRequiredViewAsType(source, R.id.lyt_tuto_tap, "field 'lytTutoTap'", LinearLayout.class);
    target.lytTutoFindNext = Utils.findRequiredViewAsType(source, R.id.lyt_tuto_find_next, "field 'lytTutoFindNext'", LinearLayout.class);
    target.lytViewProfile = Utils.findRequiredViewAsType(source, R.id.lyt_view_profile, "field 'lytViewProfile'", LinearLayout.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", AdamCgPro.class);
    target.lytVideoTuto = Utils.findRequiredViewAsType(source, R.id.lyt_video_tuto, "field 'lytVideoTuto'", RelativeLayout.class);
    // Uses the Material Components ShapeableImageView, so that library must be on the classpath
    // and the layout must declare that class for this id.
    target.imgVoiceCallProfilePic = Utils.findRequiredViewAsType(source, R.id.img_voice_call_profile_pic, "field 'imgVoiceCallProfilePic'", ShapeableImageView.class);
    target.txtVoiceCallUserName = Utils.findRequiredViewAsType(source, R.id.txt_voice_call_user_name, "field 'txtVoiceCallUserName'", BariolRegular.class);
    target.btnVoiceCallSpeaker = Utils.findRequiredViewAsType(source, R.id.btn_voice_call_speaker, "field 'btnVoiceCallSpeaker'", ImageView.class);
    target.txtVoiceCallSpeaker = Utils.findRequiredViewAsType(source, R.id.txt_voice_call_speaker, "field 'txtVoiceCallSpeaker'", BariolBold.class);
    target.lytVoiceCallSpeaker = Utils.findRequiredViewAsType(source, R.id.lyt_voice_call_speaker, "field 'lytVoiceCallSpeaker'", LinearLayout.class);
    target.btnVoiceCallMute = Utils.findRequiredViewAsType(source, R.id.btn_voice_call_mute, "field 'btnVoiceCallMute'", ImageView.class);
    target.txtVoiceCallMute = Utils.findRequiredViewAsType(source, R.id.txt_voice_call_mute, "field 'txtVoiceCallMute'", BariolBold.class);
    target.lytVoiceCallMute = Utils.findRequiredViewAsType(source, R.id.lyt_voice_call_mute, "field 'lytVoiceCallMute'", LinearLayout.class);
    target.btnVoiceCallEnd = Utils.findRequiredViewAsType(source, R.id.btn_voice_call_end, "field 'btnVoiceCallEnd'", ImageView.class);
    target.lytVoiceCallEnd = Utils.findRequiredViewAsType(source, R.id.lyt_voice_call_end, "field 'lytVoiceCallEnd'", LinearLayout.class);
    target.lytAudioCall = Utils.findRequiredViewAsType(source, R.id.lyt_audio_call, "field 'lytAudioCall'", RelativeLayout.class);
    target.txtVoiceCallStatus = Utils.findRequiredViewAsType(source, R.id.txt_voice_call_status, "field 'txtVoiceCallStatus'", BariolBold.class);
    // Bound like every other field, even though it is likely the root of the activity's layout. If
    // this id were the source view itself, the lookup would still find it, since a view's own id
    // is searched too.
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", RelativeLayout.class);
    target.imgFollow = Utils.findRequiredViewAsType(source, R.id.img_follow, "field 'imgFollow'", ImageView.class);
    // The final binding. A field added to the activity later needs a line here and a matching
    // clear line in unbind(), or it will stay null or keep a stale view.
    target.btnGallery = Utils.findRequiredViewAsType(source, R.id.btn_gallery, "field 'btnGallery'", ImageButton.class);
  }

  /**
   * Releases the bound views so the activity no longer points at them after the screen is torn
   * down. Any later activity code that reads these fields will hit null.
   */
  @Override
  public void unbind() {
    // Copies the field into a local first, so the check and the clearing below act on the same
    // reference even after the field is set to null.
    CallActivityNew target = this.target;
    // A second call finds the field already null and throws. For example, calling unbind() from
    // both onDestroy and another teardown path clears once, then fails on the second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the view fields, so the binder drops its own reference to the activity
    // whatever happens in the lines below.
    this.target = null;

    // Every field assigned in the constructor is reset here, in the same order. The two lists must
    // stay in step: a field left out here keeps its view alive after unbind.
    target.remoteVideoView = null;
    target.remoteVideoLayout = null;
    target.lytRemoteVideo = null;
    target.buttonSwitchCamera = null;
    target.localVideoView = null;
    target.lytFrmLocalVideo = null;
    target.lytLocalVideo = null;
    target.txtCountdown = null;
    target.lytCountdown = null;
    target.imgUserProfile = null;
    target.contactNameCall = null;
    target.imgUserGender = null;
    target.txtUserCountry = null;
    target.lytProfile = null;
    target.buttonCallToggleMic = null;
    target.buttonCallDisableCamera = null;
    target.buttonsCallContainer = null;
    target.captureFormatTextCall = null;
    target.captureFormatSliderCall = null;
    target.lytController = null;
    target.buttonCallDisconnect = null;
    target.btnMessage = null;
    target.btnGift = null;
    target.txtRemainingCoins = null;
    target.lytCoinsAmount = null;
    // Clears the message list reference only. Any adapter set on that ListView by the activity is
    // not touched here.
    target.messageslist = null;
    target.messageEditText = null;
    target.sendMessageButton = null;
    target.btnExtra = null;
    target.lytMessageControl = null;
    target.frmLyt = null;
    target.lytTransparentDirectCall = null;
    target.txtCallType = null;
    target.imgProfilePicBackground = null;
    target.imgRemoteProfilePic = null;
    target.relativeImage = null;
    target.txtRemoteUserName = null;
    target.txtCalling = null;
    target.btnCallMute = null;
    target.txtCallMute = null;
    target.lytCallMute = null;
    target.btnCallVideo = null;
    target.txtCallVideo = null;
    target.lytCallVideo = null;
    target.btnCallEnd = null;
    target.lytCallEnd = null;
    target.lytCallingDirectCall = null;
    target.imgProfilePic = null;
    target.bannerContainer = null;
    target.lytBannerOverlay = null;
    target.lytTransparent = null;
    target.btnBack = null;
    target.txtRandomEnd = null;
    target.lytFinding = null;
    target.txtFoundUserName = null;
    target.imgFoundUserImage = null;
    target.imgFoundUserGender = null;
    target.txtFoundUserCountry = null;
    target.progressFoundUserAccept = null;
    target.btnSkip = null;
    target.txtSkip = null;
    target.lytConnectingUser = null;
    target.lytTutoTap = null;
    target.lytTutoFindNext = null;
    target.lytViewProfile = null;
    target.btnOk = null;
    target.lytVideoTuto = null;
    target.imgVoiceCallProfilePic = null;
    target.txtVoiceCallUserName = null;
    target.btnVoiceCallSpeaker = null;
    target.txtVoiceCallSpeaker = null;
    target.lytVoiceCallSpeaker = null;
    target.btnVoiceCallMute = null;
    target.txtVoiceCallMute = null;
    target.lytVoiceCallMute = null;
    target.btnVoiceCallEnd = null;
    target.lytVoiceCallEnd = null;
    target.lytAudioCall = null;
    target.txtVoiceCallStatus = null;
    target.mainLayout = null;
    target.imgFollow = null;
    // Last field cleared. After this point the activity holds no views from this binding, and the
    // binder holds no activity.
    target.btnGallery = null;
  }
}
