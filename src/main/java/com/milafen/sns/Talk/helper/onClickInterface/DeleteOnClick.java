/*
 * Callback with one no-argument method, onAccountDelete, for implementers to provide.
 */
package com.milafen.sns.Talk.helper.onClickInterface;

public interface DeleteOnClick {
    void onAccountDelete();
}
