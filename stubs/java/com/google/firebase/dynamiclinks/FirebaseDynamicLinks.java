// Stand-in for Firebase Dynamic Links (firebase-dynamic-links). getDynamicLink reads the link from
// the opening intent's data: a short link built here in this process stands for its long link; a
// link with a "link" query parameter (the long form) gives that parameter; any other data URI is
// the link itself. No data gives a successful task with null, as the real library does.
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class FirebaseDynamicLinks {

    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();
    /** short link -> long link, for the links built in this process */
    private static final Map<String, Uri> SHORT_LINKS = new HashMap<>();

    private FirebaseDynamicLinks() {
    }

    public static FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    }

    public DynamicLink.Builder createDynamicLink() {
        return new DynamicLink.Builder();
    }

    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        if (data == null) {
            return Task.completed(null);
        }
        synchronized (SHORT_LINKS) {
            Uri longLink = SHORT_LINKS.get(data.toString());
            if (longLink != null) {
                data = longLink;
            }
        }
        String link = data.isHierarchical() ? data.getQueryParameter("link") : null;
        return Task.completed(new PendingDynamicLinkData(link != null ? Uri.parse(link) : data));
    }

    static void remember(Uri shortLink, Uri longLink) {
        synchronized (SHORT_LINKS) {
            SHORT_LINKS.put(shortLink.toString(), longLink);
        }
    }
}
