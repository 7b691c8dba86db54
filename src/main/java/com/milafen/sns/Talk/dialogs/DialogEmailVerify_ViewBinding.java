/*
 * Fills DialogEmailVerify's five view fields by id from its window, throwing if any id is missing
 * or the view has a different type, and nulls the fields again on unbind. No click handling is set
 * here; the dialog attaches its own listeners in onCreate after this binding.
 */
package com.milafen.sns.Talk.dialogs;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.util.ui.editText.BariolRegular;
import com.milafen.sns.Talk.util.ui.textView.BariolBold;
import com.google.android.material.textfield.TextInputLayout;

import in.aabhasjindal.otptextview.OtpTextView;

public class DialogEmailVerify_ViewBinding implements Unbinder {
  private DialogEmailVerify target;

  public DialogEmailVerify_ViewBinding(DialogEmailVerify target) {
    // Searches from the window's decor view, so the dialog's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public DialogEmailVerify_ViewBinding(DialogEmailVerify target, View source) {
    this.target = target;

    // The email field uses the BariolRegular class from the editText package, not the textView
    // one.
    target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edt_email, "field 'edtEmail'", BariolRegular.class);
    target.passwordWrapper = Utils.findRequiredViewAsType(source, R.id.passwordWrapper, "field 'passwordWrapper'", TextInputLayout.class);
    target.lytSend = Utils.findRequiredViewAsType(source, R.id.lyt_send, "field 'lytSend'", RelativeLayout.class);
    target.otpView = Utils.findRequiredViewAsType(source, R.id.otp_view, "field 'otpView'", OtpTextView.class);
    target.btnVerify = Utils.findRequiredViewAsType(source, R.id.btn_verify, "field 'btnVerify'", BariolBold.class);
  }

  @Override
  public void unbind() {
    DialogEmailVerify target = this.target;
    // A second unbind throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtEmail = null;
    target.passwordWrapper = null;
    target.lytSend = null;
    target.otpView = null;
    target.btnVerify = null;
  }
}
