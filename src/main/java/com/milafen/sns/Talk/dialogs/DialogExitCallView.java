/*
 * Shows a centered yes/no dialog with no network work. Tapping btn_yes only closes it. Tapping
 * btn_no closes it and then calls ExitOnClick.exitCallView, so the caller's exit action runs only
 * for that button. The views must be bound in onCreate before the listeners are attached, which is
 * why binding comes right after the content view is set.
 */
package com.milafen.sns.Talk.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.helper.onClickInterface.ExitOnClick;
import com.milafen.sns.Talk.util.ui.textView.AdamCgPro;
import com.milafen.sns.Talk.util.ui.textView.BariolBold;

public class DialogExitCallView extends Dialog {
    private static final String TAG = "DialogExitCallView";
    Context context;
    /**
     * The caller's action, invoked only from btn_no's listener.
     */
    ExitOnClick exitOnClick;
    @BindView(R.id.txt_heading)
    BariolBold txtHeading;
    @BindView(R.id.txt_message)
    AdamCgPro txtMessage;
    @BindView(R.id.btn_yes)
    AdamCgPro btnYes;
    @BindView(R.id.btn_no)
    AdamCgPro btnNo;

    public DialogExitCallView(Context context, ExitOnClick exitOnClick) {
        super(context);
        this.context = context;
        this.exitOnClick = exitOnClick;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_exit_call);
        // Binds after setContentView, because the views are looked up in the window's content.
        ButterKnife.bind(this);
        // A transparent window background lets the layout's own shape show, and the screen behind
        // is dimmed to half.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.dimAmount = 0.5f;
        getWindow().setAttributes(layoutParams);
        layoutParams.gravity = Gravity.CENTER;
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, so it is already closing when the caller's exit
                // action runs.
                dismiss();
                exitOnClick.exitCallView();
            }
        });

    }
}
