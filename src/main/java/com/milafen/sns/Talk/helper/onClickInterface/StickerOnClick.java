/*
 * Callback that passes one emoji string to the implementer.
 */
package com.milafen.sns.Talk.helper.onClickInterface;

public interface StickerOnClick {
    void stickerText(String emoji);
}
