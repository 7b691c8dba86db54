/*
 * Connects the six view fields of a chat row holder to views in its layout, and later clears them.
 * The constructor fills each field through Utils.findRequiredViewAsType, which throws, naming the
 * field, when an id is absent or has the wrong type. unbind nulls the same six fields and throws
 * if it is called a second time.
 */
package com.milafen.sns.Talk.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.util.ui.imageView.CircleImageView;
import com.milafen.sns.Talk.util.ui.textView.BariolBold;
import com.milafen.sns.Talk.util.ui.textView.BariolRegular;

public class ChatAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChatAdapter.ViewHolder target;

  public ChatAdapter$ViewHolder_ViewBinding(ChatAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imgUserProfile = Utils.findRequiredViewAsType(source, R.id.img_user_profile, "field 'imgUserProfile'", CircleImageView.class);
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txt_user_name, "field 'txtUserName'", BariolBold.class);
    target.txtMessage = Utils.findRequiredViewAsType(source, R.id.txt_message, "field 'txtMessage'", BariolRegular.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txtDate'", BariolRegular.class);
    target.viewForeground = Utils.findRequiredViewAsType(source, R.id.view_foreground, "field 'viewForeground'", RelativeLayout.class);
    target.imgDeliveredStatus = Utils.findRequiredViewAsType(source, R.id.img_delivered_status, "field 'imgDeliveredStatus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran; the exception stops a double release.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgUserProfile = null;
    target.txtUserName = null;
    target.txtMessage = null;
    target.txtDate = null;
    target.viewForeground = null;
    target.imgDeliveredStatus = null;
  }
}
