/*
 * Callback that passes a message id and a language string together.
 */
package com.milafen.sns.Talk.helper.onClickInterface;

public interface TranslateOnClick {
    void translate(int messageId, String language);
}
