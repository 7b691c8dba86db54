/*
 * Callback with a single no-argument onSuccess method for implementers to provide.
 */
package com.milafen.sns.Talk.helper.onClickInterface;

public interface ProfileImageOptions {
    void onSuccess();
}
