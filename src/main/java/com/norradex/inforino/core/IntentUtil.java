/*
 * Builds intents for dialing a number, opening a web page and sharing the app's link, without
 * starting any of them.
 */
package com.norradex.inforino.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class IntentUtil {

    /**
     * uri is a "tel:" URI.
     */
    public static Intent dialIntent(String uri) {
        return new Intent(Intent.ACTION_DIAL, Uri.parse(uri));
    }

    public static Intent openWebsiteIntent(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    /**
     * Shares the app's referral link.
     */
    public static Intent shareIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The subject is the app's label, loaded through the package manager; the text is the URL
        // returned by Core's getShareUrl.
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getApplicationInfo().loadLabel(context.getPackageManager()).toString());
        intent.putExtra(Intent.EXTRA_TEXT, Core.getInstance().getShareUrl());
        return intent;
    }
}
