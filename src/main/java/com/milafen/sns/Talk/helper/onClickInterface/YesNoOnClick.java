/*
 * Two-method callback for an implementer to handle yes and no answers.
 */
package com.milafen.sns.Talk.helper.onClickInterface;

public interface YesNoOnClick {
    void yes();
    void no();
}
