package com.minevan.bubbles.cherry.blossom.spring.art.background.wallpapers;

import com.bumptech.glide.request.Request;

/**
 * Keeps one Glide request, shared with the targets that store and clear it.
 */
public class RequestHolder {

    private Request request;

    public Request getRequest() {
        return request;
    }

    public void setRequest(Request request) {
        this.request = request;
    }
}
