/*
 * Shows a centered yes/no prompt that passes the user's choice to a GoOnlineOnClick listener and
 * then closes. onCreate removes the title, loads the layout, binds the views, makes the window
 * transparent, dimmed and full width, and wires both buttons. The heading and message views are
 * bound but never changed here.
 */
package com.milafen.sns.Talk.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.helper.onClickInterface.GoOnlineOnClick;
import com.milafen.sns.Talk.util.ui.textView.AdamCgPro;
import com.milafen.sns.Talk.util.ui.textView.BariolBold;

public class DialogGoOnline extends Dialog {
    private static final String TAG = "DialogGoOnline";
    Context context;
    @BindView(R.id.txt_heading)
    BariolBold txtHeading;
    @BindView(R.id.txt_message)
    AdamCgPro txtMessage;
    @BindView(R.id.btn_yes)
    AdamCgPro btnYes;
    @BindView(R.id.btn_no)
    AdamCgPro btnNo;

    GoOnlineOnClick goOnlineOnClick;

    public DialogGoOnline(Context context, GoOnlineOnClick goOnlineOnClick) {
        super(context);
        this.context = context;
        this.goOnlineOnClick = goOnlineOnClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_go_online);
        ButterKnife.bind(this);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams wlmp = getWindow().getAttributes();

        wlmp.dimAmount = .5f;
        getWindow().setAttributes(wlmp);
        wlmp.gravity = Gravity.CENTER;
        getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        // Each tap calls exactly one listener method before the dialog dismisses, so the listener
        // runs while the dialog is still showing.
        btnYes.setOnClickListener(view -> {
            goOnlineOnClick.goOnlineYes();
            dismiss();
        });

        // "No" also dismisses, so both buttons close the prompt after reporting.
        btnNo.setOnClickListener(view -> {
            goOnlineOnClick.goOnlineNo();
            dismiss();
        });
    }
}
