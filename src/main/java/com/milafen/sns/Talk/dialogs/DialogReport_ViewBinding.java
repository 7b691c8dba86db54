/*
 * Binds two BariolBold views and a RecyclerView of a DialogReport to its fields and clears them
 * later. The two-argument constructor finds each view by id under the given root and throws at
 * once if one is missing or of another type.
 */
package com.milafen.sns.Talk.dialogs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.util.ui.textView.BariolBold;

public class DialogReport_ViewBinding implements Unbinder {
  private DialogReport target;

  @UiThread
  public DialogReport_ViewBinding(DialogReport target) {
    // With no root given, views are searched in the window's decor view, so the dialog's content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogReport_ViewBinding(DialogReport target, View source) {
    this.target = target;

    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", BariolBold.class);
    target.ryReportReasons = Utils.findRequiredViewAsType(source, R.id.ry_report_reasons, "field 'ryReportReasons'", RecyclerView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", BariolBold.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogReport target = this.target;
    // Clearing target first means a second unbind() throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtName = null;
    target.ryReportReasons = null;
    target.btnSubmit = null;
  }
}
