package android.app.wallpaper;

/**
 * Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class, which the SDK 35 jar
 * lacks; without it WallpaperManager cannot load in tests. Only its name is needed.
 */
public final class WallpaperDescription {
}
