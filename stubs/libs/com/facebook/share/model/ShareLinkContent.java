/* Stand-in for the Facebook SDK class of the same name: a link to share, with an optional hashtag. */
package com.facebook.share.model;

import android.net.Uri;

/**
 * Only stores the link and hashtag and offers no getters, unlike the Facebook SDK, whose
 * ShareContent has getContentUrl and getShareHashtag.
 */
public final class ShareLinkContent {

    private final Uri contentUrl;
    private final ShareHashtag shareHashtag;

    private ShareLinkContent(Builder builder) {
        this.contentUrl = builder.contentUrl;
        this.shareHashtag = builder.shareHashtag;
    }

    @Override
    public String toString() {
        return contentUrl + " " + shareHashtag;
    }

    public static final class Builder {

        private Uri contentUrl;
        private ShareHashtag shareHashtag;

        public Builder setContentUrl(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public Builder setShareHashtag(ShareHashtag shareHashtag) {
            this.shareHashtag = shareHashtag;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(this);
        }
    }
}
