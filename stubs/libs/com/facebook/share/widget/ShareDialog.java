/* Stand-in for the Facebook SDK class of the same name: the share dialog, answered as a user who cancels, so nothing is shared. */
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.share.model.ShareLinkContent;

public final class ShareDialog {

    public ShareDialog(Activity activity) {
        if (activity == null) throw new NullPointerException("activity must not be null");
    }

    /** Link content is the kind this dialog handles. */
    public static boolean canShow(Class<?> contentType) {
        return contentType == ShareLinkContent.class;
    }

    /** The user cancels at once: nothing is shared and nothing is reported. */
    public void show(ShareLinkContent content) {
        if (content == null) throw new NullPointerException("content must not be null");
    }
}
