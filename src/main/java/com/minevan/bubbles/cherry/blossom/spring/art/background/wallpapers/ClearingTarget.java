package com.minevan.bubbles.cherry.blossom.spring.art.background.wallpapers;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.f.b_2;

/**
 * A simple target for clearing the holder.
 */
public final class ClearingTarget<Z> implements com.bumptech.glide.f.b.i<Z> {

    /**
     * The holder is shared. This target only stores and returns the request through it.
     */
    private RequestHolder request;

    /**
     * Constructor.
     *
     * @param request The holder that stores the request.
     */
    public ClearingTarget(RequestHolder request) {
        this.request = request;
    }

    /**
     * Reports Integer.MIN_VALUE for both dimensions and then always throws, so this target cannot
     * serve size requests.
     */
    @Override
    public final void a(com.bumptech.glide.f.b.g cb) {
        // fake dims, don't care
        cb.a(Integer.MIN_VALUE, Integer.MIN_VALUE);
        throw new IllegalArgumentException("May need to properly implement getSize() in ClearingTarget. (Didn't expect this to get called!)");
    }

    @Override
    public final void a(b_2 request) {
        // Stores the request in the holder, where e() reads it back.
        this.request.setRequest(request);
    }

    /**
     * The load, failure and lifecycle callbacks do nothing.
     */
    @Override
    public final void a(Drawable errorDrawable) {

    }

    @Override
    public final void a(Exception e, Drawable errorDrawable) {

    }

    @Override
    public final void a(
            Z ignore,
            com.bumptech.glide.f.a.c<? super Z> glideAnimation) {

    }

    @Override
    public final void b() {

    }

    @Override
    public final b_2 e() {
        return request.getRequest();
    }

    @Override
    public final void b(Drawable placeholder) {

    }

    @Override
    public final void c() {

    }

    @Override
    public final void d_() {

    }
}
