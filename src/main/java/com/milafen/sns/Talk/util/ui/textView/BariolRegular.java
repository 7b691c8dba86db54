/*
 * Text view that scrolls overflowing text as an endless marquee and draws it in a typeface read
 * from the app's assets; each constructor hands its arguments to the parent, applies the marquee
 * settings, then calls init.
 */
package com.milafen.sns.Talk.util.ui.textView;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class BariolRegular extends AppCompatTextView {
    public BariolRegular(Context context) {
        super(context);
        this.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        this.setMarqueeRepeatLimit(-1);
        // A marquee only animates while the view is selected or focused, so selecting it starts
        // the scroll without needing focus.
        this.setSelected(true);
        init();
    }

    public BariolRegular(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        this.setMarqueeRepeatLimit(-1);
        this.setSelected(true);
        init();
    }

    public BariolRegular(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        this.setMarqueeRepeatLimit(-1);
        this.setSelected(true);
        init();
    }

    private void init() {
        // A new Typeface is loaded from this asset every time a view is constructed.
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "font/bariol_regular.otf");
        setTypeface(tf);
    }
}
