package com.milafen.sns.Talk.helper.imageCompress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Util {

    static int orientation = 0;
    public static final SimpleDateFormat SDF = new SimpleDateFormat("yyyymmddhhmmss", Locale.getDefault());


    /**
     * Writes the image at path as a JPEG (quality 80) into cacheDir/ImageCompressor, downsampled
     * and rotated by decodeImageFromFiles, and returns that file. Throws if the context is null.
     */
    public static File getCompressed(Context context, String path) throws IOException {

        if(context == null)
            throw new NullPointerException("Context must not be null.");

        //getting device external cache directory, might not be available on some devices,
        // so our code fall back to internal storage cache directory
        File rootDir = context.getExternalCacheDir();
        if(rootDir ==null){
            rootDir = context.getCacheDir();
        }


        // The folder sits under the external cache, or the internal cache when no external one is
        // available.
        String cacheDirectoryPath = rootDir.getAbsolutePath() + "/ImageCompressor";
        File cacheDir = new File(cacheDirectoryPath);
        //create ImageCompressor folder if it doesn't exists
        if(!cacheDir.exists())
            cacheDir.mkdirs();

        /**
        * Reduce the image to maxWidth=600 or heightWidth=600 if it is larger than these bounds.
        * Change the value of maxWidth and maxHeight for higher quality or smaller size.
         */
        Bitmap bitmap = decodeImageFromFiles(path, 600, 600);
        if (bitmap == null)
            throw new IOException("Unable to decode image: " + path);
        //prepare compressed image file for saving
        File compressedFile = File.createTempFile(SDF.format(new Date()), ".jpg", cacheDir);
        // The whole JPEG is encoded in memory first, then written to the file in a single write.
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        //compress stream of byte array output stream
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        FileOutputStream fos = new FileOutputStream(compressedFile);
        try {
            //write bitmap to file using fileOutput stream
            fos.write(stream.toByteArray());
            fos.flush();
        } finally {
            fos.close();
        }
        return compressedFile;

    }


    /**
     * Decodes with power-of-two subsampling, keeping both sides at or above width and height when
     * the source is that large, then applies the EXIF rotation.
     */
    public static Bitmap decodeImageFromFiles(String path, int width, int height) {
        int orientation = 0;
        try {
            ExifInterface exif = new ExifInterface(path);
             orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
        }catch (IOException e){
            e.printStackTrace();
        }

        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int scaleDivider = 1;
        // Halves while both sides stay at or above the bounds. For 4000x3000 with 600x600:
        // 2000x1500 gives 2, 1000x750 gives 4, and 500 is below 600 so it stops. The result is
        // 1000x750.
        while(options.outWidth/scaleDivider/2 >= width && options.outHeight/scaleDivider/2 >= height)
            scaleDivider *= 2;
        options.inJustDecodeBounds = false;
        // inSampleSize is always a power of two here, starting at 1 for no scaling.
        options.inSampleSize = scaleDivider;
        Bitmap b = BitmapFactory.decodeFile(path, options);

        // Only the 90, 180 and 270 tags rotate. Mirrored or other values leave the bitmap as
        // decoded.
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:{
                b = rotateImage(b,90);
                break;
            }
            case ExifInterface.ORIENTATION_ROTATE_180:{
                b = rotateImage(b,180);
                break;
            }
            case ExifInterface.ORIENTATION_ROTATE_270:{
                b = rotateImage(b,270);
                break;
            }
            case ExifInterface.ORIENTATION_UNDEFINED:{
                break;
            }
        }

        return b;
    }
    public static Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // Returns a new bitmap with the rotated size; filter=true smooths the resampled pixels.
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }
}
