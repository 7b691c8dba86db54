/*
 * Lists the device's images from the MediaStore files table, newest modified first, one page at a
 * time. Each row's file path and display name become a GalleryItem. imageMediaQuery chooses the
 * cursor builder by SDK level. Below Android 11 the limit and offset are appended to the sort
 * string; from Android 11 they go in a query-argument Bundle. The static projection, selection and
 * sort strings are shared by all builders.
 */
package com.milafen.sns.Talk.helper.loadGallery;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import com.milafen.sns.Talk.helper.Helper;

import java.util.ArrayList;
import java.util.List;

public class GalleryUtils {
    // images and video
    public static Uri IMAGE_VIDEO_URI = MediaStore.Files.getContentUri("external");
    /**
     * Sorting newest first makes offset 0 the most recently modified file, so each later page
     * holds older files.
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

    /**
     * The image-only filter. IMAGE_VIDEO_SELECTION also admits video rows.
     */
    public static String IMAGE_SELECTION = MediaStore.Files.FileColumns.MEDIA_TYPE + "="
            + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
    public static String IMAGE_VIDEO_SELECTION = MediaStore.Files.FileColumns.MEDIA_TYPE + "="
            + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE + " OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "="
            + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;

    public GalleryUtils() {
    }

    /**
     * Lists up to limit images from offset start as path and display name, newest modified first.
     * Returns an empty list when the query returns null.
     */
    public List<GalleryItem> imageMediaQuery(Context context,int limit, int start) {
        // From Android 11 the media store takes the page as query arguments, not in the sort.
        Cursor cursor = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? getImageVideoCursorQ(context, true, limit, start) : getImageVideoCursor(context, true, limit, start);
        // ContentResolver.query can return null, for example when the provider is unavailable.
        // Each use below checks for that, so a null cursor gives an empty list.
        if (cursor != null) {
            new Helper().printLog("ListingImages", " query count=" + cursor.getCount());
        }
        //just reserve the media list capacity to size of cusror
        List<GalleryItem> imageVideoList = new ArrayList<>(cursor != null ? cursor.getCount() : 0);
        // moveToFirst is false for an empty page, so the loop is skipped and an empty list is
        // returned.
        if (cursor != null && cursor.moveToFirst()) {

                // Both columns are in IMAGE_VIDEO_PROJECTION, so getColumnIndexOrThrow finds them
                // on every cursor built here.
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
        // The cursor is closed after every row has been copied into plain strings, so the returned
        // items do not depend on it.
        if (cursor != null) {
            cursor.close();
        }

        // For example, limit 20 and start 40 return up to twenty images, rows 41 to 60 in
        // newest-first order.
        return imageVideoList;

    }



    /**
     * page is used as a row offset. limit 20 and page 40 give the sort string "date_modified DESC
     * LIMIT 40 , 20", SQLite's offset-then-count form. A true isPaging picks the image-only
     * filter; false admits videos too.
     */
    public static Cursor getImageVideoCursor(Context context, boolean isPaging, int limit, int page) {
        return context.getContentResolver().query(IMAGE_VIDEO_URI, IMAGE_VIDEO_PROJECTION, isPaging ? IMAGE_SELECTION : IMAGE_VIDEO_SELECTION, null, IMAGE_VIDEO_ORDERBY + " LIMIT " + page + " , " + limit);
    }

    /**
     * This sends the same limit, offset, sort order and filter as the other builder, but as
     * ContentResolver query arguments instead of text in the sort order.
     */
    public static Cursor getImageVideoCursorQ(Context context, boolean isPaging, int limit, int page) {
        Bundle queryArgs = new Bundle();
        queryArgs.putInt(ContentResolver.QUERY_ARG_LIMIT, limit);
        queryArgs.putInt(ContentResolver.QUERY_ARG_OFFSET, page);
        queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, IMAGE_VIDEO_ORDERBY);
        queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, isPaging ? IMAGE_SELECTION : IMAGE_VIDEO_SELECTION);

        return context.getContentResolver().query(IMAGE_VIDEO_URI, IMAGE_VIDEO_PROJECTION, queryArgs, null);
    }

    /**
     * Returns every image row, newest first, with no limit or offset.
     */
    public Cursor getImageVideoCursor(Context context,int i){

        String selection = IMAGE_SELECTION;
        return context.getContentResolver().query(IMAGE_VIDEO_URI, IMAGE_VIDEO_PROJECTION, selection, null, IMAGE_VIDEO_ORDERBY );
    }
}
