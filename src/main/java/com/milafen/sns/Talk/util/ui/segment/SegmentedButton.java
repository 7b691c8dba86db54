package com.milafen.sns.Talk.util.ui.segment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * One choice of a SegmentedButtonGroup: a clickable text view (android:text, android:drawableTop
 * and the other TextView attributes apply). Its position is its order among the group's
 * SegmentedButtons; the group handles clicks and the selected look. Text is centred unless XML
 * sets android:gravity.
 */
public class SegmentedButton extends AppCompatTextView {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    public SegmentedButton(Context context) {
        super(context);
        init(null);
    }

    public SegmentedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public SegmentedButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "gravity") == null) {
            setGravity(Gravity.CENTER);
        }
        setClickable(true);
        setFocusable(true);
    }
}
