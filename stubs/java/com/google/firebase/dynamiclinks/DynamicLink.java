// Stand-in for Firebase Dynamic Links' DynamicLink and its builders (firebase-dynamic-links).
// buildShortDynamicLink makes, from the given parameters, the long link
//   <domain prefix>?link=<link>&apn=<package>&ibi=<bundle id>&st=<title>&sd=<description>&si=<image>
// and a short link <domain prefix>/<first 12 hex digits of its SHA-256>, which
// FirebaseDynamicLinks.getDynamicLink resolves back to the link in this process. Without a link or
// a domain prefix the task fails with IllegalArgumentException.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * The Builder collects optional Android, iOS and social parameters, and buildShortDynamicLink
 * turns them into a long link, a hash-based short link and a remembered mapping between the two.
 */
public class DynamicLink {

    private DynamicLink() {
    }

    public static class Builder {
        private Uri link;
        private String domainUriPrefix;
        private IosParameters iosParameters;
        private AndroidParameters androidParameters;
        private SocialMetaTagParameters socialMetaTagParameters;

        Builder() {
        }

        public Builder setLink(Uri link) {
            this.link = link;
            return this;
        }

        public Builder setDomainUriPrefix(String domainUriPrefix) {
            this.domainUriPrefix = domainUriPrefix;
            return this;
        }

        public Builder setIosParameters(IosParameters iosParameters) {
            this.iosParameters = iosParameters;
            return this;
        }

        public Builder setAndroidParameters(AndroidParameters androidParameters) {
            this.androidParameters = androidParameters;
            return this;
        }

        public Builder setSocialMetaTagParameters(SocialMetaTagParameters socialMetaTagParameters) {
            this.socialMetaTagParameters = socialMetaTagParameters;
            return this;
        }

        public Task<ShortDynamicLink> buildShortDynamicLink() {
            if (link == null || domainUriPrefix == null || domainUriPrefix.isEmpty()) {
                return Task.failed(new IllegalArgumentException("A link and a domain URI prefix are required."));
            }
            Uri.Builder longLink = Uri.parse(domainUriPrefix).buildUpon()
                    .appendQueryParameter("link", link.toString());
            if (androidParameters != null) {
                longLink.appendQueryParameter("apn", androidParameters.packageName);
            }
            if (iosParameters != null) {
                longLink.appendQueryParameter("ibi", iosParameters.bundleId);
            }
            if (socialMetaTagParameters != null) {
                putIfSet(longLink, "st", socialMetaTagParameters.title);
                putIfSet(longLink, "sd", socialMetaTagParameters.description);
                putIfSet(longLink, "si", socialMetaTagParameters.imageUrl == null
                        ? null : socialMetaTagParameters.imageUrl.toString());
            }
            Uri built = longLink.build();
            // Unlike the real library, which asks the Dynamic Links service for the short link, it
            // is computed locally here, so the same long link always gives the same short path and
            // only this process can resolve it.
            Uri shortLink = Uri.parse(domainUriPrefix).buildUpon().appendPath(shortCode(built.toString())).build();
            FirebaseDynamicLinks.remember(shortLink, built);
            return Task.completed(new ShortDynamicLink(shortLink,
                    shortLink.buildUpon().appendQueryParameter("d", "1").build()));
        }

        private static void putIfSet(Uri.Builder builder, String key, String value) {
            if (value != null) {
                builder.appendQueryParameter(key, value);
            }
        }

        private static String shortCode(String longLink) {
            try {
                byte[] hash = MessageDigest.getInstance("SHA-256").digest(longLink.getBytes(StandardCharsets.UTF_8));
                StringBuilder hex = new StringBuilder();
                // Six bytes at two hex digits each give the 12-character path; %02x on a negative
                // byte such as -1 prints ff, not a sign.
                for (int i = 0; i < 6; i++) {
                    hex.append(String.format("%02x", hash[i]));
                }
                return hex.toString();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static class IosParameters {
        final String bundleId;

        private IosParameters(String bundleId) {
            this.bundleId = bundleId;
        }

        public static class Builder {
            private final String bundleId;

            public Builder(String bundleId) {
                this.bundleId = bundleId;
            }

            public IosParameters build() {
                return new IosParameters(bundleId);
            }
        }
    }

    public static class AndroidParameters {
        final String packageName;

        private AndroidParameters(String packageName) {
            this.packageName = packageName;
        }

        public static class Builder {
            private final String packageName;

            public Builder(String packageName) {
                this.packageName = packageName;
            }

            public AndroidParameters build() {
                return new AndroidParameters(packageName);
            }
        }
    }

    public static class SocialMetaTagParameters {
        final String title;
        final String description;
        final Uri imageUrl;

        private SocialMetaTagParameters(String title, String description, Uri imageUrl) {
            this.title = title;
            this.description = description;
            this.imageUrl = imageUrl;
        }

        public static class Builder {
            private String title;
            private String description;
            private Uri imageUrl;

            public Builder() {
            }

            public Builder setTitle(String title) {
                this.title = title;
                return this;
            }

            public Builder setDescription(String description) {
                this.description = description;
                return this;
            }

            public Builder setImageUrl(Uri imageUrl) {
                this.imageUrl = imageUrl;
                return this;
            }

            public SocialMetaTagParameters build() {
                return new SocialMetaTagParameters(title, description, imageUrl);
            }
        }
    }
}
