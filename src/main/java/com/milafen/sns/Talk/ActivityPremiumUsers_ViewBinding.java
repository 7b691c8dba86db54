/*
 * Binds the activity's view fields: the constructor looks up each of the nine views by id under a
 * root view and assigns it with its expected class, and unbind clears the same fields so the
 * activity no longer holds them.
 */
package com.milafen.sns.Talk;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milafen.sns.Talk.util.ui.textView.BariolBold;
import com.milafen.sns.Talk.util.ui.textView.BariolRegular;

public class ActivityPremiumUsers_ViewBinding implements Unbinder {
  private ActivityPremiumUsers target;

  @UiThread
  public ActivityPremiumUsers_ViewBinding(ActivityPremiumUsers target) {
    // Without an explicit root, views are looked up in the activity window's decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityPremiumUsers_ViewBinding(ActivityPremiumUsers target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing or the view has another class, and the
    // quoted field name identifies the field in that error.
    target.imgHamburger = Utils.findRequiredViewAsType(source, R.id.img_hamburger, "field 'imgHamburger'", ImageView.class);
    // Two classes named BariolRegular exist: txtExplore uses the textView one imported here, while
    // edtSearch names the editText one by its full package.
    target.txtExplore = Utils.findRequiredViewAsType(source, R.id.txt_explore, "field 'txtExplore'", BariolRegular.class);
    target.txtProfile = Utils.findRequiredViewAsType(source, R.id.txt_profile, "field 'txtProfile'", BariolBold.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", com.milafen.sns.Talk.util.ui.editText.BariolRegular.class);
    target.lytTop = Utils.findRequiredViewAsType(source, R.id.lyt_top, "field 'lytTop'", RelativeLayout.class);
    target.ryPremiumUsers = Utils.findRequiredViewAsType(source, R.id.ry_premium_users, "field 'ryPremiumUsers'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.icFilter = Utils.findRequiredViewAsType(source, R.id.ic_filter, "field 'icFilter'", ImageView.class);
    target.lytLoading = Utils.findRequiredViewAsType(source, R.id.lyt_loading, "field 'lytLoading'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityPremiumUsers target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgHamburger = null;
    target.txtExplore = null;
    target.txtProfile = null;
    target.edtSearch = null;
    target.lytTop = null;
    target.ryPremiumUsers = null;
    target.swipeRefresh = null;
    target.icFilter = null;
    target.lytLoading = null;
  }
}
