/*
 * EditText that sets a regular-weight typeface from the app's assets in each of its constructors,
 * so the font applies whether the view is created in code or inflated from a layout.
 */
package com.milafen.sns.Talk.util.ui.editText;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class BariolRegular extends AppCompatEditText {

    public BariolRegular(Context context) {
        super(context);
        init();
    }

    public BariolRegular(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BariolRegular(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Reads the asset again for every view created; if the font file is missing, createFromAsset
     * throws during construction.
     */
    private void init() {
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "font/bariol_regular.otf");
        setTypeface(typeface);
    }
}
