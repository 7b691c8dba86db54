/*
 * Finds the heading, message, yes and no views of DialogGoOnline by id, stores them in its fields
 * and nulls them again on unbind. The one-argument constructor searches the dialog window's decor
 * view, so the layout must be set first.
 */
package com.milafen.sns.Talk.dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.util.ui.textView.AdamCgPro;
import com.milafen.sns.Talk.util.ui.textView.BariolBold;

public class DialogGoOnline_ViewBinding implements Unbinder {
  private DialogGoOnline target;

  public DialogGoOnline_ViewBinding(DialogGoOnline target) {
    this(target, target.getWindow().getDecorView());
  }

  public DialogGoOnline_ViewBinding(DialogGoOnline target, View source) {
    this.target = target;

    target.txtHeading = Utils.findRequiredViewAsType(source, R.id.txt_heading, "field 'txtHeading'", BariolBold.class);
    target.txtMessage = Utils.findRequiredViewAsType(source, R.id.txt_message, "field 'txtMessage'", AdamCgPro.class);
    // The yes and no buttons are expected to be AdamCgPro views; if the view with that id has a
    // different type, the lookup throws.
    target.btnYes = Utils.findRequiredViewAsType(source, R.id.btn_yes, "field 'btnYes'", AdamCgPro.class);
    target.btnNo = Utils.findRequiredViewAsType(source, R.id.btn_no, "field 'btnNo'", AdamCgPro.class);
  }

  @Override
  public void unbind() {
    DialogGoOnline target = this.target;
    // Unbinding twice throws IllegalStateException instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtHeading = null;
    target.txtMessage = null;
    target.btnYes = null;
    target.btnNo = null;
  }
}
