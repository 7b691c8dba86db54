/*
 * Shows a fixed info layout in a centered, half-dimmed dialog with no title bar. No controls are
 * wired in code, so closing relies on the dialog being cancelable.
 */
package com.milafen.sns.Talk.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.milafen.sns.Talk.R;

public class DialogVerifyProfileInfo extends Dialog {
    private static final String TAG = "BlockUser";
    Context context;

    public DialogVerifyProfileInfo(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_verify_profile_info);
        ButterKnife.bind(this);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Lets the back key cancel the dialog.
        setCancelable(true);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.dimAmount = 0.5f;
        getWindow().setAttributes(layoutParams);
        layoutParams.gravity = Gravity.CENTER;
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


    }

}
