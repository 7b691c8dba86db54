package com.milafen.sns.Talk.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that reports a single tap on its view through onSingleClick, which callers
 * override. The view keeps its own touch handling (a list still scrolls), and a drag or fling is
 * not taken for a tap.
 */
public class OnSwipeTouchListener implements View.OnTouchListener {

    private final GestureDetector gestureDetector;

    public OnSwipeTouchListener(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onSingleClick();
                return true;
            }
        });
    }

    /**
     * Called once for each tap. Does nothing here.
     */
    public void onSingleClick() {
    }

    /**
     * The event is handed to the view's own onTouchEvent as well, and the whole gesture is kept,
     * so a view that is not clickable still delivers the lift that ends a tap.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        v.onTouchEvent(event);
        return true;
    }
}
