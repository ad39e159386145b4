/*
 * Glide target that draws nothing. Its load and lifecycle callbacks are empty. Its only state is a
 * RequestHolder, where setRequest stores the request Glide attaches to this target and getRequest
 * reads it back.
 */
package com.minevan.bubbles.cherry.blossom.spring.art.background.wallpapers;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;

/**
 * A simple target for clearing the holder.
 */
public final class ClearingTarget<Z> implements Target<Z> {

    /**
     * The request lives in this holder, not in the target. getRequest therefore returns whatever
     * the holder holds at that moment, including a value set on the holder directly.
     */
    private RequestHolder requestHolder;

    /**
     * Constructor.
     *
     * @param requestHolder The holder that stores the request.
     */
    public ClearingTarget(RequestHolder requestHolder) {
        this.requestHolder = requestHolder;
    }

    @Override
    public final void getSize(SizeReadyCallback cb) {
        // fake dims, don't care
        cb.onSizeReady(Integer.MIN_VALUE, Integer.MIN_VALUE);
        throw new IllegalArgumentException("May need to properly implement getSize() in ClearingTarget. (Didn't expect this to get called!)");
    }

    @Override
    public final void setRequest(Request request) {
        // Stores the request in the holder, where getRequest() reads it back.
        requestHolder.setRequest(request);
    }

    @Override
    public final void onLoadStarted(Drawable errorDrawable) {

    }

    @Override
    public final void onLoadFailed(Exception e, Drawable errorDrawable) {

    }

    /**
     * The delivered resource is neither stored nor shown.
     */
    @Override
    public final void onResourceReady(
            Z ignore,
            GlideAnimation<? super Z> glideAnimation) {

    }

    @Override
    public final void onStart() {

    }

    @Override
    public final Request getRequest() {
        // Mirrors setRequest, so Glide reads back the request it set here unless the holder was
        // changed in between.
        return requestHolder.getRequest();
    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {

    }

    @Override
    public final void onStop() {

    }

    @Override
    public final void onDestroy() {

    }
}
