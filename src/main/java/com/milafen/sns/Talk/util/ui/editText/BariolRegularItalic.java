/*
 * EditText that sets an italic typeface from the app's assets in each of its constructors, so the
 * font applies whether the view is created in code or inflated from a layout.
 */
package com.milafen.sns.Talk.util.ui.editText;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class BariolRegularItalic extends AppCompatEditText {

    public BariolRegularItalic(Context context) {
        super(context);
        init();
    }

    public BariolRegularItalic(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BariolRegularItalic(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * This font loads from a .ttf file, not .otf, and is read again for every view; if the file is
     * missing, createFromAsset throws during construction.
     */
    private void init() {
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "font/bariol_regular_italic.ttf");
        setTypeface(typeface);
    }
}
