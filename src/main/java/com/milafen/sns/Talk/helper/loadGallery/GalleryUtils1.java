/*
 * Lists device images from the MediaStore files table, newest modified first, as GalleryItems
 * holding path and display name. Unlike GalleryUtils it has no offset. Each call returns the first
 * p rows, so a larger p returns a longer list that repeats the earlier rows. The limit is always
 * appended to the sort string, whatever the SDK level.
 */
package com.milafen.sns.Talk.helper.loadGallery;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.milafen.sns.Talk.helper.Helper;

import java.util.ArrayList;
import java.util.List;

public class GalleryUtils1 {
    // images and video
    public static Uri IMAGE_VIDEO_URI = MediaStore.Files.getContentUri("external");
    /**
     * Newest-first order makes the row limit keep the most recently modified images.
     */
    public static String IMAGE_VIDEO_ORDERBY = MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC";
    public static String[] IMAGE_VIDEO_PROJECTION = {
            MediaStore.Files.FileColumns.DATA,//all media path
            MediaStore.Files.FileColumns._ID,//id of file
            MediaStore.Files.FileColumns.PARENT,//parent dir id according o storage bucket
            MediaStore.Files.FileColumns.DISPLAY_NAME,//all media name
            MediaStore.Files.FileColumns.DATE_ADDED,
            MediaStore.Files.FileColumns.DATE_MODIFIED,
            MediaStore.Files.FileColumns.MEDIA_TYPE,//id =1 image , id = 3 then video
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.MediaColumns.TITLE
    };

    public static String IMAGE_SELECTION = MediaStore.Files.FileColumns.MEDIA_TYPE + "="
            + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
    public static String IMAGE_VIDEO_SELECTION = MediaStore.Files.FileColumns.MEDIA_TYPE + "="
            + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE + " OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "="
            + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;

    public GalleryUtils1() {
    }

    /**
     * p is the row limit. For example, p = 30 gives "date_modified DESC LIMIT 30", up to thirty of
     * the newest images. A null cursor gives an empty list.
     */
    public List<GalleryItem> imageMediaQuery(Context context,int p) {
        Cursor cursor = getImageVideoCursor(context, true, p);
        if (cursor != null) {
            new Helper().printLog("ListingImages", " query count=" + cursor.getCount());
        }
        //just reserve the media list capacity to size of cusror
        List<GalleryItem> imageVideoList = new ArrayList<>(cursor != null ? cursor.getCount() : 0);
        // An empty result makes moveToFirst false, so an empty list is returned.
        if (cursor != null && cursor.moveToFirst()) {

                int cursorDataColmIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);
                int titleColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME);
                do {
                    //get media uri
                    String imageUri = cursor.getString(cursorDataColmIndex);
                    //get media name
                    String videoTitle = cursor.getString(titleColumnIndex);

                    GalleryItem galleryItem = new GalleryItem(imageUri,videoTitle);
                    imageVideoList.add(galleryItem);


                } while (cursor.moveToNext());
            }
        // Closing the cursor here is safe because the items hold copied strings, not cursor
        // references.
        if (cursor != null) {
            cursor.close();
        }

        return imageVideoList;

    }



    /**
     * A true isPaging selects images only; false admits videos as well. The limit is appended
     * after the sort order, with no offset.
     */
    public static Cursor getImageVideoCursor(Context context, boolean isPaging, int limit) {
        return context.getContentResolver().query(IMAGE_VIDEO_URI, IMAGE_VIDEO_PROJECTION, isPaging ? IMAGE_SELECTION : IMAGE_VIDEO_SELECTION, null, IMAGE_VIDEO_ORDERBY + " LIMIT " + limit);
    }


}
