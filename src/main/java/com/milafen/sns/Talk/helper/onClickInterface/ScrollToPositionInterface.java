/*
 * Callback that passes an integer scroll value to the implementer.
 */
package com.milafen.sns.Talk.helper.onClickInterface;

public interface ScrollToPositionInterface {
    void scrollToEnd(int scroll);
}
