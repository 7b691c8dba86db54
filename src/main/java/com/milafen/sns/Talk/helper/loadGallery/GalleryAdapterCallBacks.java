/*
 * An adapter reports the position of a selected item through this.
 */
package com.milafen.sns.Talk.helper.loadGallery;

public interface GalleryAdapterCallBacks {
    void onItemSelected(int position);
}
