/*
 * Binds the splash screen activity's logo image, version text and progress bar fields to the views
 * with matching ids, and nulls them again on unbind. The one-argument constructor searches the
 * window's decor view, while the two-argument one takes any root view. Each lookup throws an
 * exception naming the field if the id is missing or the view has a different type.
 */
package com.milafen.sns.Talk;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milafen.sns.Talk.util.ui.textView.BariolBold;

public class ActivitySplashScreen_ViewBinding implements Unbinder {
  private ActivitySplashScreen target;

  public ActivitySplashScreen_ViewBinding(ActivitySplashScreen target) {
    // The decor view is the window's root, so every view in the inflated layout is reachable from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  public ActivitySplashScreen_ViewBinding(ActivitySplashScreen target, View source) {
    this.target = target;

    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.imgLogo, "field 'imgLogo'", ImageView.class);
    target.txtVersionCode = Utils.findRequiredViewAsType(source, R.id.txt_version_code, "field 'txtVersionCode'", BariolBold.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ActivitySplashScreen target = this.target;
    // The target is cleared on the first call, so calling unbind a second time throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLogo = null;
    target.txtVersionCode = null;
    target.progressBar = null;
  }
}
