/*
 * Looks up each view of the ActivitySettings layout by resource ID and required class and stores
 * it in the matching activity field; unbind clears the same seventeen fields. The binding holds
 * the activity in target from construction until unbind, and unbind can run only once. Click and
 * change listeners are not wired here; the activity sets them itself in onCreate after binding.
 */
package com.milafen.sns.Talk;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milafen.sns.Talk.util.ui.textView.BariolBold;
import com.milafen.sns.Talk.util.ui.textView.BariolRegular;

public class ActivitySettings_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; it becomes null after unbind, which marks the binding as
   * spent.
   */
  private ActivitySettings target;

  @UiThread
  public ActivitySettings_ViewBinding(ActivitySettings target) {
    // Searches from the window's decor view, so a view with a matching ID anywhere in the
    // activity's content hierarchy is found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivitySettings_ViewBinding(ActivitySettings target, View source) {
    this.target = target;

    // Each call throws an exception naming the field if no view with that ID exists under source
    // or the view is not of the given class. A layout that lacks one of these IDs therefore fails
    // as soon as the binding is built.
    target.switchVideoQuality = Utils.findRequiredViewAsType(source, R.id.switch_video_quality, "field 'switchVideoQuality'", SwitchCompat.class);
    target.imgHamburger = Utils.findRequiredViewAsType(source, R.id.img_hamburger, "field 'imgHamburger'", ImageView.class);
    target.txtExplore = Utils.findRequiredViewAsType(source, R.id.txt_explore, "field 'txtExplore'", BariolRegular.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", BariolBold.class);
    target.lytTop = Utils.findRequiredViewAsType(source, R.id.lyt_top, "field 'lytTop'", RelativeLayout.class);
    target.txtOnline = Utils.findRequiredViewAsType(source, R.id.txt_online, "field 'txtOnline'", BariolBold.class);
    // Only the view is assigned here; the activity restores the switch's checked state and
    // attaches its listener itself.
    target.switchOnline = Utils.findRequiredViewAsType(source, R.id.switch_online, "field 'switchOnline'", SwitchCompat.class);
    target.lytOnline = Utils.findRequiredViewAsType(source, R.id.lyt_online, "field 'lytOnline'", RelativeLayout.class);
    target.txtQuality = Utils.findRequiredViewAsType(source, R.id.txt_quality, "field 'txtQuality'", BariolBold.class);
    target.lytQuality = Utils.findRequiredViewAsType(source, R.id.lyt_quality, "field 'lytQuality'", RelativeLayout.class);
    target.txtTheme = Utils.findRequiredViewAsType(source, R.id.txt_theme, "field 'txtTheme'", BariolBold.class);
    target.spinnerTheme = Utils.findRequiredViewAsType(source, R.id.spinner_theme, "field 'spinnerTheme'", Spinner.class);
    target.lytTheme = Utils.findRequiredViewAsType(source, R.id.lyt_theme, "field 'lytTheme'", RelativeLayout.class);
    target.txtPrivate = Utils.findRequiredViewAsType(source, R.id.txt_private, "field 'txtPrivate'", BariolBold.class);
    target.switchPrivate = Utils.findRequiredViewAsType(source, R.id.switch_private, "field 'switchPrivate'", SwitchCompat.class);
    target.lytPrivate = Utils.findRequiredViewAsType(source, R.id.lyt_private, "field 'lytPrivate'", RelativeLayout.class);
    target.txtPrivateSetting = Utils.findRequiredViewAsType(source, R.id.txt_private_setting, "field 'txtPrivateSetting'", BariolRegular.class);
  }

  @Override
  public void unbind() {
    ActivitySettings target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means the binding no longer holds the activity, even if a later
    // line were to fail.
    this.target = null;

    // Nulling every bound field lets the views be released while the activity object may still be
    // referenced elsewhere.
    target.switchVideoQuality = null;
    target.imgHamburger = null;
    target.txtExplore = null;
    target.txtTitle = null;
    target.lytTop = null;
    target.txtOnline = null;
    target.switchOnline = null;
    target.lytOnline = null;
    target.txtQuality = null;
    target.lytQuality = null;
    target.txtTheme = null;
    target.spinnerTheme = null;
    target.lytTheme = null;
    target.txtPrivate = null;
    target.switchPrivate = null;
    target.lytPrivate = null;
    target.txtPrivateSetting = null;
  }
}
