/*
 * One gallery entry: the file path from the media store, the display name, and a selection flag
 * that starts false and is changed by callers.
 */
package com.milafen.sns.Talk.helper.loadGallery;

public class GalleryItem {
    public String imageUri;
    public String imageName;
    public boolean isSelected = false;
    public GalleryItem(String imageUri, String imageName){
        this.imageUri = imageUri;
        this.imageName = imageName;
    }

}
