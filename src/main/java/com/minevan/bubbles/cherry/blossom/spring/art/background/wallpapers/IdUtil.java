package com.minevan.bubbles.cherry.blossom.spring.art.background.wallpapers;

import android.content.Context;

/**
 * Looks up the website screen's settings.
 */
public final class IdUtil {

    public static int getConfigValue(Context context) {
        return context.getResources().getInteger(R.integer.config_value);
    }
}
