/*
 * Assigns DialogExitCallView's heading, message and two button fields from its window by id, and
 * nulls them on unbind. A missing id or wrong view type throws during construction. No listeners
 * are set here; the dialog attaches its own in onCreate.
 */
package com.milafen.sns.Talk.dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.util.ui.textView.AdamCgPro;
import com.milafen.sns.Talk.util.ui.textView.BariolBold;

public class DialogExitCallView_ViewBinding implements Unbinder {
  private DialogExitCallView target;

  public DialogExitCallView_ViewBinding(DialogExitCallView target) {
    // Searches from the window's decor view, so the content view has to be set first.
    this(target, target.getWindow().getDecorView());
  }

  public DialogExitCallView_ViewBinding(DialogExitCallView target, View source) {
    this.target = target;

    target.txtHeading = Utils.findRequiredViewAsType(source, R.id.txt_heading, "field 'txtHeading'", BariolBold.class);
    // The message view is an AdamCgPro here, matching the dialog's field type.
    target.txtMessage = Utils.findRequiredViewAsType(source, R.id.txt_message, "field 'txtMessage'", AdamCgPro.class);
    target.btnYes = Utils.findRequiredViewAsType(source, R.id.btn_yes, "field 'btnYes'", AdamCgPro.class);
    target.btnNo = Utils.findRequiredViewAsType(source, R.id.btn_no, "field 'btnNo'", AdamCgPro.class);
  }

  @Override
  public void unbind() {
    DialogExitCallView target = this.target;
    // A second unbind throws rather than clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtHeading = null;
    target.txtMessage = null;
    target.btnYes = null;
    target.btnNo = null;
  }
}
