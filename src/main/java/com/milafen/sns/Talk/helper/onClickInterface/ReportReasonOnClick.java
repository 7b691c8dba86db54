/*
 * Callback that passes an integer reason id to the implementer.
 */
package com.milafen.sns.Talk.helper.onClickInterface;

public interface ReportReasonOnClick {
    void reasonOnClick(int reasonId);
}
