/*
 * ButterKnife binding for DialogTwoButton: the constructor looks up the title, message and both
 * buttons in a root view and stores them in the dialog's fields. It gives each button a listener
 * that passes the tapped view to onViewClicked, whose switch on the id picks leftButton or
 * rightButton. unbind reverses all of this once.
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

/**
 * Binds the DialogTwoButton texts and sends taps on both buttons to onViewClicked.
 */
public class DialogTwoButton_ViewBinding implements Unbinder {
  private DialogTwoButton target;

  private View btnNoView;
  private View btnYesView;

  public DialogTwoButton_ViewBinding(DialogTwoButton target) {
    // ButterKnife.bind(dialog) takes this path with the window's decor view as root, so
    // setContentView must have run already or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  public DialogTwoButton_ViewBinding(final DialogTwoButton target, View source) {
    this.target = target;

    View view;
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", BariolBold.class);
    target.txtMessage = Utils.findRequiredViewAsType(source, R.id.txt_message, "field 'txtMessage'", BariolRegular.class);
    // findRequiredView throws if btn_no is absent. The same view is cast to AdamCgPro for the
    // field and kept in btnNoView so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.btn_no, "field 'btnNo' and method 'onViewClicked'");
    target.btnNo = Utils.castView(view, R.id.btn_no, "field 'btnNo'", AdamCgPro.class);
    btnNoView = view;
    // Debouncing drops a second tap that arrives before the first is handled, so one answer is
    // not reported twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The yes button gets its own listener with the same body; only the id of the view passed on
    // tells the two apart.
    view = Utils.findRequiredView(source, R.id.btn_yes, "field 'btnYes' and method 'onViewClicked'");
    target.btnYes = Utils.castView(view, R.id.btn_yes, "field 'btnYes'", AdamCgPro.class);
    btnYesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied and then nulled, so a repeated unbind finds null and throws instead of
    // clearing fields twice.
    DialogTwoButton target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.txtMessage = null;
    target.btnNo = null;
    target.btnYes = null;

    // Removing both listeners drops the anonymous classes that hold the dialog as target from the
    // buttons.
    btnNoView.setOnClickListener(null);
    btnNoView = null;
    btnYesView.setOnClickListener(null);
    btnYesView = null;
  }
}
