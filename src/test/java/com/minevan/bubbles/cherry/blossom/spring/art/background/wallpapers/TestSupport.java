/*
 * Helpers the Robolectric tests share. addApp registers fake activities with intent filters in the
 * shadow package manager, so that implicit intents resolve. idleUntil pumps the main looper while
 * work on other threads finishes. read and asset load a whole stream or packaged asset as bytes
 * for exact comparison, and PHOTOS is the asset folder prefix of the gallery photos.
 */
package com.minevan.bubbles.cherry.blossom.spring.art.background.wallpapers;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What several tests share: the device's other apps, waiting for background loads, reading bytes.
 */
final class TestSupport {

    static final String PHOTOS = "Photogallery_1600449571_978049e307/gallery_0/";

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Installs an app whose activity takes the action, for the given URI schemes (none: no data).
     */
    static void addApp(String packageName, String action, String... schemes) throws Exception {
        // The component is always the package name plus ".Main"; a second call for the same
        // package reuses that activity and adds one more filter.
        ComponentName activity = new ComponentName(packageName, packageName + ".Main");
        ShadowPackageManager packageManager = shadowOf(app().getPackageManager());
        packageManager.addActivityIfNotPresent(activity);
        IntentFilter filter = new IntentFilter(action);
        // Implicit startActivity intents only match filters that carry CATEGORY_DEFAULT, so
        // without it the fake app would never resolve.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        for (String scheme : schemes) {
            filter.addDataScheme(scheme);
        }
        packageManager.addIntentFilterForActivity(activity, filter);
    }

    /**
     * Runs the main looper until the condition holds; Glide decodes on its own threads.
     */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 500 times with a 10 ms sleep, about five seconds, before the final assert
        // fails the test.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    static byte[] read(InputStream in) throws Exception {
        // try-with-resources closes the given stream even when a read throws.
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 only at end of stream and may fill less than the buffer, so only the
            // first n bytes are written.
            for (int n; (n = stream.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    static byte[] asset(String path) throws Exception {
        return read(app().getAssets().open(path));
    }
}
