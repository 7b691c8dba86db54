/*
 * Shows a centred, dimmed message with a single OK button that hands the next step back to the
 * caller. The constructor stores the message, the callback and an openSettings flag. onCreate
 * binds the views and fills in the message. Pressing OK dismisses the dialog and then passes the
 * flag to the callback.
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
import com.milafen.sns.Talk.helper.onClickInterface.PermissionRequiredOnClick;
import com.milafen.sns.Talk.util.ui.textView.AdamCgPro;

public class DialogPermissionRequired extends Dialog {
    private static final String TAG = "DialogPermissionRequired";
    @BindView(R.id.btn_ok)
    AdamCgPro btnOk;
    @BindView(R.id.txt_message)
    AdamCgPro txtMessage;
    Context context;
    String message;
    /**
     * Not read by this class; it is only forwarded to the callback, which decides what OK leads
     * to.
     */
    boolean openSettings;
    /**
     * Called when OK is pressed, so it must be non-null or the click throws.
     */
    PermissionRequiredOnClick permissionRequiredOnClick;

    public DialogPermissionRequired(Context context, PermissionRequiredOnClick permissionRequiredOnClick, String message, boolean openSettings) {
        super(context);
        this.context = context;
        this.permissionRequiredOnClick = permissionRequiredOnClick;
        this.message = message;
        this.openSettings = openSettings;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_permission_required);
        ButterKnife.bind(this);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.dimAmount = 0.5f;
        getWindow().setAttributes(params);
        params.gravity = Gravity.CENTER;
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // The message view is filled only here, so the text given to the constructor is what the
        // user sees.
        txtMessage.setText(message);
    }

    @OnClick(R.id.btn_ok)
    public void onViewClicked() {
        // The dialog is dismissed before the callback runs, so the callback may open another
        // dialog or screen without this one staying on top.
        dismiss();
        permissionRequiredOnClick.permissionRequest(openSettings);
    }
}
