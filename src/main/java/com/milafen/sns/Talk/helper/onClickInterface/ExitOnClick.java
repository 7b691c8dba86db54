/*
 * Callback with one no-argument method, exitCallView, for implementers to provide.
 */
package com.milafen.sns.Talk.helper.onClickInterface;

public interface ExitOnClick {
    void exitCallView();
}
