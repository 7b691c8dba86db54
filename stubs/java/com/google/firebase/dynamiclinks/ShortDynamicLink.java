// Stand-in for Firebase Dynamic Links' ShortDynamicLink (firebase-dynamic-links): a short link
// built by DynamicLink.Builder and its preview link (the short link with d=1).
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public class ShortDynamicLink {

    private final Uri shortLink;
    private final Uri previewLink;

    ShortDynamicLink(Uri shortLink, Uri previewLink) {
        this.shortLink = shortLink;
        this.previewLink = previewLink;
    }

    public Uri getShortLink() {
        return shortLink;
    }

    public Uri getPreviewLink() {
        return previewLink;
    }
}
