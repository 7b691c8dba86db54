/*
 * Clips the image to a rounded rectangle that fills the whole view. init resolves the corner
 * radius and the default scale type once, and each onDraw rebuilds the clip path from the current
 * size before the image draws.
 */
package com.milafen.sns.Talk.util.ui.imageView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.milafen.sns.Talk.R;

/**
 * ImageView whose content is clipped to a rectangle with rounded corners (the gallery and
 * notification thumbnails). The radius is app:rounded_corner_radius in XML, 8dp by default.
 * Without an android:scaleType in XML the image is centre-cropped. The view background is not
 * clipped.
 */
public class RoundedImageView extends AppCompatImageView {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private float cornerRadius;

    public RoundedImageView(Context context) {
        super(context);
        init(null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Converts 8dp to pixels; at density 2.0 this gives 16px.
        float defaultRadius = 8 * getResources().getDisplayMetrics().density;
        cornerRadius = defaultRadius;
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.RoundedCornerImageView);
            // getDimension returns a pixel value already scaled by density, and falls back to the
            // 8dp default when the attribute is absent.
            cornerRadius = a.getDimension(R.styleable.RoundedCornerImageView_rounded_corner_radius, defaultRadius);
            a.recycle();
        }
        // Reads the raw android:scaleType attribute so an explicit XML choice is kept; otherwise
        // CENTER_CROP fills the rounded area.
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "scaleType") == null) {
            setScaleType(ScaleType.CENTER_CROP);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rebuilt on every draw, so a size change is picked up without an onSizeChanged override.
        // The path and rect are reused fields, so no new objects are made per frame.
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        // save and restoreToCount limit the clip to the image drawing alone.
        int saveCount = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
