/*
 * Reads the photo gallery's default index from the app's integer resources, through whichever
 * Context the caller passes.
 */
package com.minevan.bubbles.cherry.blossom.spring.art.background.wallpapers;

import android.content.Context;

/**
 * Looks up the gallery's settings.
 */
public final class IdResolver {

    public static int getDefaultIndex(Context context) {
        return context.getResources().getInteger(R.integer.Photogallery_1600449571_978049e307_default_index);
    }
}
