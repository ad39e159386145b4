package com.minevan.bubbles.cherry.blossom.spring.art.background.wallpapers;

/**
 * Told which entry of an index was tapped.
 */
public interface IndexCallback {

    void onIndexSelected(int pageIndex);
}
