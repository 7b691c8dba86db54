/*
 * Looks up every view the wallet screen needs in a root view and stores each one in the matching
 * ActivityWallet field, then clears those fields again on unbind. The constructor does all lookups
 * in one pass, so once it returns every listed field is set. A missing id, or a view of the wrong
 * class, stops construction with an exception from ButterKnife's Utils. The target field is the
 * only state kept between calls: it links the constructor to unbind, and unbind clears it, so the
 * bindings can be released only once.
 */
package com.milafen.sns.Talk;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milafen.sns.Talk.util.ui.textView.AdamCgPro;
import com.milafen.sns.Talk.util.ui.textView.BariolBold;
import com.milafen.sns.Talk.util.ui.textView.BariolRegular;

/**
 * Implements ButterKnife's Unbinder, so the caller keeps this object in order to undo the bindings
 * later.
 */
public class ActivityWallet_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind and is null afterwards, which is how a second unbind is
   * detected.
   */
  private ActivityWallet target;

  /**
   * Searches the window's decor view, so any view in the activity's whole window hierarchy can be
   * found, including the content set by setContentView. It must be called only after the layout is
   * set, or the required lookups fail.
   */
  public ActivityWallet_ViewBinding(ActivityWallet target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityWallet_ViewBinding(ActivityWallet target, View source) {
    this.target = target;

    // Each lookup passes the field's name as text so that a failure message names the field that
    // could not be bound. The class argument is checked against the found view, so if a layout
    // changes a view's type, binding fails here rather than later with a cast error.
    target.imgHamburger = Utils.findRequiredViewAsType(source, R.id.img_hamburger, "field 'imgHamburger'", ImageView.class);
    target.txtExplore = Utils.findRequiredViewAsType(source, R.id.txt_explore, "field 'txtExplore'", BariolRegular.class);
    target.txtProfile = Utils.findRequiredViewAsType(source, R.id.txt_profile, "field 'txtProfile'", BariolBold.class);
    target.lytTop = Utils.findRequiredViewAsType(source, R.id.lyt_top, "field 'lytTop'", RelativeLayout.class);
    target.txtCoinBalance = Utils.findRequiredViewAsType(source, R.id.txt_coin_balance, "field 'txtCoinBalance'", BariolBold.class);
    target.txtBuyCoins = Utils.findRequiredViewAsType(source, R.id.txt_buy_coins, "field 'txtBuyCoins'", BariolBold.class);
    // The tab underline views are bound as plain View, so any view class at these ids is accepted
    // without a type check.
    target.viewBuyCoins = Utils.findRequiredView(source, R.id.view_buy_coins, "field 'viewBuyCoins'");
    target.lytBuyCoinsTab = Utils.findRequiredViewAsType(source, R.id.lyt_buy_coins_tab, "field 'lytBuyCoinsTab'", LinearLayout.class);
    target.txtRedeem = Utils.findRequiredViewAsType(source, R.id.txt_redeem, "field 'txtRedeem'", BariolBold.class);
    target.viewRedeem = Utils.findRequiredView(source, R.id.view_redeem, "field 'viewRedeem'");
    target.lytRedeemTab = Utils.findRequiredViewAsType(source, R.id.lyt_redeem_tab, "field 'lytRedeemTab'", LinearLayout.class);
    target.txtReward = Utils.findRequiredViewAsType(source, R.id.txt_reward, "field 'txtReward'", BariolBold.class);
    target.viewRewards = Utils.findRequiredView(source, R.id.view_rewards, "field 'viewRewards'");
    target.lytRewardTab = Utils.findRequiredViewAsType(source, R.id.lyt_reward_tab, "field 'lytRewardTab'", LinearLayout.class);
    target.txtHistory = Utils.findRequiredViewAsType(source, R.id.txt_history, "field 'txtHistory'", BariolBold.class);
    target.viewHistory = Utils.findRequiredView(source, R.id.view_history, "field 'viewHistory'");
    target.lytHistoryTab = Utils.findRequiredViewAsType(source, R.id.lyt_history_tab, "field 'lytHistoryTab'", LinearLayout.class);
    target.ryMostPopular = Utils.findRequiredViewAsType(source, R.id.ry_most_popular, "field 'ryMostPopular'", RecyclerView.class);
    target.ryPrime = Utils.findRequiredViewAsType(source, R.id.ry_prime, "field 'ryPrime'", RecyclerView.class);
    target.ryVip = Utils.findRequiredViewAsType(source, R.id.ry_vip, "field 'ryVip'", RecyclerView.class);
    target.lytPackages = Utils.findRequiredViewAsType(source, R.id.lyt_packages, "field 'lytPackages'", NestedScrollView.class);
    target.txtRedeemableAmount = Utils.findRequiredViewAsType(source, R.id.txt_redeemable_amount, "field 'txtRedeemableAmount'", BariolBold.class);
    target.seekBarCoins = Utils.findRequiredViewAsType(source, R.id.seekBarCoins, "field 'seekBarCoins'", SeekBar.class);
    target.txtRedeemCoins = Utils.findRequiredViewAsType(source, R.id.txt_redeem_coins, "field 'txtRedeemCoins'", BariolBold.class);
    target.txtCashAmount = Utils.findRequiredViewAsType(source, R.id.txt_cash_amount, "field 'txtCashAmount'", BariolBold.class);
    // Written with its full package because an editText BariolRegular and the imported textView
    // BariolRegular share a simple name; this field takes the edit text one.
    target.edtPaypalEmail = Utils.findRequiredViewAsType(source, R.id.edt_paypal_email, "field 'edtPaypalEmail'", com.milafen.sns.Talk.util.ui.editText.BariolRegular.class);
    target.lytPaypal = Utils.findRequiredViewAsType(source, R.id.lyt_paypal, "field 'lytPaypal'", LinearLayout.class);
    target.txtTerms = Utils.findRequiredViewAsType(source, R.id.txt_terms, "field 'txtTerms'", BariolRegular.class);
    target.btnAgree = Utils.findRequiredViewAsType(source, R.id.btn_agree, "field 'btnAgree'", AdamCgPro.class);
    target.lytRedeem = Utils.findRequiredViewAsType(source, R.id.lyt_redeem, "field 'lytRedeem'", NestedScrollView.class);
    target.ryRewardHistory = Utils.findRequiredViewAsType(source, R.id.ry_reward_history, "field 'ryRewardHistory'", RecyclerView.class);
    target.lytRewards = Utils.findRequiredViewAsType(source, R.id.lyt_rewards, "field 'lytRewards'", LinearLayout.class);
    target.txtNoTransactions = Utils.findRequiredViewAsType(source, R.id.txt_no_transactions, "field 'txtNoTransactions'", BariolRegular.class);
    target.ryTransactionsList = Utils.findRequiredViewAsType(source, R.id.ry_transactions_list, "field 'ryTransactionsList'", RecyclerView.class);
    target.lytHistory = Utils.findRequiredViewAsType(source, R.id.lyt_history, "field 'lytHistory'", LinearLayout.class);
    target.imgVerifyEmail = Utils.findRequiredViewAsType(source, R.id.img_verify_email, "field 'imgVerifyEmail'", ImageView.class);
    target.tabGroup = Utils.findRequiredViewAsType(source, R.id.tab_group, "field 'tabGroup'", LinearLayout.class);
    target.txtRewardColumnOne = Utils.findRequiredViewAsType(source, R.id.txt_reward_column_one, "field 'txtRewardColumnOne'", BariolRegular.class);
    target.txtRewardColumnTwo = Utils.findRequiredViewAsType(source, R.id.txt_reward_column_two, "field 'txtRewardColumnTwo'", BariolRegular.class);
    target.txtRewardColumnThree = Utils.findRequiredViewAsType(source, R.id.txt_reward_column_three, "field 'txtRewardColumnThree'", BariolRegular.class);
  }

  @Override
  public void unbind() {
    // Copies the field into a local so that the check and the clearing below act on the same
    // reference.
    ActivityWallet target = this.target;
    // Throws on a second call instead of silently doing nothing, so a double unbind is reported.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that this binding object no longer holds the activity.
    this.target = null;

    // Nulling each field drops the activity's references to its views, so the view tree can be
    // collected after the screen goes away. Using any of these fields after this point gives a
    // NullPointerException.
    target.imgHamburger = null;
    target.txtExplore = null;
    target.txtProfile = null;
    target.lytTop = null;
    target.txtCoinBalance = null;
    target.txtBuyCoins = null;
    target.viewBuyCoins = null;
    target.lytBuyCoinsTab = null;
    target.txtRedeem = null;
    target.viewRedeem = null;
    target.lytRedeemTab = null;
    target.txtReward = null;
    target.viewRewards = null;
    target.lytRewardTab = null;
    target.txtHistory = null;
    target.viewHistory = null;
    target.lytHistoryTab = null;
    target.ryMostPopular = null;
    target.ryPrime = null;
    target.ryVip = null;
    target.lytPackages = null;
    target.txtRedeemableAmount = null;
    target.seekBarCoins = null;
    target.txtRedeemCoins = null;
    target.txtCashAmount = null;
    target.edtPaypalEmail = null;
    target.lytPaypal = null;
    target.txtTerms = null;
    target.btnAgree = null;
    target.lytRedeem = null;
    target.ryRewardHistory = null;
    target.lytRewards = null;
    target.txtNoTransactions = null;
    target.ryTransactionsList = null;
    target.lytHistory = null;
    target.imgVerifyEmail = null;
    target.tabGroup = null;
    target.txtRewardColumnOne = null;
    target.txtRewardColumnTwo = null;
    target.txtRewardColumnThree = null;
  }
}
