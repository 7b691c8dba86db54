/*
 * Connects fifteen views of ActivityLanding, among them a DrawerLayout, a NavigationView and
 * several bottom-bar items, to the activity's fields by id, and clears them on unbind. No
 * listeners are attached here, so unbinding only nulls fields and drops the activity reference.
 */
package com.milafen.sns.Talk;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milafen.sns.Talk.util.ui.textView.BariolRegular;
import com.google.android.material.navigation.NavigationView;

public class ActivityLanding_ViewBinding implements Unbinder {
  private ActivityLanding target;

  /**
   * Using the decor view means the content view must already be inflated; otherwise the first
   * required lookup throws.
   */
  public ActivityLanding_ViewBinding(ActivityLanding target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each call below requires the id under source and a view of the given class, and fails with an
   * exception quoting the field description. drawer must be a DrawerLayout and navView a
   * NavigationView from the Material library.
   */
  public ActivityLanding_ViewBinding(ActivityLanding target, View source) {
    this.target = target;

    target.fragmentMain = Utils.findRequiredViewAsType(source, R.id.fragment_main, "field 'fragmentMain'", FrameLayout.class);
    target.btnProfile = Utils.findRequiredViewAsType(source, R.id.btn_profile, "field 'btnProfile'", ImageView.class);
    target.btnMessage = Utils.findRequiredViewAsType(source, R.id.btn_message, "field 'btnMessage'", ImageView.class);
    target.btnNotification = Utils.findRequiredViewAsType(source, R.id.btn_notification, "field 'btnNotification'", ImageView.class);
    target.bottomNavigation = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'bottomNavigation'", LinearLayout.class);
    target.btnFindRelationship = Utils.findRequiredViewAsType(source, R.id.btn_find_relationship, "field 'btnFindRelationship'", ImageView.class);
    target.navView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navView'", NavigationView.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawer'", DrawerLayout.class);
    // txtProfile, txtInbox, txtNotification and txtHome are cast to the textView BariolRegular
    // class, so a layout element of any other class under these ids makes the cast throw.
    target.txtProfile = Utils.findRequiredViewAsType(source, R.id.txt_profile, "field 'txtProfile'", BariolRegular.class);
    target.txtInbox = Utils.findRequiredViewAsType(source, R.id.txt_inbox, "field 'txtInbox'", BariolRegular.class);
    target.txtNotification = Utils.findRequiredViewAsType(source, R.id.txt_notification, "field 'txtNotification'", BariolRegular.class);
    target.lytTop = Utils.findRequiredViewAsType(source, R.id.lyt_top, "field 'lytTop'", RelativeLayout.class);
    target.btnHome = Utils.findRequiredViewAsType(source, R.id.btn_home, "field 'btnHome'", ImageView.class);
    target.txtHome = Utils.findRequiredViewAsType(source, R.id.txt_home, "field 'txtHome'", BariolRegular.class);
    target.lytHome = Utils.findRequiredViewAsType(source, R.id.lyt_home, "field 'lytHome'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ActivityLanding target = this.target;
    // A second unbind throws here because target is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields nulled here mirror the assignments in the constructor, so a field added there
    // must also be cleared here or the activity keeps that view after unbinding.
    target.fragmentMain = null;
    target.btnProfile = null;
    target.btnMessage = null;
    target.btnNotification = null;
    target.bottomNavigation = null;
    target.btnFindRelationship = null;
    target.navView = null;
    target.drawer = null;
    target.txtProfile = null;
    target.txtInbox = null;
    target.txtNotification = null;
    target.lytTop = null;
    target.btnHome = null;
    target.txtHome = null;
    target.lytHome = null;
  }
}
