/*
 * Callback that passes a single integer id to the implementer.
 */
package com.milafen.sns.Talk.helper.onClickInterface;

public interface UserOnClick {
    void userOnClick(int getId);
}
