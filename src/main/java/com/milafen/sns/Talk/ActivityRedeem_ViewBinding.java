/*
 * Binds the view fields of ActivityRedeem to views looked up by id under a root view, and sends
 * clicks on four of them (back, terms, agree and select bank account) to the activity's single
 * onViewClicked method. The constructor does all lookups and listener setup at once, keeping each
 * clickable view in its own field. unbind reverses this by clearing the activity's fields,
 * detaching those four listeners and dropping the stored views. It may run only once per binding.
 */
package com.milafen.sns.Talk;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milafen.sns.Talk.util.ui.textView.AdamCgPro;
import com.milafen.sns.Talk.util.ui.textView.BariolBold;
import com.milafen.sns.Talk.util.ui.textView.BariolRegular;

/**
 * Holds the activity until unbind; a null target is how a second unbind is detected.
 */
public class ActivityRedeem_ViewBinding implements Unbinder {
  private ActivityRedeem target;

  /**
   * This field and the three like it keep the clicked views so unbind can remove their listeners
   * without looking them up again.
   */
  private View view2131296347;

  private View view2131296401;

  private View view2131296408;

  private View view2131297236;

  /**
   * Uses the window's decor view as the root, so every id is searched across the whole activity
   * layout; the content view must already be set or the required lookups fail.
   */
  public ActivityRedeem_ViewBinding(ActivityRedeem target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each Butter Knife required lookup throws if the id is absent or the view has the wrong class;
   * the quoted description names the field in that error.
   */
  public ActivityRedeem_ViewBinding(final ActivityRedeem target, View source) {
    this.target = target;

    View view;
    // Finding and casting are separate steps because the same uncast View is also stored and given
    // the click listener.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    view2131296347 = view;
    // Butter Knife's debouncing listener ignores further clicks until its posted reset runs, so a
    // quick double tap triggers onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners share one handler, so the activity must tell the views apart by the
        // id of the view passed in.
        target.onViewClicked(p0);
      }
    });
    target.seekBarCoins = Utils.findRequiredViewAsType(source, R.id.seekBarCoins, "field 'seekBarCoins'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.txt_terms, "field 'txtTerms' and method 'onViewClicked'");
    target.txtTerms = Utils.castView(view, R.id.txt_terms, "field 'txtTerms'", BariolRegular.class);
    view2131297236 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_agree, "field 'btnAgree' and method 'onViewClicked'");
    target.btnAgree = Utils.castView(view, R.id.btn_agree, "field 'btnAgree'", AdamCgPro.class);
    view2131296401 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtRedeemableAmount = Utils.findRequiredViewAsType(source, R.id.txt_redeemable_amount, "field 'txtRedeemableAmount'", BariolBold.class);
    target.txtRedeemCoins = Utils.findRequiredViewAsType(source, R.id.txt_redeem_coins, "field 'txtRedeemCoins'", BariolBold.class);
    target.txtCashAmount = Utils.findRequiredViewAsType(source, R.id.txt_cash_amount, "field 'txtCashAmount'", BariolBold.class);
    target.txtBank = Utils.findRequiredViewAsType(source, R.id.txt_bank, "field 'txtBank'", BariolRegular.class);
    target.txtBranch = Utils.findRequiredViewAsType(source, R.id.txt_branch, "field 'txtBranch'", BariolRegular.class);
    target.txtAccountNumber = Utils.findRequiredViewAsType(source, R.id.txt_account_number, "field 'txtAccountNumber'", BariolRegular.class);
    view = Utils.findRequiredView(source, R.id.txt_select_bank_account, "field 'txtSelectBankAccount' and method 'onViewClicked'");
    target.txtSelectBankAccount = Utils.castView(view, R.id.txt_select_bank_account, "field 'txtSelectBankAccount'", BariolRegular.class);
    view2131296408 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lytBankDetails = Utils.findRequiredViewAsType(source, R.id.lyt_bank_details, "field 'lytBankDetails'", RelativeLayout.class);
    target.db1Root = Utils.findRequiredViewAsType(source, R.id.db1_root, "field 'db1Root'", RelativeLayout.class);
    target.lytBankAccountDetails = Utils.findRequiredViewAsType(source, R.id.lyt_bank_account_details, "field 'lytBankAccountDetails'", LinearLayout.class);
    target.txtYourDetails = Utils.findRequiredViewAsType(source, R.id.txt_your_details, "field 'txtYourDetails'", BariolRegular.class);
    // This BariolRegular is the editText variant, a different class from the textView
    // BariolRegular imported above, so it is written out in full.
    target.edtPaypalEmail = Utils.findRequiredViewAsType(source, R.id.edt_paypal_email, "field 'edtPaypalEmail'", com.milafen.sns.Talk.util.ui.editText.BariolRegular.class);
    target.lytPaypal = Utils.findRequiredViewAsType(source, R.id.lyt_paypal, "field 'lytPaypal'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ActivityRedeem target = this.target;
    // Clearing target before anything else makes any later unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from keeping references to views it no longer shows.
    target.btnBack = null;
    target.seekBarCoins = null;
    target.txtTerms = null;
    target.btnAgree = null;
    target.txtRedeemableAmount = null;
    target.txtRedeemCoins = null;
    target.txtCashAmount = null;
    target.txtBank = null;
    target.txtBranch = null;
    target.txtAccountNumber = null;
    target.txtSelectBankAccount = null;
    target.lytBankDetails = null;
    target.db1Root = null;
    target.lytBankAccountDetails = null;
    target.txtYourDetails = null;
    target.edtPaypalEmail = null;
    target.lytPaypal = null;

    // Each anonymous listener captured the activity, so removing the listeners also drops those
    // references from the views.
    view2131296347.setOnClickListener(null);
    view2131296347 = null;
    view2131297236.setOnClickListener(null);
    view2131297236 = null;
    view2131296401.setOnClickListener(null);
    view2131296401 = null;
    view2131296408.setOnClickListener(null);
    view2131296408 = null;
  }
}
