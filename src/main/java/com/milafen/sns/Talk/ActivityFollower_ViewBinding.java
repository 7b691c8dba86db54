/*
 * Connects the seven views of the follower list screen to the matching fields of an
 * ActivityFollower and later clears them. The constructor looks up each view by id under a root
 * view and checks its type; unbind nulls the same fields and works once per instance.
 */
package com.milafen.sns.Talk;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milafen.sns.Talk.util.ui.textView.BariolBold;
import com.milafen.sns.Talk.util.ui.textView.BariolRegular;

public class ActivityFollower_ViewBinding implements Unbinder {
  private ActivityFollower target;

  public ActivityFollower_ViewBinding(ActivityFollower target) {
    // The window's decor view is used as the root when no other view is given.
    this(target, target.getWindow().getDecorView());
  }

  public ActivityFollower_ViewBinding(ActivityFollower target, View source) {
    this.target = target;

    target.imgHamburger = Utils.findRequiredViewAsType(source, R.id.img_hamburger, "field 'imgHamburger'", ImageView.class);
    target.txtExplore = Utils.findRequiredViewAsType(source, R.id.txt_explore, "field 'txtExplore'", BariolRegular.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", BariolBold.class);
    // edtSearch must be the editText BariolRegular class. The other text fields use the textView
    // class of the same name imported above.
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", com.milafen.sns.Talk.util.ui.editText.BariolRegular.class);
    target.lytTop = Utils.findRequiredViewAsType(source, R.id.lyt_top, "field 'lytTop'", RelativeLayout.class);
    target.txtNoUsers = Utils.findRequiredViewAsType(source, R.id.txt_no_users, "field 'txtNoUsers'", BariolRegular.class);
    target.ryFollowerList = Utils.findRequiredViewAsType(source, R.id.ry_follower_list, "field 'ryFollowerList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ActivityFollower target = this.target;
    // A second call finds target already null and throws this exception instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgHamburger = null;
    target.txtExplore = null;
    target.txtTitle = null;
    target.edtSearch = null;
    target.lytTop = null;
    target.txtNoUsers = null;
    target.ryFollowerList = null;
  }
}
