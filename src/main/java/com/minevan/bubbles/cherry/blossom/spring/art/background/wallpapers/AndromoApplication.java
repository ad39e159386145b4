package com.minevan.bubbles.cherry.blossom.spring.art.background.wallpapers;

import android.app.Application;

/**
 * The app's Application. Code that has no Context of its own reads resources through
 * getInstance().
 */
public class AndromoApplication extends Application {

    private static AndromoApplication instance;

    public static AndromoApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
