package com.minevan.bubbles.cherry.blossom.spring.art.background.wallpapers;

import android.net.Uri;

/**
 * Tells URIs apart and writes them for people.
 */
public final class UriUtils {

    private static final int MAX_DISPLAY_LENGTH = 60;

    /**
     * The app's own links, with the andromo scheme.
     */
    public static boolean isLocalUri(Uri uri) {
        return "andromo".equals(uri.getScheme());
    }

    public static boolean isWebUri(Uri uri) {
        return "http".equals(uri.getScheme()) || "https".equals(uri.getScheme());
    }

    /**
     * A tel: URI with the number alone, as the dialer takes it.
     */
    public static Uri toDialUri(Uri uri) {
        return Uri.fromParts("tel", uri.getSchemeSpecificPart(), null);
    }

    public static String toDisplayString(Uri uri) {
        return Uri.decode(uri.toString());
    }

    /**
     * Cuts a long text to MAX_DISPLAY_LENGTH characters, ending in "...".
     */
    public static String shortenForDisplay(String text) {
        if (text.length() <= MAX_DISPLAY_LENGTH) {
            return text;
        }
        return text.substring(0, MAX_DISPLAY_LENGTH - 3) + "...";
    }
}
