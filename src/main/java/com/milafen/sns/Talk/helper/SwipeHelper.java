package com.milafen.sns.Talk.helper;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

/**
 * Swipe a row to the left to uncover buttons drawn under it; tapping a button reports the row's
 * adapter position to that button's listener. Subclasses say which buttons a row gets in
 * instantiateUnderlayButton. The constructor attaches the helper to the list.
 *
 * Only one row stays open: opening another row, or touching the list outside the open row, slides
 * the open row back.
 */
public abstract class SwipeHelper extends ItemTouchHelper.SimpleCallback {

    /** Width of one button, in dp. */
    private static final int BUTTON_WIDTH_DP = 80;

    private final RecyclerView recyclerView;
    private final int buttonWidth;
    private List<UnderlayButton> buttons = new ArrayList<>();
    private final GestureDetector gestureDetector;
    private int swipedPos = -1;
    private float swipeThreshold = -1f;
    /** Buttons made for a row while it is being dragged, reused until the swipe ends. */
    private final Map<Integer, List<UnderlayButton>> buttonsBuffer = new HashMap<>();
    /** Rows to slide back, by adapter position. */
    private final Queue<Integer> recoverQueue = new LinkedList<>();

    private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            for (UnderlayButton button : buttons) {
                if (button.onClick(e.getX(), e.getY())) {
                    break;
                }
            }
            return true;
        }
    };

    /**
     * Watches every touch on the list without taking it: a tap inside the open row goes to the
     * gesture detector (its buttons), a touch elsewhere closes the open row.
     */
    private final RecyclerView.SimpleOnItemTouchListener onItemTouchListener = new RecyclerView.SimpleOnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            if (swipedPos < 0) {
                return false;
            }
            RecyclerView.ViewHolder swipedHolder = recyclerView.findViewHolderForAdapterPosition(swipedPos);
            if (swipedHolder == null) {
                // The open row has scrolled out of view.
                recoverQueue.add(swipedPos);
                swipedPos = -1;
                recoverSwipedItem();
                return false;
            }
            // Both the touch and the button regions are in the list's own coordinates.
            View row = swipedHolder.itemView;
            float y = e.getY();
            if (e.getAction() == MotionEvent.ACTION_DOWN
                    || e.getAction() == MotionEvent.ACTION_UP
                    || e.getAction() == MotionEvent.ACTION_MOVE) {
                if (row.getTop() < y && row.getBottom() > y) {
                    gestureDetector.onTouchEvent(e);
                } else {
                    recoverQueue.add(swipedPos);
                    swipedPos = -1;
                    recoverSwipedItem();
                }
            }
            return false;
        }
    };

    public SwipeHelper(Context context, RecyclerView recyclerView) {
        super(0, ItemTouchHelper.LEFT);
        this.recyclerView = recyclerView;
        this.buttonWidth = Math.round(BUTTON_WIDTH_DP * context.getResources().getDisplayMetrics().density);
        this.gestureDetector = new GestureDetector(context, gestureListener);
        this.recyclerView.addOnItemTouchListener(onItemTouchListener);
        new ItemTouchHelper(this).attachToRecyclerView(recyclerView);
    }

    /**
     * Adds the buttons of the given row to underlayButtons, rightmost first.
     */
    public abstract void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, List<UnderlayButton> underlayButtons);

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        int pos = viewHolder.getAdapterPosition();
        if (swipedPos != pos) {
            recoverQueue.add(swipedPos);
        }
        swipedPos = pos;

        if (buttonsBuffer.containsKey(swipedPos)) {
            buttons = buttonsBuffer.get(swipedPos);
        } else {
            buttons.clear();
        }
        buttonsBuffer.clear();
        // The row counts as swiped once half of its buttons' width is uncovered.
        swipeThreshold = 0.5f * buttons.size() * buttonWidth;
        recoverSwipedItem();
    }

    @Override
    public float getSwipeThreshold(@NonNull RecyclerView.ViewHolder viewHolder) {
        int width = viewHolder.itemView.getWidth();
        return width > 0 && swipeThreshold >= 0 ? swipeThreshold / width : 0.5f;
    }

    @Override
    public float getSwipeEscapeVelocity(float defaultValue) {
        return 0.1f * defaultValue;
    }

    @Override
    public float getSwipeVelocityThreshold(float defaultValue) {
        return 5.0f * defaultValue;
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView,
                            @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY,
                            int actionState, boolean isCurrentlyActive) {
        int pos = viewHolder.getAdapterPosition();
        float translationX = dX;
        View itemView = viewHolder.itemView;

        if (pos < 0) {
            swipedPos = pos;
            return;
        }

        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && dX < 0) {
            List<UnderlayButton> buffer = buttonsBuffer.get(pos);
            if (buffer == null) {
                buffer = new ArrayList<>();
                instantiateUnderlayButton(viewHolder, buffer);
                buttonsBuffer.put(pos, buffer);
            }
            // The row slides at most as far as its buttons are wide.
            if (itemView.getWidth() > 0) {
                translationX = dX * buffer.size() * buttonWidth / itemView.getWidth();
            }
            drawButtons(c, itemView, buffer, pos, translationX);
        }

        super.onChildDraw(c, recyclerView, viewHolder, translationX, dY, actionState, isCurrentlyActive);
    }

    private synchronized void recoverSwipedItem() {
        while (!recoverQueue.isEmpty()) {
            Integer pos = recoverQueue.poll();
            if (pos != null && pos > -1 && recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyItemChanged(pos);
            }
        }
    }

    private void drawButtons(Canvas c, View itemView, List<UnderlayButton> buffer, int pos, float dX) {
        if (buffer.isEmpty()) {
            return;
        }
        float right = itemView.getRight();
        float dButtonWidth = (-1) * dX / buffer.size();

        for (UnderlayButton button : buffer) {
            float left = right - dButtonWidth;
            button.onDraw(c, new RectF(left, itemView.getTop(), right, itemView.getBottom()), pos);
            right = left;
        }
    }

    /**
     * Called with the adapter position of the row whose button was tapped.
     */
    public interface UnderlayButtonClickListener {
        void onClick(int pos);
    }

    /**
     * One button under a row: a coloured block with its label and, when imageResId is not 0 and a
     * context is given, an icon above the label.
     */
    public static class UnderlayButton {
        private final Context context;
        private final String text;
        private final int imageResId;
        private final int color;
        private final UnderlayButtonClickListener clickListener;
        private int pos;
        private RectF clickRegion;

        public UnderlayButton(String text, int imageResId, int color, UnderlayButtonClickListener clickListener) {
            this(null, text, imageResId, color, clickListener);
        }

        public UnderlayButton(Context context, String text, int imageResId, int color, UnderlayButtonClickListener clickListener) {
            this.context = context;
            this.text = text;
            this.imageResId = imageResId;
            this.color = color;
            this.clickListener = clickListener;
        }

        /**
         * x and y are in the list's coordinates. Returns true when they fall on this button.
         */
        public boolean onClick(float x, float y) {
            if (clickRegion != null && clickRegion.contains(x, y)) {
                clickListener.onClick(pos);
                return true;
            }
            return false;
        }

        public void onDraw(Canvas c, RectF rect, int pos) {
            Paint p = new Paint();
            p.setAntiAlias(true);

            // Background
            p.setColor(color);
            c.drawRect(rect, p);

            float density = Resources.getSystem().getDisplayMetrics().density;
            p.setColor(Color.WHITE);
            p.setTextSize(12 * density);
            p.setTextAlign(Paint.Align.CENTER);

            Drawable icon = null;
            if (context != null && imageResId != 0) {
                icon = ContextCompat.getDrawable(context, imageResId);
            }

            float textY;
            if (icon != null) {
                int size = Math.round(24 * density);
                int gap = Math.round(4 * density);
                float blockHeight = size + gap + p.getTextSize();
                int left = Math.round(rect.centerX() - size / 2f);
                int top = Math.round(rect.centerY() - blockHeight / 2f);
                icon.setBounds(left, top, left + size, top + size);
                icon.draw(c);
                textY = top + size + gap + p.getTextSize() - p.descent();
            } else {
                textY = rect.centerY() - (p.descent() + p.ascent()) / 2;
            }
            c.drawText(text, rect.centerX(), textY, p);

            clickRegion = rect;
            this.pos = pos;
        }
    }
}
