/*
 * Binds btn_back of ActivityIntro to its btnBack field and routes clicks to onViewClicked. unbind
 * reverses both steps, so it can run only once per binding.
 */
package com.milafen.sns.Talk;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ActivityIntro_ViewBinding implements Unbinder {
  private ActivityIntro target;

  private View btnBackView;

  public ActivityIntro_ViewBinding(ActivityIntro target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityIntro_ViewBinding(final ActivityIntro target, View source) {
    this.target = target;

    View view;
    // The view is found once and then cast, so the same instance serves as both field and click
    // source; the description names the field and the method for the failure message.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    // Kept so that unbind can detach the listener after the activity's field has been nulled.
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ActivityIntro target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
