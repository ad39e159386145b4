package com.minevan.bubbles.cherry.blossom.spring.art.background.wallpapers;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

/**
 * What the device offers, and opening links in the apps it has.
 */
public final class DeviceUtils {

    private static final String PLAY_STORE_PACKAGE = "com.android.vending";

    public static boolean isWallpaperUnsupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !WallpaperManager.getInstance(AndromoApplication.getInstance()).isWallpaperSupported();
    }

    public static boolean isAmazonDevice() {
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * The app id of a details?id= route, or "" when the route names no app.
     */
    public static String getAmazonAppId(String route) {
        String appId = route.startsWith("details?") ? Uri.parse("market://" + route).getQueryParameter("id") : null;
        return appId != null ? appId : "";
    }

    /**
     * True when the device has no Google Play store app.
     */
    public static boolean hasAlternateStore() {
        try {
            AndromoApplication.getInstance().getPackageManager().getPackageInfo(PLAY_STORE_PACKAGE, 0);
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }

    /**
     * The store link for the route that an app installed on this device takes, or "" when none
     * does.
     */
    public static String findAppPackage(Context context, String route) {
        String link = "market://" + route;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        return intent.resolveActivity(context.getPackageManager()) != null ? link : "";
    }

    /**
     * Opens uri, or backup when no app takes uri.
     */
    public static void openUri(Context context, String uri, String backup) {
        if (!openUri(context, Uri.parse(uri))) {
            openUri(context, Uri.parse(backup));
        }
    }

    /**
     * Opens the URI in another app and says whether one took it.
     */
    public static boolean openUri(Context context, Uri uri) {
        try {
            openUrl(context, uri.toString());
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * The intent for an sms: or smsto: URI; scheme is that URI's scheme.
     */
    public static Intent createIntent(Uri uri, String scheme) {
        return new Intent("smsto".equals(scheme) ? Intent.ACTION_SENDTO : Intent.ACTION_VIEW, uri);
    }
}
