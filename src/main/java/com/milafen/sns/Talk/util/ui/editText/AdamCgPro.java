/*
 * EditText that sets a typeface loaded from the app's assets in each of its constructors, so the
 * font applies whether the view is built in code or inflated from XML.
 */
package com.milafen.sns.Talk.util.ui.editText;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class AdamCgPro extends AppCompatEditText {

    public AdamCgPro(Context context) {
        super(context);
        init();
    }

    public AdamCgPro(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AdamCgPro(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Loads the asset again for every view created; if the font file is missing, createFromAsset
     * throws while the view is being constructed.
     */
    private void init() {
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "font/adam_cg_pro.otf");
        setTypeface(typeface);
    }
}
