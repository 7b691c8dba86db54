/*
 * Shows a title-less, full-width pop-up from the dialog_gift_recived layout over a half-dimmed
 * screen and closes it when OK is tapped. onCreate inflates the layout before ButterKnife.bind,
 * which fills btnOk and routes its taps to onViewClicked.
 */
package com.milafen.sns.Talk.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.util.ui.textView.AdamCgPro;

/**
 * Tells the user that the other person has just sent a gift. The caller has already added the
 * gift's coins where that applies; OK only closes the dialog.
 */
public class DialogGiftRecived extends Dialog {
    private static final String TAG = "DialogGiftRecived";

    @BindView(R.id.btn_ok)
    AdamCgPro btnOk;

    Context context;

    public DialogGiftRecived(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, because Android refuses
        // window features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_gift_recived);
        ButterKnife.bind(this);

        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.dimAmount = 0.5f;
        getWindow().setAttributes(params);
        params.gravity = Gravity.CENTER;
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @OnClick(R.id.btn_ok)
    public void onViewClicked() {
        dismiss();
    }
}
