package com.milafen.sns.Talk.helper;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the swipe listener of the follower-style lists (followers, block list, payment methods).
 */
public class FollowerRecyclerItemTouchHelper {

    /**
     * Implemented by the screens that own the list; position is the swiped row's adapter position.
     */
    public interface RecyclerItemTouchHelperListener {
        void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position);
    }
}
