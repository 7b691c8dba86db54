/*
 * ImageCompressTask calls this on the main thread with either all compressed files or the error
 * that stopped compression.
 */
package com.milafen.sns.Talk.helper.imageCompress;

import java.io.File;
import java.util.List;

public interface IImageCompressTaskListener {
    void onComplete(List<File> compressed);

    void onError(Throwable error);
}
