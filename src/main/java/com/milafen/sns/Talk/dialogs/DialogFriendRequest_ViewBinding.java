/*
 * Finds the reject and accept buttons of DialogFriendRequest by id, stores them in its fields and
 * nulls them again on unbind. A second unbind throws IllegalStateException.
 */
package com.milafen.sns.Talk.dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.util.ui.textView.BariolBold;
import com.milafen.sns.Talk.util.ui.textView.BariolRegular;

public class DialogFriendRequest_ViewBinding implements Unbinder {
  private DialogFriendRequest target;

  public DialogFriendRequest_ViewBinding(DialogFriendRequest target) {
    // The decor view must already hold the layout, so binding has to follow setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public DialogFriendRequest_ViewBinding(DialogFriendRequest target, View source) {
    this.target = target;

    target.btnReject = Utils.findRequiredViewAsType(source, R.id.btn_reject, "field 'btnReject'", BariolRegular.class);
    target.btnAccept = Utils.findRequiredViewAsType(source, R.id.btn_accept, "field 'btnAccept'", BariolBold.class);
  }

  @Override
  public void unbind() {
    DialogFriendRequest target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Both fields are cleared so the dialog releases its button views.
    target.btnReject = null;
    target.btnAccept = null;
  }
}
