/*
 * ButterKnife binding for DialogGiftRecived: the constructor finds the OK button in a root view,
 * stores it in btnOk and gives it a listener that calls onViewClicked. unbind undoes this once.
 */
package com.milafen.sns.Talk.dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.util.ui.textView.AdamCgPro;

/**
 * Binds the OK button of DialogGiftRecived and sends its taps to onViewClicked.
 */
public class DialogGiftRecived_ViewBinding implements Unbinder {
  private DialogGiftRecived target;

  private View btnOkView;

  public DialogGiftRecived_ViewBinding(DialogGiftRecived target) {
    // Used by ButterKnife.bind(dialog), with the decor view as root, so the dialog's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public DialogGiftRecived_ViewBinding(final DialogGiftRecived target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", AdamCgPro.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DialogGiftRecived target = this.target;
    // target is nulled first, so a second unbind throws instead of clearing the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnOk = null;

    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
