// Stand-in for the carousellayoutmanager library's CenterScrollListener (com.azoft): when a
// carousel stops scrolling, it scrolls smoothly until the nearest item is exactly at the centre.
package com.azoft.carousellayoutmanager;

import androidx.recyclerview.widget.RecyclerView;

public class CenterScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager instanceof CarouselLayoutManager) {
            int offset = ((CarouselLayoutManager) layoutManager).getOffsetToCenter();
            if (offset != 0) {
                recyclerView.smoothScrollBy(offset, 0);
            }
        }
    }
}
