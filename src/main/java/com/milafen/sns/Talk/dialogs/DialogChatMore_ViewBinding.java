/*
 * Looks up DialogChatMore's four row layouts and two icon views by id and stores them in the
 * dialog's fields, failing fast if any view is absent or of another type. It runs through
 * ButterKnife.bind after setContentView; unbind clears every field and throws if called a second
 * time.
 */
package com.milafen.sns.Talk.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milafen.sns.Talk.R;

public class DialogChatMore_ViewBinding implements Unbinder {
  private DialogChatMore target;

  public DialogChatMore_ViewBinding(DialogChatMore target) {
    // The decor view spans the whole dialog window, so the ids must exist in dialog_chat_more once
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  public DialogChatMore_ViewBinding(DialogChatMore target, View source) {
    this.target = target;

    target.lytCamera = Utils.findRequiredViewAsType(source, R.id.lyt_camera, "field 'lytCamera'", LinearLayout.class);
    target.lytGallery = Utils.findRequiredViewAsType(source, R.id.lyt_gallery, "field 'lytGallery'", LinearLayout.class);
    target.lytVideo = Utils.findRequiredViewAsType(source, R.id.lyt_video, "field 'lytVideo'", LinearLayout.class);
    target.lytVoice = Utils.findRequiredViewAsType(source, R.id.lyt_voice, "field 'lytVoice'", LinearLayout.class);
    target.imgVideo = Utils.findRequiredViewAsType(source, R.id.img_video, "field 'imgVideo'", ImageView.class);
    target.imgAudio = Utils.findRequiredViewAsType(source, R.id.img_audio, "field 'imgAudio'", ImageView.class);
  }

  @Override
  public void unbind() {
    DialogChatMore target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lytCamera = null;
    target.lytGallery = null;
    target.lytVideo = null;
    target.lytVoice = null;
    target.imgVideo = null;
    target.imgAudio = null;
  }
}
