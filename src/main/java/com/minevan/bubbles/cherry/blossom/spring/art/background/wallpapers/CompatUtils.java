package com.minevan.bubbles.cherry.blossom.spring.art.background.wallpapers;

import android.app.Activity;
import android.content.Intent;

/**
 * Wallpaper choices that depend on the device.
 */
public final class CompatUtils {

    /**
     * Read only below API 9, where the photo is streamed straight into WallpaperManager unless
     * this prefers the attach intent. It does not.
     */
    public static boolean prefersAttachIntent() {
        return false;
    }

    /**
     * Whether the device has a wallpaper picker to fall back on when no app takes the photo.
     */
    public static boolean hasWallpaperFallback() {
        return new Intent(Intent.ACTION_SET_WALLPAPER).resolveActivity(AndromoApplication.getInstance().getPackageManager()) != null;
    }

    public static void launchWallpaperFallback(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
