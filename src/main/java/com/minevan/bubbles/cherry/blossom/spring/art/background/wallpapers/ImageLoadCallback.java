package com.minevan.bubbles.cherry.blossom.spring.art.background.wallpapers;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Receives an image that DisplayHelper loaded in the background. A recycled view may wait for
 * another image by then, so the image is set only while the view's tag still names its uri.
 */
public class ImageLoadCallback {

    private final ImageView imageView;
    private final String uri;

    public ImageLoadCallback(ImageView imageView, String uri) {
        this.imageView = imageView;
        this.uri = uri;
    }

    public void onDrawableLoaded(BitmapDrawable drawable) {
        if (uri.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
            imageView.setTag(null);
        }
    }
}
