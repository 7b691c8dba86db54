/*
 * Holds the terms string from the constructor until onCreate inflates dialog_terms, binds the
 * views and copies the string into the scrolling text view. The window is title-less, full-width
 * and dims the screen behind it by half.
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
import com.milafen.sns.Talk.util.ui.textView.BariolRegular;

/**
 * Shows the redeem terms sent by the server, in a scrolling text, with an OK button that closes
 * the dialog.
 */
public class DialogTerms extends Dialog {
    private static final String TAG = "DialogTerms";

    @BindView(R.id.txt_terms)
    BariolRegular txtTerms;
    @BindView(R.id.btn_ok)
    AdamCgPro btnOk;

    Context context;
    String terms;

    /**
     * terms is only stored here; it reaches the screen in onCreate, once the text view exists.
     */
    public DialogTerms(Context context, String terms) {
        super(context);
        this.context = context;
        this.terms = terms;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // setContentView comes after requestWindowFeature, since features cannot be requested once
        // content is set.
        setContentView(R.layout.dialog_terms);
        ButterKnife.bind(this);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.dimAmount = 0.5f;
        getWindow().setAttributes(params);
        params.gravity = Gravity.CENTER;
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // This must follow ButterKnife.bind, because txtTerms is null until the binding assigns
        // it.
        txtTerms.setText(terms);
    }

    /**
     * The binding's debouncing listener calls this; dismissing is all it does, and no result goes
     * back to the caller.
     */
    @OnClick(R.id.btn_ok)
    public void onViewClicked() {
        dismiss();
    }
}
