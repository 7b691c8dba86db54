// Stand-in for the carousellayoutmanager library's CarouselLayoutManager (com.azoft), written for
// this app's callers: a horizontal carousel for a RecyclerView. The centre item sits in the middle
// of the list; the others follow at the centre item's width to either side, drawn under it. With
// circleLayout the items wrap around (after the last comes the first again). setMaxVisibleItems(n)
// shows at most the centre item and n/2 items to each side (by default: as many as the width
// holds). A PostLayoutListener (e.g. CarouselZoomPostLayoutListener) transforms each laid-out item
// by its distance from the centre; CenterScrollListener snaps the nearest item to the centre.
package com.azoft.carousellayoutmanager;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CarouselLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;

    /** Called for each item after layout with its distance from the centre, in items. */
    public interface PostLayoutListener {
        void transformChild(View child, float itemPositionToCenterDiff);
    }

    private final boolean circleLayout;
    private PostLayoutListener postLayoutListener;
    private int maxVisibleItems = -1;
    /** The position at the centre, in items; fractional while scrolling. */
    private float centerPosition;
    /** Distance between neighbouring items, in pixels: the centre item's width. */
    private int itemWidth;

    /** Only HORIZONTAL is supported. */
    public CarouselLayoutManager(int orientation, boolean circleLayout) {
        if (orientation != HORIZONTAL) {
            throw new IllegalArgumentException("Only HORIZONTAL is supported");
        }
        this.circleLayout = circleLayout;
    }

    public void setPostLayoutListener(PostLayoutListener postLayoutListener) {
        this.postLayoutListener = postLayoutListener;
        requestLayout();
    }

    public void setMaxVisibleItems(int maxVisibleItems) {
        if (maxVisibleItems < 1) {
            throw new IllegalArgumentException("maxVisibleItems must be at least 1");
        }
        this.maxVisibleItems = maxVisibleItems;
        requestLayout();
    }

    /** The adapter position of the item nearest the centre, or NO_POSITION when there is none. */
    public int getCenterItemPosition() {
        return centerItem(getItemCount());
    }

    @Override
    public void scrollToPosition(int position) {
        centerPosition = position;
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int count = state.getItemCount();
        if (count == 0) {
            removeAndRecycleAllViews(recycler);
            return;
        }
        centerPosition = bound(centerPosition, count);
        fill(recycler, count);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int count = state.getItemCount();
        if (count == 0 || itemWidth == 0 || dx == 0) {
            return 0;
        }
        float target = centerPosition + dx / (float) itemWidth;
        int consumed = dx;
        if (!circleLayout && (target < 0 || target > count - 1)) {
            target = Math.max(0, Math.min(count - 1, target));
            consumed = Math.round((target - centerPosition) * itemWidth);
        }
        centerPosition = bound(target, count);
        fill(recycler, count);
        return consumed;
    }

    /** Pixels to scroll by so that the nearest item is exactly at the centre. */
    int getOffsetToCenter() {
        return Math.round((Math.round(centerPosition) - centerPosition) * itemWidth);
    }

    private int centerItem(int count) {
        if (count == 0) {
            return RecyclerView.NO_POSITION;
        }
        int position = Math.round(centerPosition);
        return circleLayout ? Math.floorMod(position, count) : Math.max(0, Math.min(count - 1, position));
    }

    private float bound(float position, int count) {
        if (circleLayout) {
            return position - count * (float) Math.floor(position / count);
        }
        return Math.max(0, Math.min(count - 1, position));
    }

    /** Distance of a position from the centre, in items (the shorter way round when circular). */
    private float distance(int position, int count) {
        float diff = position - centerPosition;
        if (circleLayout) {
            diff -= count * Math.round(diff / count);
        }
        return diff;
    }

    private void fill(RecyclerView.Recycler recycler, int count) {
        detachAndScrapAttachedViews(recycler);

        int center = centerItem(count);
        View centerView = recycler.getViewForPosition(center);
        addView(centerView);
        measureChildWithMargins(centerView, 0, 0);
        itemWidth = Math.max(1, widthWithMargins(centerView));
        layoutItem(centerView, distance(center, count));

        float reach = (getWidth() - getPaddingLeft() - getPaddingRight()) / (2f * itemWidth) + 0.5f;
        if (maxVisibleItems > 0) {
            reach = Math.min(reach, maxVisibleItems / 2f);
        }
        List<Integer> others = new ArrayList<>();
        for (int position = 0; position < count; position++) {
            if (position != center && Math.abs(distance(position, count)) <= reach) {
                others.add(position);
            }
        }
        // Each item goes to the bottom of the z-order as it is added, nearest first: farther items
        // are drawn under nearer ones, and the centre item over all.
        others.sort((a, b) -> Float.compare(Math.abs(distance(a, count)), Math.abs(distance(b, count))));
        for (int position : others) {
            View view = recycler.getViewForPosition(position);
            addView(view, 0);
            measureChildWithMargins(view, 0, 0);
            layoutItem(view, distance(position, count));
        }

        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
    }

    private void layoutItem(View view, float diff) {
        int width = widthWithMargins(view);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        int height = getDecoratedMeasuredHeight(view) + params.topMargin + params.bottomMargin;
        int centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2
                + Math.round(diff * itemWidth);
        int left = centerX - width / 2;
        int top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - height) / 2;
        layoutDecoratedWithMargins(view, left, top, left + width, top + height);
        if (postLayoutListener != null) {
            postLayoutListener.transformChild(view, diff);
        }
    }

    private int widthWithMargins(View view) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        return getDecoratedMeasuredWidth(view) + params.leftMargin + params.rightMargin;
    }
}
