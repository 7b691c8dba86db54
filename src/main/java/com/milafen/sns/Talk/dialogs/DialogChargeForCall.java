/*
 * Shows a centred, full-width popup that tells the user how many coins a preferred call costs,
 * with a transparent window background and the screen behind dimmed by half. onCreate binds views
 * through ButterKnife, fills the male and female amount labels from shared preferences and makes
 * the close icon dismiss the dialog. Its last step sets a boolean flag under
 * AppConfig.callChargeDialog, so other code can tell that the dialog has been built at least once.
 */
package com.milafen.sns.Talk.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.app.AppConfig;
import com.milafen.sns.Talk.helper.SharedPreferenceHelper;
import com.milafen.sns.Talk.util.ui.textView.BariolRegular;

public class DialogChargeForCall extends Dialog {

    private static final String TAG = "DialogChargeForCall";
    /**
     * Kept from the constructor because the shared-preference reads and writes in onCreate need a
     * Context.
     */
    Context context;
    @BindView(R.id.txt_coin_amount)
    BariolRegular txtCoinAmount;
    @BindView(R.id.txt_male_coin_amount)
    BariolRegular txtMaleCoinAmount;
    @BindView(R.id.txt_female_coin_amount)
    BariolRegular txtFemaleCoinAmount;
    @BindView(R.id.ic_close)
    ImageView icClose;

    public DialogChargeForCall(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_charge_for_call);
        ButterKnife.bind(this);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        wlp.dimAmount = 0.5f;
        getWindow().setAttributes(wlp);
        wlp.gravity = Gravity.CENTER;

        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        // Both labels read the same key, AppConfig.minimumCoinAmountForPreferredCall, and fall
        // back to "0" when it is absent; a stored "50" shows as "50 coins" and a missing key as "0
        // coins".
        txtMaleCoinAmount.setText(new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.minimumCoinAmountForPreferredCall, "0") +
                " coins");
        txtFemaleCoinAmount.setText(new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.minimumCoinAmountForPreferredCall, "0") +
                " coins");

        icClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // This write happens at the end of onCreate, so the flag is set only once the dialog's
        // view has been built, not when the dialog is constructed.
        new SharedPreferenceHelper().setSharedPreferenceBoolean(context, AppConfig.callChargeDialog, true);
    }

}
