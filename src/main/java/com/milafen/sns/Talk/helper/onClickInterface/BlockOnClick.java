/*
 * Callback with one method that gives the implementer an integer id.
 */
package com.milafen.sns.Talk.helper.onClickInterface;

public interface BlockOnClick {
    void blockedProfile(int blockedId);
}
