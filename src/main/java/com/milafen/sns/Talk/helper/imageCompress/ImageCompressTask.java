/*
 * A Runnable to be run off the main thread. It compresses one or more image paths in order with
 * Util.getCompressed and collects the output files. Then it posts either the full list or the
 * IOException to the listener through a main-looper Handler.
 */
package com.milafen.sns.Talk.helper.imageCompress;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImageCompressTask implements Runnable{

    private Context mContext;
    private List<String> originalPaths = new ArrayList<>();
    private IImageCompressTaskListener mIImageCompressTaskListener;
    /**
     * Bound to the main looper, so the listener runs on the UI thread whichever thread runs run().
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Because this is a field, a second run() on the same instance appends to the files from the
     * first run.
     */
    private List<File> result =new ArrayList<>();;

    public ImageCompressTask(Context context, String originalPath, IImageCompressTaskListener iImageCompressTaskListener) {
        originalPaths.add(originalPath);
        this.mContext = context;
        this.mIImageCompressTaskListener = iImageCompressTaskListener;
    }

    public ImageCompressTask(Context context, List<String> originalPath, IImageCompressTaskListener iImageCompressTaskListener) {
        // The caller's list is stored as is, not copied, so the caller must not change it while
        // run() iterates.
        originalPaths = originalPath;
        this.mContext = context;
        this.mIImageCompressTaskListener = iImageCompressTaskListener;
    }

    @Override
    public void run() {
        try {

            // Paths are compressed in list order, so result index i holds the file for path i. An
            // IOException on any path ends the loop, and the files made so far are not delivered.
            for (String originalPath:originalPaths) {
                File mFileResult = Util.getCompressed(mContext, originalPath);
                result.add(mFileResult);
            }


            mHandler.post(() -> {
                // A null listener is accepted; the result is then dropped.
                if(mIImageCompressTaskListener != null) {
                    mIImageCompressTaskListener.onComplete(result);
                }
            });
        } catch (IOException e) {
            // Only IOException is caught. The NullPointerException that getCompressed throws for a
            // null context leaves run() without any callback.
            mHandler.post(() -> {
                if(mIImageCompressTaskListener != null) {
                    mIImageCompressTaskListener.onError(e);
                }
            });
        }
    }
}
