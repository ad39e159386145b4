package com.minevan.bubbles.cherry.blossom.spring.art.background.wallpapers;

import android.app.Activity;
import android.widget.LinearLayout;

import adservice.BannerAd;

/**
 * Hands a screen's ad slot to the ad service.
 */
public final class AdLoader {

    public static void loadAds(Activity activity, LinearLayout adLayout) {
        if (adLayout != null) {
            BannerAd.show(activity, adLayout);
        }
    }
}
