/*
 * Shows a title-less, full-width pop-up from the dialog_select_gender layout over a half-dimmed
 * screen. onCreate inflates the layout, binds btnDismiss with ButterKnife and then attaches the
 * listener that closes the dialog.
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

import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.util.ui.textView.AdamCgPro;

/**
 * Reminder shown when Next is tapped before a gender is chosen. Its only button closes it.
 */
public class DialogSelectGender extends Dialog {
    private static final String TAG = "DialogSelectGender";

    @BindView(R.id.btn_dismiss)
    AdamCgPro btnDismiss;

    Context context;

    public DialogSelectGender(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before any content is set, or Android refuses them.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_select_gender);
        // btnDismiss is null until this bind fills it, so the listener below can only be attached
        // after this call.
        ButterKnife.bind(this);

        // Clearing the window background leaves only the layout's own drawing visible; dimAmount
        // 0.5f darkens what lies behind by half.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.dimAmount = 0.5f;
        getWindow().setAttributes(params);
        params.gravity = Gravity.CENTER;
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // The binding wires no click, so the listener is set here.
        btnDismiss.setOnClickListener(v -> dismiss());
    }
}
