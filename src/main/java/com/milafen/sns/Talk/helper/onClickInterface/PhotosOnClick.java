/*
 * Callback that passes an image name together with its File object.
 */
package com.milafen.sns.Talk.helper.onClickInterface;

import java.io.File;

public interface PhotosOnClick {
    void sendPhoto(String imageName, File file);
}
