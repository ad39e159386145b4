package com.minevan.bubbles.cherry.blossom.spring.art.background.wallpapers;

import android.net.Uri;

/**
 * Makes URIs fit to hand to other apps.
 */
public final class UriIntents {

    private static final String ASSET_PREFIX = "file:///android_asset/";

    /**
     * The URI to hand to another app. The code is passed through unread.
     */
    public static Uri prepareUri(Uri uri, int code) {
        return uri;
    }

    /**
     * An asset URI becomes the FileAssetProvider URI of that asset, since other apps cannot read
     * this app's assets; any other URI stays as it is.
     */
    public static Uri toExternalUri(Uri uri) {
        String url = uri.toString();
        if (url.startsWith(ASSET_PREFIX)) {
            return Uri.parse("content://com.minevan.bubbles.cherry.blossom.spring.art.background.wallpapers.provider.FileAssetProvider/" + url.substring(ASSET_PREFIX.length()));
        }
        return uri;
    }
}
