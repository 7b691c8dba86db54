/*
 * Wires a ReportReasonsAdapter row's three views into its ViewHolder when the holder calls
 * ButterKnife.bind, and releases all three references again in unbind().
 */
package com.milafen.sns.Talk.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.util.ui.textView.BariolRegular;

/**
 * Fills the reason row's icon, text and radio button. Each lookup throws if its id is missing or
 * the view has another class.
 */
public class ReportReasonsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReportReasonsAdapter.ViewHolder target;

  public ReportReasonsAdapter$ViewHolder_ViewBinding(ReportReasonsAdapter.ViewHolder target, View source) {
    this.target = target;

    // All three lookups run in the constructor, so a layout without one of these ids fails when
    // the ViewHolder is created, not when a row is bound.
    target.imgImage = Utils.findRequiredViewAsType(source, R.id.img_image, "field 'imgImage'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", BariolRegular.class);
    target.rbReason = Utils.findRequiredViewAsType(source, R.id.rb_reason, "field 'rbReason'", RadioButton.class);
  }

  @Override
  public void unbind() {
    ReportReasonsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is dropped before the fields are cleared, so any later unbind() hits the check above
    // and throws instead of clearing twice.
    this.target = null;

    target.imgImage = null;
    target.txtTitle = null;
    target.rbReason = null;
  }
}
