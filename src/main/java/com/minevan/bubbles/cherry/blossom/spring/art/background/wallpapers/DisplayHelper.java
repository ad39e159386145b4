package com.minevan.bubbles.cherry.blossom.spring.art.background.wallpapers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the app's images from its assets through Glide and keeps each one once it is loaded.
 */
public final class DisplayHelper {

    private static DisplayHelper instance;

    private final Context context;
    private final Map<String, BitmapDrawable> drawables = new HashMap<>();

    private DisplayHelper(Context context) {
        this.context = context;
    }

    public static synchronized DisplayHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DisplayHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns the image at once when it is already loaded. Otherwise returns null, loads it in the
     * background and hands it to the callback on the main thread.
     */
    public BitmapDrawable loadDrawable(final String assetPath, final ImageLoadCallback callback) {
        BitmapDrawable drawable = drawables.get(assetPath);
        if (drawable == null) {
            Glide.with(context).load(Uri.parse("file:///android_asset/" + assetPath)).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                    BitmapDrawable loaded = new BitmapDrawable(context.getResources(), bitmap);
                    drawables.put(assetPath, loaded);
                    callback.onDrawableLoaded(loaded);
                }
            });
        }
        return drawable;
    }
}
