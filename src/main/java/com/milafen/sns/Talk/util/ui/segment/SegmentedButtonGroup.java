package com.milafen.sns.Talk.util.ui.segment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.milafen.sns.Talk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of SegmentedButtons of which exactly one is selected. The buttons are the
 * SegmentedButtons found inside the group when it is inflated (direct children or nested), and
 * their order gives the positions 0, 1, 2, … The start position is app:sbg_position (0 by
 * default).
 * <p>
 * The selected button gets a pill in the app's button gradient with white text and
 * isSelected() true; the others keep their own background and text colours. Without an
 * android:background the group draws a thin pill outline.
 * <p>
 * Tapping a button selects it, then calls the OnClickedButtonListener (on every tap). Any change of
 * position, by tap or by setPosition, calls the OnPositionChangedListener.
 */
public class SegmentedButtonGroup extends LinearLayout {

    /**
     * Called when the selected position changes, by a tap or by setPosition.
     */
    public interface OnPositionChangedListener {
        void onPositionChanged(int position);
    }

    /**
     * Called on every tap of a button, with that button's position.
     */
    public interface OnClickedButtonListener {
        void onClickedButton(int position);
    }

    private final List<SegmentedButton> buttons = new ArrayList<>();
    private final List<Drawable> buttonBackgrounds = new ArrayList<>();
    private final List<ColorStateList> buttonTextColors = new ArrayList<>();

    private int position;
    private OnPositionChangedListener onPositionChangedListener;
    private OnClickedButtonListener onClickedButtonListener;

    public SegmentedButtonGroup(Context context) {
        super(context);
        init(null);
    }

    public SegmentedButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public SegmentedButtonGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SegmentedButtonGroup);
            position = a.getInt(R.styleable.SegmentedButtonGroup_sbg_position, 0);
            a.recycle();
        }
        if (getBackground() == null) {
            GradientDrawable outline = new GradientDrawable();
            outline.setColor(Color.TRANSPARENT);
            outline.setStroke(Math.max(1, Math.round(getResources().getDisplayMetrics().density)),
                    ContextCompat.getColor(getContext(), R.color.button_gradient_left));
            outline.setCornerRadius(1000f);
            setBackground(outline);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        collectButtons(this);
        updateButtons();
    }

    private void collectButtons(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof SegmentedButton) {
                addButton((SegmentedButton) child);
            } else if (child instanceof ViewGroup) {
                collectButtons((ViewGroup) child);
            }
        }
    }

    private void addButton(SegmentedButton button) {
        final int buttonPosition = buttons.size();
        buttons.add(button);
        buttonBackgrounds.add(button.getBackground());
        buttonTextColors.add(button.getTextColors());
        button.setOnClickListener(v -> {
            setPosition(buttonPosition);
            if (onClickedButtonListener != null) {
                onClickedButtonListener.onClickedButton(buttonPosition);
            }
        });
    }

    public int getPosition() {
        return position;
    }

    /**
     * Selects the button at position. A position with no button leaves none selected.
     */
    public void setPosition(int position) {
        boolean changed = this.position != position;
        this.position = position;
        updateButtons();
        if (changed && onPositionChangedListener != null) {
            onPositionChangedListener.onPositionChanged(position);
        }
    }

    public void setOnPositionChangedListener(OnPositionChangedListener onPositionChangedListener) {
        this.onPositionChangedListener = onPositionChangedListener;
    }

    public void setOnClickedButtonListener(OnClickedButtonListener onClickedButtonListener) {
        this.onClickedButtonListener = onClickedButtonListener;
    }

    private void updateButtons() {
        for (int i = 0; i < buttons.size(); i++) {
            SegmentedButton button = buttons.get(i);
            boolean selected = i == position;
            button.setSelected(selected);
            if (selected) {
                GradientDrawable pill = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{
                        ContextCompat.getColor(getContext(), R.color.button_gradient_left),
                        ContextCompat.getColor(getContext(), R.color.button_gradient_right)});
                pill.setCornerRadius(1000f);
                button.setBackground(pill);
                button.setTextColor(Color.WHITE);
            } else {
                button.setBackground(buttonBackgrounds.get(i));
                button.setTextColor(buttonTextColors.get(i));
            }
        }
    }
}
