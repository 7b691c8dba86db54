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
import com.milafen.sns.Talk.util.ui.textView.AdamCgPro;
import com.milafen.sns.Talk.util.ui.textView.BariolBold;
import com.milafen.sns.Talk.util.ui.textView.BariolRegular;

/**
 * Confirmation dialog with a title, a message and two buttons whose texts the caller gives. The
 * left button is the quiet one and the right button the highlighted one; each reports through
 * DialogTwoButtonInterface after the dialog has closed.
 */
public class DialogTwoButton extends Dialog {
    private static final String TAG = "DialogTwoButton";

    @BindView(R.id.txt_title)
    BariolBold txtTitle;
    @BindView(R.id.txt_message)
    BariolRegular txtMessage;
    @BindView(R.id.btn_no)
    AdamCgPro btnNo;
    @BindView(R.id.btn_yes)
    AdamCgPro btnYes;

    Context context;
    String title;
    String message;
    String leftButtonText;
    String rightButtonText;
    DialogTwoButtonInterface dialogTwoButtonInterface;

    /**
     * Answer of the dialog. Back and taps outside do not close it, so exactly one of the two
     * methods runs for each time the dialog is shown.
     */
    public interface DialogTwoButtonInterface {
        void leftButton();

        void rightButton();
    }

    public DialogTwoButton(Context context, String title, String message, String leftButtonText,
                           String rightButtonText, DialogTwoButtonInterface dialogTwoButtonInterface) {
        super(context);
        this.context = context;
        this.title = title;
        this.message = message;
        this.leftButtonText = leftButtonText;
        this.rightButtonText = rightButtonText;
        this.dialogTwoButtonInterface = dialogTwoButtonInterface;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_two_button);
        ButterKnife.bind(this);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.dimAmount = 0.5f;
        getWindow().setAttributes(params);
        params.gravity = Gravity.CENTER;
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setCancelable(false);

        txtTitle.setText(title);
        txtMessage.setText(message);
        btnNo.setText(leftButtonText);
        btnYes.setText(rightButtonText);
    }

    /**
     * The dialog is dismissed before the callback runs, so a callback that closes the screen does
     * not leave the dialog's window behind.
     */
    @OnClick({R.id.btn_no, R.id.btn_yes})
    public void onViewClicked(View view) {
        dismiss();
        switch (view.getId()) {
            case R.id.btn_no:
                dialogTwoButtonInterface.leftButton();
                break;
            case R.id.btn_yes:
                dialogTwoButtonInterface.rightButton();
                break;
        }
    }
}
