/*
 * Callback that reports a boolean block flag together with an integer target id.
 */
package com.milafen.sns.Talk.helper.onClickInterface;

public interface BlockReportOnClick {
    void onSuccess(boolean block, int toId);
}
