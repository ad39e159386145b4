/*
 * Checks which link the main screen opens when a store entry is tapped. Each case installs fake
 * apps for certain URI schemes and reads back the intent the activity started. Every open call
 * builds a fresh main screen. The @Before step makes Robolectric reject starts that no installed
 * app resolves, so a link without a handler starts nothing.
 */
package com.minevan.bubbles.cherry.blossom.spring.art.background.wallpapers;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import static com.minevan.bubbles.cherry.blossom.spring.art.background.wallpapers.TestSupport.addApp;
import static com.minevan.bubbles.cherry.blossom.spring.art.background.wallpapers.TestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StoreLinksTest {

    private static final String APP_ID = "com.minevan.bubbles.cherry.blossom.spring.art.background.wallpapers";

    @Before
    public void startOnlyWhatAnAppTakes() {
        // With activity checking on, an intent that no registered activity handles is not recorded
        // as started, which is how open can return null.
        shadowOf(app()).checkActivities(true);
    }

    /**
     * Taps a store entry of the main screen and returns the link that was opened, or null.
     */
    private static String open(int entry) {
        MainActivity main = MainScreenTest.launch();
        // Entry indexes follow the main list order, as the asserted links show: 2 is this app's
        // page, 4 the developer page and 9 a search.
        main.listView.performItemClick(null, entry, 0);
        Intent started = shadowOf(main).getNextStartedActivity();
        // getNextStartedActivity takes the recorded intent off the queue, so repeated open calls
        // in one test each see only their own start.
        return started == null ? null : started.getDataString();
    }

    @Test
    public void playStoreOpensTheMarketLink() throws Exception {
        addApp("com.android.vending", Intent.ACTION_VIEW, "market");
        assertEquals("market://details?id=" + APP_ID, open(2));
    }

    @Test
    public void withoutAnAppForMarketLinksTheWebPageOfEachFormOpens() throws Exception {
        addApp("com.android.vending", Intent.ACTION_VIEW, "http", "https");
        // When only http and https handlers exist, each entry falls back to its web form; the
        // developer page is expected over https and the other two over http.
        assertEquals("http://play.google.com/store/apps/details?id=" + APP_ID, open(2));
        assertEquals("https://play.google.com/store/apps/dev?id=5700313618786177705", open(4));
        assertEquals("http://play.google.com/store/search?q=nature+wallpapers&c=apps", open(9));
    }

    @Test
    public void amazonDeviceOpensTheAppInTheAmazonStore() throws Exception {
        ShadowBuild.setManufacturer("Amazon");
        addApp("com.example.browser", Intent.ACTION_VIEW, "http");
        // With only a browser installed, the app page opens as a web link; once an app for the
        // amzn scheme exists, the same entry switches to that scheme.
        assertEquals("http://www.amazon.com/gp/mas/dl/" + APP_ID, open(2));
        addApp("com.amazon.venezia", Intent.ACTION_VIEW, "amzn");
        assertEquals("amzn://apps/" + APP_ID, open(2));

        // On this device entry 3 starts nothing and shows the unable-to-open-market-link toast
        // instead.
        assertNull(open(3));
        assertEquals(app().getString(R.string.unable_to_open_market_link), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anotherStoreOpensItsLinkAndNoStoreOpensNothing() throws Exception {
        // With no store installed nothing resolves, so nothing starts; any package that takes
        // market links then receives the link, not just one particular store.
        assertNull(open(2));
        addApp("com.example.store", Intent.ACTION_VIEW, "market");
        assertEquals("market://details?id=" + APP_ID, open(2));
    }
}
