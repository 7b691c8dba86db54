/*
 * Binds the eight views of an achievement row to the matching fields of
 * AchivementAdapter.ViewHolder, and later clears them. The constructor looks up each view by id
 * under the given root and stores it on the holder. unbind nulls those same fields and may run
 * only once per binding.
 */
package com.milafen.sns.Talk.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.util.ui.textView.BariolBold;
import com.milafen.sns.Talk.util.ui.textView.BariolRegular;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

public class AchivementAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null only until unbind clears it. unbind uses that null to detect a second call.
   */
  private AchivementAdapter.ViewHolder target;

  @UiThread
  public AchivementAdapter$ViewHolder_ViewBinding(AchivementAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the field from the quoted
    // string, when the id is not found under source or the view is not of the requested class. A
    // layout that drifts from these fields therefore fails on the first bind rather than later.
    target.imgAchivement = Utils.findRequiredViewAsType(source, R.id.img_achivement, "field 'imgAchivement'", ImageView.class);
    target.txtAchivementTitle = Utils.findRequiredViewAsType(source, R.id.txt_achivement_title, "field 'txtAchivementTitle'", BariolRegular.class);
    target.lytTop = Utils.findRequiredViewAsType(source, R.id.lyt_top, "field 'lytTop'", LinearLayout.class);
    target.txtAchivementLevel = Utils.findRequiredViewAsType(source, R.id.txt_achivement_level, "field 'txtAchivementLevel'", BariolBold.class);
    target.circularProgressBar = Utils.findRequiredViewAsType(source, R.id.circularProgressBar, "field 'circularProgressBar'", CircularProgressBar.class);
    target.txtProgress = Utils.findRequiredViewAsType(source, R.id.txt_progress, "field 'txtProgress'", BariolBold.class);
    target.txtValue = Utils.findRequiredViewAsType(source, R.id.txt_value, "field 'txtValue'", BariolBold.class);
    target.imgStatus = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'imgStatus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AchivementAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call hits the check above instead of nulling the
    // fields twice.
    this.target = null;

    // Dropping these references keeps the holder from pinning the row's views after the binding
    // ends.
    target.imgAchivement = null;
    target.txtAchivementTitle = null;
    target.lytTop = null;
    target.txtAchivementLevel = null;
    target.circularProgressBar = null;
    target.txtProgress = null;
    target.txtValue = null;
    target.imgStatus = null;
  }
}
