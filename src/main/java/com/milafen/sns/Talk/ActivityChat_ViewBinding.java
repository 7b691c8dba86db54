/*
 * Binds the chat screen's views into ActivityChat fields through ButterKnife and releases them on
 * unbind. Lookup starts either from the window's decor view or from a supplied root. Unbind nulls
 * each field the constructor set and drops the binding's reference to the activity. The two lists
 * must stay paired: a field added to the lookups needs a matching null in unbind, or the activity
 * keeps holding that view after release.
 */
package com.milafen.sns.Talk;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milafen.sns.Talk.util.ui.editText.BariolRegular;
import com.milafen.sns.Talk.util.ui.imageView.CircleImageView;
import com.milafen.sns.Talk.util.ui.textView.BariolBold;

public class ActivityChat_ViewBinding implements Unbinder {
  private ActivityChat target;

  /**
   * Delegates with the decor view, which can resolve these ids only after the activity's content
   * view has been set.
   */
  public ActivityChat_ViewBinding(ActivityChat target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Storing target lets unbind reach the same activity later. Lookups run top to bottom, so the
   * first missing or mistyped view throws before any of the remaining fields are assigned.
   */
  public ActivityChat_ViewBinding(ActivityChat target, View source) {
    this.target = target;

    target.imgHamburger = Utils.findRequiredViewAsType(source, R.id.img_hamburger, "field 'imgHamburger'", ImageView.class);
    target.imgUserProfile = Utils.findRequiredViewAsType(source, R.id.img_user_profile, "field 'imgUserProfile'", CircleImageView.class);
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txt_user_name, "field 'txtUserName'", BariolBold.class);
    target.lytTop = Utils.findRequiredViewAsType(source, R.id.lyt_top, "field 'lytTop'", RelativeLayout.class);
    target.ryMessages = Utils.findRequiredViewAsType(source, R.id.ry_messages, "field 'ryMessages'", RecyclerView.class);
    target.lytReject = Utils.findRequiredViewAsType(source, R.id.lyt_reject, "field 'lytReject'", LinearLayout.class);
    target.lytReport = Utils.findRequiredViewAsType(source, R.id.lyt_report, "field 'lytReport'", LinearLayout.class);
    target.lytAccept = Utils.findRequiredViewAsType(source, R.id.lyt_accept, "field 'lytAccept'", LinearLayout.class);
    target.lytAddFriend = Utils.findRequiredViewAsType(source, R.id.lyt_add_friend, "field 'lytAddFriend'", LinearLayout.class);
    target.imgMoreChat = Utils.findRequiredViewAsType(source, R.id.img_more_chat, "field 'imgMoreChat'", ImageView.class);
    target.imgSticker = Utils.findRequiredViewAsType(source, R.id.img_sticker, "field 'imgSticker'", ImageView.class);
    // Per the imports, this BariolRegular is the class from the util.ui.editText package, not the
    // textView class of the same simple name. The type check therefore expects that class.
    target.edtMessage = Utils.findRequiredViewAsType(source, R.id.edt_message, "field 'edtMessage'", BariolRegular.class);
    target.imgGift = Utils.findRequiredViewAsType(source, R.id.img_gift, "field 'imgGift'", ImageView.class);
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btnSend'", ImageView.class);
    target.lytGiftAndSend = Utils.findRequiredViewAsType(source, R.id.lyt_gift_and_send, "field 'lytGiftAndSend'", LinearLayout.class);
    target.lytMessageSend = Utils.findRequiredViewAsType(source, R.id.lyt_message_send, "field 'lytMessageSend'", LinearLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ActivityChat target = this.target;
    // Guards against a double release: this.target is cleared right after the check, so any later
    // call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgHamburger = null;
    target.imgUserProfile = null;
    target.txtUserName = null;
    target.lytTop = null;
    target.ryMessages = null;
    target.lytReject = null;
    target.lytReport = null;
    target.lytAccept = null;
    target.lytAddFriend = null;
    target.imgMoreChat = null;
    target.imgSticker = null;
    target.edtMessage = null;
    target.imgGift = null;
    target.btnSend = null;
    target.lytGiftAndSend = null;
    target.lytMessageSend = null;
    target.rootView = null;
  }
}
