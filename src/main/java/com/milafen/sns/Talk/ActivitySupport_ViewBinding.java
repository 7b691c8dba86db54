/*
 * Wires the support activity's fields to its layout views and routes clicks on the hamburger icon
 * and submit button to its onViewClicked method. Plain fields are found and type-checked in one
 * step. The two clickable views are first fetched untyped, then cast, kept in fields and given a
 * listener. unbind nulls every field on the activity and detaches both listeners, and it may only
 * run once.
 */
package com.milafen.sns.Talk;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milafen.sns.Talk.util.ui.textView.BariolBold;
import com.milafen.sns.Talk.util.ui.textView.BariolRegular;

public class ActivitySupport_ViewBinding implements Unbinder {
  private ActivitySupport target;

  /**
   * These references are kept only so unbind can remove the click listeners it attached.
   */
  private View imgHamburgerView;
  private View btnSubmitView;

  public ActivitySupport_ViewBinding(ActivitySupport target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivitySupport_ViewBinding(final ActivitySupport target, View source) {
    this.target = target;

    View view;
    // The view is fetched untyped first because the same instance must both be cast into the field
    // and receive the click listener.
    view = Utils.findRequiredView(source, R.id.img_hamburger, "field 'imgHamburger' and method 'onViewClicked'");
    target.imgHamburger = Utils.castView(view, R.id.img_hamburger, "field 'imgHamburger'", ImageView.class);
    imgHamburgerView = view;
    // ButterKnife's debouncing listener ignores repeat clicks that arrive in quick succession, so
    // a double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtExplore = Utils.findRequiredViewAsType(source, R.id.txt_explore, "field 'txtExplore'", BariolRegular.class);
    target.txtProfile = Utils.findRequiredViewAsType(source, R.id.txt_profile, "field 'txtProfile'", BariolBold.class);
    target.lytTop = Utils.findRequiredViewAsType(source, R.id.lyt_top, "field 'lytTop'", RelativeLayout.class);
    // The edit-text fields use the editText BariolRegular class, not the textView class of the
    // same simple name, so the fully qualified type is required.
    target.edtFirstName = Utils.findRequiredViewAsType(source, R.id.edt_first_name, "field 'edtFirstName'", com.milafen.sns.Talk.util.ui.editText.BariolRegular.class);
    target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edt_email, "field 'edtEmail'", com.milafen.sns.Talk.util.ui.editText.BariolRegular.class);
    target.edtSubject = Utils.findRequiredViewAsType(source, R.id.edt_subject, "field 'edtSubject'", com.milafen.sns.Talk.util.ui.editText.BariolRegular.class);
    target.edtDescription = Utils.findRequiredViewAsType(source, R.id.edt_description, "field 'edtDescription'", com.milafen.sns.Talk.util.ui.editText.BariolRegular.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", BariolRegular.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ActivitySupport target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgHamburger = null;
    target.txtExplore = null;
    target.txtProfile = null;
    target.lytTop = null;
    target.edtFirstName = null;
    target.edtEmail = null;
    target.edtSubject = null;
    target.edtDescription = null;
    target.btnSubmit = null;

    // The anonymous listeners capture the activity, so they are removed to stop the views from
    // still holding a reference to it.
    imgHamburgerView.setOnClickListener(null);
    imgHamburgerView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
