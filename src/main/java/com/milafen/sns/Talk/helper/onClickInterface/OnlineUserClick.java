/*
 * Callback that passes a target id string and a name string together.
 */
package com.milafen.sns.Talk.helper.onClickInterface;

public interface OnlineUserClick {
    void getDirectCall(String toId, String name);
}
