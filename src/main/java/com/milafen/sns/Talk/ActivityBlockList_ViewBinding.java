/*
 * Fills each of ActivityBlockList's bound view fields by looking up its id and requiring a view of
 * the stated type, and unbind nulls those fields again.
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

public class ActivityBlockList_ViewBinding implements Unbinder {
  private ActivityBlockList target;

  /**
   * Searches from the window's decor view, so setContentView must have run first, as it does in
   * onCreate.
   */
  public ActivityBlockList_ViewBinding(ActivityBlockList target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityBlockList_ViewBinding(ActivityBlockList target, View source) {
    this.target = target;

    target.imgHamburger = Utils.findRequiredViewAsType(source, R.id.img_hamburger, "field 'imgHamburger'", ImageView.class);
    target.txtExplore = Utils.findRequiredViewAsType(source, R.id.txt_explore, "field 'txtExplore'", BariolRegular.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", BariolBold.class);
    // edtSearch takes the editText BariolRegular class, while txtExplore and txtNoBlockedUsers
    // take the imported textView one.
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", com.milafen.sns.Talk.util.ui.editText.BariolRegular.class);
    target.lytTop = Utils.findRequiredViewAsType(source, R.id.lyt_top, "field 'lytTop'", RelativeLayout.class);
    target.txtNoBlockedUsers = Utils.findRequiredViewAsType(source, R.id.txt_no_blocked_users, "field 'txtNoBlockedUsers'", BariolRegular.class);
    target.ryBlockList = Utils.findRequiredViewAsType(source, R.id.ry_block_list, "field 'ryBlockList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ActivityBlockList target = this.target;
    // The first unbind nulls target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgHamburger = null;
    target.txtExplore = null;
    target.txtTitle = null;
    target.edtSearch = null;
    target.lytTop = null;
    target.txtNoBlockedUsers = null;
    target.ryBlockList = null;
  }
}
