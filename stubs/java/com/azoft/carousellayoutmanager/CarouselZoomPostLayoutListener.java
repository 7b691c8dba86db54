// Stand-in for the carousellayoutmanager library's CarouselZoomPostLayoutListener (com.azoft):
// shrinks each item by its distance from the centre (scale 1 / (1 + 0.5 * distance)) and moves it
// towards the centre by the room it no longer takes.
package com.azoft.carousellayoutmanager;

import android.view.View;

public class CarouselZoomPostLayoutListener implements CarouselLayoutManager.PostLayoutListener {

    @Override
    public void transformChild(View child, float itemPositionToCenterDiff) {
        float distance = Math.abs(itemPositionToCenterDiff);
        float scale = 1f / (1f + 0.5f * distance);
        child.setScaleX(scale);
        child.setScaleY(scale);
        child.setTranslationX(-Math.signum(itemPositionToCenterDiff) * (1f - scale) * child.getWidth() / 2f);
    }
}
