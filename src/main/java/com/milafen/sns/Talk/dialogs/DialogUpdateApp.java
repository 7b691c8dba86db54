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
import butterknife.OnClick;

import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.helper.onClickInterface.YesNoOnClick;
import com.milafen.sns.Talk.util.ui.textView.AdamCgPro;

/**
 * Tells the user that a newer version of the app is out. Update answers yes (the caller opens the
 * store), Later answers no (the caller carries on).
 */
public class DialogUpdateApp extends Dialog {
    private static final String TAG = "DialogUpdateApp";

    @BindView(R.id.btn_yes)
    AdamCgPro btnYes;
    @BindView(R.id.btn_no)
    AdamCgPro btnNo;

    Context context;
    YesNoOnClick yesNoOnClick;

    public DialogUpdateApp(Context context, YesNoOnClick yesNoOnClick) {
        super(context);
        this.context = context;
        this.yesNoOnClick = yesNoOnClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_update_app);
        ButterKnife.bind(this);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.dimAmount = 0.5f;
        getWindow().setAttributes(params);
        params.gravity = Gravity.CENTER;
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // The caller waits for an answer before it goes on, so back does not close the dialog.
        setCancelable(false);
    }

    /**
     * The dialog is dismissed before the answer is passed on.
     */
    @OnClick({R.id.btn_yes, R.id.btn_no})
    public void onViewClicked(View view) {
        dismiss();
        switch (view.getId()) {
            case R.id.btn_yes:
                yesNoOnClick.yes();
                break;
            case R.id.btn_no:
                yesNoOnClick.no();
                break;
        }
    }
}
