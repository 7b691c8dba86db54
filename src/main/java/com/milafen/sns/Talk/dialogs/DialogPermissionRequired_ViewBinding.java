/*
 * Binds the permission dialog's OK button and message view, and wires a debounced click on the
 * button to the dialog's no-argument onViewClicked. unbind clears both fields and detaches that
 * listener.
 */
package com.milafen.sns.Talk.dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.util.ui.textView.AdamCgPro;

public class DialogPermissionRequired_ViewBinding implements Unbinder {
  private DialogPermissionRequired target;

  /**
   * Kept so unbind can remove the click listener after the dialog's field is cleared.
   */
  private View btnOkView;

  public DialogPermissionRequired_ViewBinding(DialogPermissionRequired target) {
    this(target, target.getWindow().getDecorView());
  }

  public DialogPermissionRequired_ViewBinding(final DialogPermissionRequired target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", AdamCgPro.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped because the handler takes no arguments.
        target.onViewClicked();
      }
    });
    target.txtMessage = Utils.findRequiredViewAsType(source, R.id.txt_message, "field 'txtMessage'", AdamCgPro.class);
  }

  @Override
  public void unbind() {
    DialogPermissionRequired target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnOk = null;
    target.txtMessage = null;

    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
