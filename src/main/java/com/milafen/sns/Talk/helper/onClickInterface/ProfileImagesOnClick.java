/*
 * Callback that passes an image URL, a name and a list position.
 */
package com.milafen.sns.Talk.helper.onClickInterface;

public interface ProfileImagesOnClick {
    void imageURL(String url, String name, int position);
}
