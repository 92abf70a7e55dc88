// Stand-in for Firebase Dynamic Links' DynamicLink and its Builder. A long link is built locally:
// https://<domain>/?link=<link> (or the long link given as is). Shortening needs the link service,
// which the stand-in does not have, so buildShortDynamicLink answers with a failed task: no link.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class DynamicLink {

    private final Uri uri;

    private DynamicLink(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public static final class AndroidParameters {

        private AndroidParameters() {
        }

        /**
         * Parameters for opening the link in the Android app. The defaults (this app, any
         * version) add nothing to the link built here.
         */
        public static final class Builder {
            public Builder() {
            }

            public AndroidParameters build() {
                return new AndroidParameters();
            }
        }
    }

    public static final class Builder {
        private Uri link;
        private String domain;
        private AndroidParameters androidParameters;
        private Uri longLink;

        Builder() {
        }

        public Builder setLink(Uri link) {
            this.link = link;
            return this;
        }

        public Builder setDynamicLinkDomain(String domain) {
            this.domain = domain;
            return this;
        }

        public Builder setAndroidParameters(AndroidParameters androidParameters) {
            this.androidParameters = androidParameters;
            return this;
        }

        public Builder setLongLink(Uri longLink) {
            this.longLink = longLink;
            return this;
        }

        public DynamicLink buildDynamicLink() {
            if (longLink != null) {
                return new DynamicLink(longLink);
            }
            Uri.Builder uri = new Uri.Builder().scheme("https").authority(domain).path("/");
            if (link != null) {
                uri.appendQueryParameter("link", link.toString());
            }
            return new DynamicLink(uri.build());
        }

        public Task<ShortDynamicLink> buildShortDynamicLink() {
            return Tasks.forException(new Exception("Short dynamic links need the link service, which is not available."));
        }
    }
}
