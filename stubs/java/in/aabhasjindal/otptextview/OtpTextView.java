// Stand-in for the otptextview library's OtpTextView (in.aabhasjindal), written for this app's
// callers: a field for a six-digit code (the length both callers check). Each edit calls the
// listener's onInteractionListener; once six digits are in, onOTPComplete gets the code.
// Inflatable; it holds one numeric EditText.
package in.aabhasjindal.otptextview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

public class OtpTextView extends FrameLayout {

    private static final int LENGTH = 6;

    private final EditText input;
    private OTPListener otpListener;

    public OtpTextView(Context context) {
        this(context, null);
    }

    public OtpTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        input.setSingleLine(true);
        input.setGravity(Gravity.CENTER);
        input.setLetterSpacing(0.5f);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (otpListener != null) {
                    otpListener.onInteractionListener();
                    if (s.length() == LENGTH) {
                        otpListener.onOTPComplete(s.toString());
                    }
                }
            }
        });
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** The digits typed so far ("" when none). */
    public String getOTP() {
        return input.getText().toString();
    }

    /** Sets the code; null clears the field. */
    public void setOTP(String otp) {
        input.setText(otp == null ? "" : otp);
        input.setSelection(input.length());
    }

    /** Focuses the field and shows the keyboard. */
    public void requestFocusOTP() {
        input.requestFocus();
        InputMethodManager keyboard = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (keyboard != null) {
            keyboard.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void setOtpListener(OTPListener otpListener) {
        this.otpListener = otpListener;
    }
}
