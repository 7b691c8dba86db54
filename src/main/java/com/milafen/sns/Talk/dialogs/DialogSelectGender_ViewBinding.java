/*
 * Looks up the dismiss view of a DialogSelectGender by id, checks that it is an AdamCgPro and
 * stores it in the dialog's field; unbind() sets that field back to null.
 */
package com.milafen.sns.Talk.dialogs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.util.ui.textView.AdamCgPro;

public class DialogSelectGender_ViewBinding implements Unbinder {
  private DialogSelectGender target;

  @UiThread
  public DialogSelectGender_ViewBinding(DialogSelectGender target) {
    // The decor view is the search root here, so the dialog's layout must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogSelectGender_ViewBinding(DialogSelectGender target, View source) {
    this.target = target;

    target.btnDismiss = Utils.findRequiredViewAsType(source, R.id.btn_dismiss, "field 'btnDismiss'", AdamCgPro.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogSelectGender target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnDismiss = null;
  }
}
