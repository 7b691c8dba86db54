/*
 * Measures and places every visible child in one rectangle, worked out as percentages of this
 * layout's own size; setPosition changes the percentages and asks for a new layout pass.
 * Children's own layout params are ignored: each child gets exact specs, and later children are
 * drawn over earlier ones.
 */
package com.milafen.sns.Talk.appRtc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children over one rectangle given in percent of its own size (setPosition); by default
 * the whole layout.
 */
public class PercentFrameLayout extends ViewGroup {

    private int xPercent = 0;
    private int yPercent = 0;
    private int widthPercent = 100;
    private int heightPercent = 100;

    public PercentFrameLayout(Context context) {
        super(context);
    }

    public PercentFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PercentFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPosition(int xPercent, int yPercent, int widthPercent, int heightPercent) {
        this.xPercent = xPercent;
        this.yPercent = yPercent;
        this.widthPercent = widthPercent;
        this.heightPercent = heightPercent;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the size the parent offers under AT_MOST or EXACTLY, and falls back to the
        // suggested minimum under UNSPECIFIED.
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        // Integer percent of that size, truncated; e.g. width 1080 at widthPercent 33 gives 356 px
        // (35640 / 100).
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width * widthPercent / 100, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height * heightPercent / 100, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(childWidthSpec, childHeightSpec);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        // The offsets use the final size from onLayout; e.g. a 1080 px wide layout with xPercent
        // 70 places children at x = 756. Nothing limits xPercent + widthPercent to 100, so larger
        // sums reach past the right edge.
        int childLeft = width * xPercent / 100;
        int childTop = height * yPercent / 100;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.layout(childLeft, childTop,
                        childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            }
        }
    }
}
