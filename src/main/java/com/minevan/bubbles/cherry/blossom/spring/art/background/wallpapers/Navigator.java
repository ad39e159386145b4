/*
 * Starts the given intent from the given activity; the app's screens open through this method.
 */
package com.minevan.bubbles.cherry.blossom.spring.art.background.wallpapers;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the app's screens.
 */
public final class Navigator {

    public static void launch(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
