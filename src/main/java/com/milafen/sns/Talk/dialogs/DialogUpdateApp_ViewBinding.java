/*
 * Looks up the yes and no views by id under a source view, stores them in the dialog's btnYes and
 * btnNo fields as AdamCgPro, and sends each click to target.onViewClicked with the tapped view, so
 * that one method handles both buttons. The buttons are usable only after the constructor has run,
 * and unbind must be called at most once.
 */
package com.milafen.sns.Talk.dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.util.ui.textView.AdamCgPro;

/**
 * Binds the two DialogUpdateApp buttons and sends their taps to onViewClicked.
 */
public class DialogUpdateApp_ViewBinding implements Unbinder {
  private DialogUpdateApp target;

  private View btnYesView;
  private View btnNoView;

  /**
   * Searches the whole view tree of the dialog's window, so the dialog's content must already be
   * in place.
   */
  public DialogUpdateApp_ViewBinding(DialogUpdateApp target) {
    this(target, target.getWindow().getDecorView());
  }

  public DialogUpdateApp_ViewBinding(final DialogUpdateApp target, View source) {
    this.target = target;

    View view;
    // Throws with this description if no btn_yes is found, so the field is never left null.
    view = Utils.findRequiredView(source, R.id.btn_yes, "field 'btnYes' and method 'onViewClicked'");
    target.btnYes = Utils.castView(view, R.id.btn_yes, "field 'btnYes'", AdamCgPro.class);
    // Kept here so that unbind can still remove the listener after the dialog's fields have been
    // set to null.
    btnYesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_no, "field 'btnNo' and method 'onViewClicked'");
    target.btnNo = Utils.castView(view, R.id.btn_no, "field 'btnNo'", AdamCgPro.class);
    btnNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DialogUpdateApp target = this.target;
    // The first call sets target to null, so any later call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnYes = null;
    target.btnNo = null;

    btnYesView.setOnClickListener(null);
    btnYesView = null;
    btnNoView.setOnClickListener(null);
    btnNoView = null;
  }
}
