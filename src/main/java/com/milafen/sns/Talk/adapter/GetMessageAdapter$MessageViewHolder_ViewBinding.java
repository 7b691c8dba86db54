/*
 * Connects each view field of a message row holder to its view in the inflated layout by id, and
 * releases them again in unbind. The constructor runs when ButterKnife.bind is called in the
 * holder's constructor, so every field is set before the adapter binds any data to the row. unbind
 * drops the holder's references to these views and may be called once per binding.
 */
package com.milafen.sns.Talk.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.util.ui.textView.BariolRegular;

public class GetMessageAdapter$MessageViewHolder_ViewBinding implements Unbinder {
  private GetMessageAdapter.MessageViewHolder target;

  public GetMessageAdapter$MessageViewHolder_ViewBinding(GetMessageAdapter.MessageViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the layout has no view with that id, and
    // checks the found view against the class given.
    target.imgTranslate = Utils.findRequiredViewAsType(source, R.id.img_translate, "field 'imgTranslate'", ImageView.class);
    target.listMessageItem = Utils.findRequiredViewAsType(source, R.id.listMessageItem, "field 'listMessageItem'", BariolRegular.class);
    target.lytLocalMessage = Utils.findRequiredViewAsType(source, R.id.lyt_local_message, "field 'lytLocalMessage'", LinearLayout.class);
    // viewDivider is declared as a plain View, so it is looked up without a type check.
    target.viewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
    target.translateLoading = Utils.findRequiredViewAsType(source, R.id.translate_loading, "field 'translateLoading'", ProgressBar.class);
    target.txtTranslatedText = Utils.findRequiredViewAsType(source, R.id.txt_translated_text, "field 'txtTranslatedText'", BariolRegular.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", BariolRegular.class);
    target.lyMessage = Utils.findRequiredViewAsType(source, R.id.ly_message, "field 'lyMessage'", LinearLayout.class);
    target.listMessageImage = Utils.findRequiredViewAsType(source, R.id.listMessageImage, "field 'listMessageImage'", ImageView.class);
    target.imgDeliveredStatus = Utils.findRequiredViewAsType(source, R.id.img_delivered_status, "field 'imgDeliveredStatus'", ImageView.class);
    target.imgLoading = Utils.findRequiredViewAsType(source, R.id.img_loading, "field 'imgLoading'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    GetMessageAdapter.MessageViewHolder target = this.target;
    // A second unbind throws because the first one nulled target; nulling every field afterwards
    // leaves the holder with no references to the row's views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgTranslate = null;
    target.listMessageItem = null;
    target.lytLocalMessage = null;
    target.viewDivider = null;
    target.translateLoading = null;
    target.txtTranslatedText = null;
    target.txtTime = null;
    target.lyMessage = null;
    target.listMessageImage = null;
    target.imgDeliveredStatus = null;
    target.imgLoading = null;
  }
}
