package adservice;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the ad service, which is not rebuilt here: it makes no network call and fills the
 * slot with a plain banner that says it is an ad.
 */
public final class BannerAd {

    public static void show(Activity activity, ViewGroup slot) {
        TextView banner = new TextView(activity);
        banner.setText("Ad");
        slot.removeAllViews();
        slot.addView(banner);
    }
}
