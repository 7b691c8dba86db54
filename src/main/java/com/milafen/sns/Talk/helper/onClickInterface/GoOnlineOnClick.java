/*
 * Two-method callback that lets an implementer react to a yes or a no answer.
 */
package com.milafen.sns.Talk.helper.onClickInterface;

public interface GoOnlineOnClick {
    void goOnlineYes();
    void goOnlineNo();
}
