/*
 * Connects ActivityFreeCoins to its layout: it fills the activity's annotated view fields by id
 * and routes clicks on the hamburger and invite views to onViewClicked. The constructor keeps the
 * two clickable views so that unbind can later detach their listeners. unbind then nulls every
 * field and listener; it works only once.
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

public class ActivityFreeCoins_ViewBinding implements Unbinder {
  private ActivityFreeCoins target;

  private View view2131296716;

  private View view2131296468;

  /**
   * Uses the window's decor view as the root for every lookup, so all of the activity's inflated
   * views can be found.
   */
  public ActivityFreeCoins_ViewBinding(ActivityFreeCoins target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityFreeCoins_ViewBinding(final ActivityFreeCoins target, View source) {
    this.target = target;

    View view;
    // Throws with this description if the id is absent from the layout, and castView does the same
    // on a type mismatch, so a layout change fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.img_hamburger, "field 'imgHamburger' and method 'onViewClicked'");
    target.imgHamburger = Utils.castView(view, R.id.img_hamburger, "field 'imgHamburger'", ImageView.class);
    view2131296716 = view;
    // The debouncing listener filters rapid repeat clicks before passing the view on to the
    // activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.txtExplore = Utils.findRequiredViewAsType(source, R.id.txt_explore, "field 'txtExplore'", BariolRegular.class);
    target.txtProfile = Utils.findRequiredViewAsType(source, R.id.txt_profile, "field 'txtProfile'", BariolBold.class);
    target.lytTop = Utils.findRequiredViewAsType(source, R.id.lyt_top, "field 'lytTop'", RelativeLayout.class);
    target.txtMessage = Utils.findRequiredViewAsType(source, R.id.txt_message, "field 'txtMessage'", BariolRegular.class);
    view = Utils.findRequiredView(source, R.id.btn_invite, "field 'btnInvite' and method 'onViewClicked'");
    target.btnInvite = Utils.castView(view, R.id.btn_invite, "field 'btnInvite'", BariolRegular.class);
    view2131296468 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ActivityFreeCoins target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before anything else makes a second call fail at the check above.
    this.target = null;

    target.imgHamburger = null;
    target.txtExplore = null;
    target.txtProfile = null;
    target.lytTop = null;
    target.txtMessage = null;
    target.btnInvite = null;

    // Removing the listeners drops the anonymous classes' hold on the activity, which they capture
    // through target.
    view2131296716.setOnClickListener(null);
    view2131296716 = null;
    view2131296468.setOnClickListener(null);
    view2131296468 = null;
  }
}
