/*
 * Binds DialogConfirmGenderCountry's labels, images and both buttons, and sends clicks on the two
 * buttons to the dialog's single onViewClicked method. It keeps its own references to the button
 * views so unbind can remove their listeners after clearing the dialog's fields. The source must
 * already contain every id, since each lookup throws on a missing or mistyped view.
 */
package com.milafen.sns.Talk.dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.util.ui.imageView.CircleImageView;
import com.milafen.sns.Talk.util.ui.textView.AdamCgPro;
import com.milafen.sns.Talk.util.ui.textView.BariolBold;

public class DialogConfirmGenderCountry_ViewBinding implements Unbinder {
  private DialogConfirmGenderCountry target;

  private View btnYesView;

  private View btnDismissView;

  public DialogConfirmGenderCountry_ViewBinding(DialogConfirmGenderCountry target) {
    this(target, target.getWindow().getDecorView());
  }

  public DialogConfirmGenderCountry_ViewBinding(final DialogConfirmGenderCountry target,
      View source) {
    this.target = target;

    target.txtGender = Utils.findRequiredViewAsType(source, R.id.txt_gender, "field 'txtGender'", BariolBold.class);
    target.txtCountry = Utils.findRequiredViewAsType(source, R.id.txt_country, "field 'txtCountry'", BariolBold.class);
    View view;
    // The description names both the field and the method, so the error for a missing button shows
    // which binding needed it.
    view = Utils.findRequiredView(source, R.id.btn_yes, "field 'btnYes' and method 'onViewClicked'");
    target.btnYes = Utils.castView(view, R.id.btn_yes, "field 'btnYes'", AdamCgPro.class);
    btnYesView = view;
    // The debouncing listener ignores further clicks until it re-enables itself on a later
    // main-thread pass, so a quick double tap on yes reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dismiss, "field 'btnDismiss' and method 'onViewClicked'");
    target.btnDismiss = Utils.castView(view, R.id.btn_dismiss, "field 'btnDismiss'", AdamCgPro.class);
    btnDismissView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.imgGender = Utils.findRequiredViewAsType(source, R.id.img_gender, "field 'imgGender'", CircleImageView.class);
    target.imgCountry = Utils.findRequiredViewAsType(source, R.id.img_country, "field 'imgCountry'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    DialogConfirmGenderCountry target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtGender = null;
    target.txtCountry = null;
    target.btnYes = null;
    target.btnDismiss = null;
    target.imgGender = null;
    target.imgCountry = null;

    // The anonymous listeners capture the dialog, so detaching them stops the button views from
    // keeping it reachable after unbind.
    btnYesView.setOnClickListener(null);
    btnYesView = null;
    btnDismissView.setOnClickListener(null);
    btnDismissView = null;
  }
}
