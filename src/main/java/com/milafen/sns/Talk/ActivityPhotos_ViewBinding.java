/*
 * Binds ActivityPhotos' @BindView fields for ButterKnife. The constructor looks up each of the six
 * views by id under a root view, the window's decor view by default, and assigns it to the field;
 * unbind clears them again.
 */
package com.milafen.sns.Talk;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milafen.sns.Talk.util.ui.textView.BariolBold;
import com.milafen.sns.Talk.util.ui.textView.BariolRegular;

public class ActivityPhotos_ViewBinding implements Unbinder {
  private ActivityPhotos target;

  @UiThread
  public ActivityPhotos_ViewBinding(ActivityPhotos target) {
    // Uses the decor view as the root, so every id in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityPhotos_ViewBinding(ActivityPhotos target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the view is missing or has a
    // different type.
    target.imgHamburger = Utils.findRequiredViewAsType(source, R.id.img_hamburger, "field 'imgHamburger'", ImageView.class);
    target.txtExplore = Utils.findRequiredViewAsType(source, R.id.txt_explore, "field 'txtExplore'", BariolRegular.class);
    target.txtProfile = Utils.findRequiredViewAsType(source, R.id.txt_profile, "field 'txtProfile'", BariolBold.class);
    target.lytTop = Utils.findRequiredViewAsType(source, R.id.lyt_top, "field 'lytTop'", RelativeLayout.class);
    target.ryPhotosList = Utils.findRequiredViewAsType(source, R.id.ry_photos_list, "field 'ryPhotosList'", RecyclerView.class);
    target.icAdd = Utils.findRequiredViewAsType(source, R.id.ic_add, "field 'icAdd'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityPhotos target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgHamburger = null;
    target.txtExplore = null;
    target.txtProfile = null;
    target.lytTop = null;
    target.ryPhotosList = null;
    target.icAdd = null;
  }
}
