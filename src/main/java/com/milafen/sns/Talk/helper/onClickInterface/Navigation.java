/*
 * Callback with one no-argument method, navigationClicked, for implementers to provide.
 */
package com.milafen.sns.Talk.helper.onClickInterface;

public interface Navigation {
    void navigationClicked();
}
