/*
 * Callback that passes an integer following id to the implementer.
 */
package com.milafen.sns.Talk.helper.onClickInterface;

public interface FollowerOnClick {
    void followerProfile(int followingId);
}
