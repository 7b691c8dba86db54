/*
 * Shows a centred, dimmed low-balance prompt. Each of its buttons closes it, and two of them then
 * open the wallet or the free-coins screen. The constructor only stores the context and the
 * in-call flag. onCreate inflates the layout, binds the views through ButterKnife, styles the
 * window and then picks one of two button layouts by that flag. Taps on the four bound clickable
 * views are routed by ButterKnife into onViewClicked, which switches on the view id.
 */
package com.milafen.sns.Talk.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milafen.sns.Talk.ActivityFreeCoins;
import com.milafen.sns.Talk.ActivityWallet;
import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.util.ui.textView.AdamCgPro;
import com.milafen.sns.Talk.util.ui.textView.BariolRegular;

public class DialogLowCoins extends Dialog {
    private static final String TAG = "BlockUser";

    /**
     * Used to start the follow-up activity once the dialog has been dismissed.
     */
    Context context;
    /**
     * When true, onCreate hides the free-coins button and gives the buy button a fixed size and
     * position.
     */
    boolean inCall;

    @BindView(R.id.txt_message)
    BariolRegular txtMessage;
    @BindView(R.id.btn_buy_coins)
    AdamCgPro btnBuyCoins;
    @BindView(R.id.btn_cancel)
    AdamCgPro btnCancel;
    @BindView(R.id.btn_free_coin)
    AdamCgPro btnFreeCoin;
    @BindView(R.id.ic_close)
    ImageView icClose;

    public DialogLowCoins(Context context, boolean inCall) {
        super(context);
        this.context = context;
        this.inCall = inCall;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_low_coins);
        // Must run after setContentView, because the bound views are looked up in the inflated
        // layout; the annotated fields stay null until this call.
        ButterKnife.bind(this);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.dimAmount = 0.5f;
        getWindow().setAttributes(params);
        params.gravity = Gravity.CENTER;
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        if (inCall) {
            // In a call only buying is offered: the buy button becomes 200 by 50 dp, centred, with
            // a 30 dp bottom margin.
            btnFreeCoin.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dpToPx(200), dpToPx(50));
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.setMargins(0, 0, 0, dpToPx(30));
            btnBuyCoins.setLayoutParams(layoutParams);
        } else {
            btnFreeCoin.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Scales by the screen's horizontal dpi over the 160 baseline and rounds to the nearest pixel.
     * For example, an xdpi of 320 gives a factor of 2, so dpToPx(200) is 400 and dpToPx(30) is 60.
     */
    public int dpToPx(int dp) {
        return Math.round(dp * (getContext().getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * Every case dismisses first, so the dialog is already closing when a new activity starts; an
     * id not listed here does nothing.
     */
    @OnClick({R.id.ic_close, R.id.btn_cancel, R.id.btn_buy_coins, R.id.btn_free_coin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ic_close:
                dismiss();
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_buy_coins:
                dismiss();
                context.startActivity(new Intent(context, ActivityWallet.class));
                break;
            case R.id.btn_free_coin:
                dismiss();
                context.startActivity(new Intent(context, ActivityFreeCoins.class));
                break;
        }
    }
}
