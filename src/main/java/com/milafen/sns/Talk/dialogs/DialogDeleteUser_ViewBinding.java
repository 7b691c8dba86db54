/*
 * Binds DialogDeleteUser's heading, message and two buttons from its window. Both buttons get
 * debouncing click listeners that call the dialog's onViewClicked, which tells them apart by view
 * id. The button views are also kept here, so unbind can detach their listeners as well as null
 * the dialog's fields.
 */
package com.milafen.sns.Talk.dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.util.ui.textView.AdamCgPro;
import com.milafen.sns.Talk.util.ui.textView.BariolBold;
import com.milafen.sns.Talk.util.ui.textView.BariolRegular;

public class DialogDeleteUser_ViewBinding implements Unbinder {
  private DialogDeleteUser target;

  /**
   * Held separately from the dialog's field so that unbind can still reach the view after that
   * field is nulled.
   */
  private View btnDeleteAccountView;

  private View btnCancelView;

  public DialogDeleteUser_ViewBinding(DialogDeleteUser target) {
    this(target, target.getWindow().getDecorView());
  }

  public DialogDeleteUser_ViewBinding(final DialogDeleteUser target, View source) {
    this.target = target;

    target.txtHeading = Utils.findRequiredViewAsType(source, R.id.txt_heading, "field 'txtHeading'", BariolBold.class);
    target.txtMessage = Utils.findRequiredViewAsType(source, R.id.txt_message, "field 'txtMessage'", BariolRegular.class);
    View view;
    // The view is found and cast in two steps because the same view gets both a field and a
    // listener. The description names both, so a missing id reports each use.
    view = Utils.findRequiredView(source, R.id.btn_delete_account, "field 'btnDeleteAccount' and method 'onViewClicked'");
    target.btnDeleteAccount = Utils.castView(view, R.id.btn_delete_account, "field 'btnDeleteAccount'", AdamCgPro.class);
    btnDeleteAccountView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap cannot
    // send two delete requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", AdamCgPro.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    DialogDeleteUser target = this.target;
    // Unbinding twice throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtHeading = null;
    target.txtMessage = null;
    target.btnDeleteAccount = null;
    target.btnCancel = null;

    // Removing the listeners breaks the path from the button views back to the dialog.
    btnDeleteAccountView.setOnClickListener(null);
    btnDeleteAccountView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
