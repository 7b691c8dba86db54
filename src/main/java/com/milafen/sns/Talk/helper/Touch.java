package com.milafen.sns.Talk.helper;

import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Pinch to zoom and drag for an ImageView showing a photo. Zoom runs from the fitted size up to
 * MAX_ZOOM times it. While touched, the view draws through a matrix that starts from the fitted
 * picture; when a gesture ends at the fitted size (not zoomed in), the view returns to its own
 * scale type, so a plain drag springs back and the next photo is fitted again.
 */
public class Touch implements View.OnTouchListener {

    private static final float MAX_ZOOM = 4f;
    /** Two fingers closer than this (in pixels) do not start or change a zoom. */
    private static final float MIN_SPACING = 10f;

    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;

    private final Matrix matrix = new Matrix();
    private final Matrix savedMatrix = new Matrix();
    private final PointF start = new PointF();
    private final PointF mid = new PointF();
    private float oldDist = 1f;
    private int mode = NONE;
    private ImageView.ScaleType originalScaleType;
    private float baseScale = 1f;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!(v instanceof ImageView) || ((ImageView) v).getDrawable() == null) {
            return false;
        }
        ImageView view = (ImageView) v;

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (view.getScaleType() != ImageView.ScaleType.MATRIX) {
                    // Start from exactly what the view shows now.
                    originalScaleType = view.getScaleType();
                    matrix.set(view.getImageMatrix());
                    baseScale = scaleOf(matrix);
                    view.setScaleType(ImageView.ScaleType.MATRIX);
                }
                savedMatrix.set(matrix);
                start.set(event.getX(), event.getY());
                mode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = spacing(event);
                if (oldDist > MIN_SPACING) {
                    savedMatrix.set(matrix);
                    midPoint(mid, event);
                    mode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                mode = NONE;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                if (originalScaleType != null && scaleOf(matrix) <= baseScale * 1.01f) {
                    view.setScaleType(originalScaleType);
                    originalScaleType = null;
                    matrix.reset();
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.set(savedMatrix);
                    matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
                } else if (mode == ZOOM) {
                    float newDist = spacing(event);
                    if (newDist > MIN_SPACING) {
                        float savedScale = scaleOf(savedMatrix);
                        float scale = newDist / oldDist;
                        // Keep the result between the fitted size and MAX_ZOOM times it.
                        scale = Math.max(baseScale / savedScale, Math.min(scale, baseScale * MAX_ZOOM / savedScale));
                        matrix.set(savedMatrix);
                        matrix.postScale(scale, scale, mid.x, mid.y);
                    }
                }
                break;
        }

        if (view.getScaleType() == ImageView.ScaleType.MATRIX) {
            view.setImageMatrix(matrix);
        }
        return true;
    }

    private float scaleOf(Matrix m) {
        float[] values = new float[9];
        m.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    private void midPoint(PointF point, MotionEvent event) {
        point.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
    }
}
