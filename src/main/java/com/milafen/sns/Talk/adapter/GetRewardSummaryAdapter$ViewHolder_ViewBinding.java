/*
 * Binds the views of one reward-summary row to its holder. The constructor looks up five required
 * child views in the row's view tree by id and stores each in the matching holder field. unbind
 * then nulls those fields and can succeed only once per binding.
 */
package com.milafen.sns.Talk.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.util.ui.textView.BariolBold;
import com.milafen.sns.Talk.util.ui.textView.BariolRegular;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

public class GetRewardSummaryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GetRewardSummaryAdapter.ViewHolder target;

  public GetRewardSummaryAdapter$ViewHolder_ViewBinding(GetRewardSummaryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at once if the id is absent or the view has another type, and the quoted
    // field name goes into that error message.
    target.imgSummary = Utils.findRequiredViewAsType(source, R.id.img_summary, "field 'imgSummary'", ImageView.class);
    target.circularProgressBar = Utils.findRequiredViewAsType(source, R.id.circularProgressBar, "field 'circularProgressBar'", CircularProgressBar.class);
    target.txtPercentage = Utils.findRequiredViewAsType(source, R.id.txt_percentage, "field 'txtPercentage'", BariolBold.class);
    target.txtStepNumber = Utils.findRequiredViewAsType(source, R.id.txt_step_number, "field 'txtStepNumber'", BariolRegular.class);
    target.lytMain = Utils.findRequiredViewAsType(source, R.id.lyt_main, "field 'lytMain'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    GetRewardSummaryAdapter.ViewHolder target = this.target;
    // A second unbind call lands here and throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding is marked spent before the holder's fields are cleared.
    this.target = null;

    target.imgSummary = null;
    target.circularProgressBar = null;
    target.txtPercentage = null;
    target.txtStepNumber = null;
    target.lytMain = null;
  }
}
