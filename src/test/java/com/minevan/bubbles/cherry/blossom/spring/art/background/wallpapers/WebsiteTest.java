/*
 * Checks the in-app website activity through its WebView shadows. open builds the activity from an
 * intent and keeps its WebView and the WebViewClient the activity installed. Each test then calls
 * client callbacks directly, as a page load would. Covered are the first page, link schemes that
 * become intents or toasts, retry after a failed page, the refresh item's loading view,
 * geolocation, downloads and back navigation.
 */
package com.minevan.bubbles.cherry.blossom.spring.art.background.wallpapers;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.atomic.AtomicReference;

import static com.minevan.bubbles.cherry.blossom.spring.art.background.wallpapers.TestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebsiteTest {

    /**
     * Root of the site's pages inside the app's assets, to which a page path beginning with "/" is
     * appended.
     */
    private static final String PAGES = "file:///android_asset/Website_1600449571_84748e6b78";

    private Website_1600449571_84748e6b78 site;
    private WebView webView;
    private WebViewClient client;

    private ShadowWebView open(Intent intent) {
        // setup runs the activity through create and resume, so the WebView already has its client
        // and first URL when it is read here.
        site = Robolectric.buildActivity(Website_1600449571_84748e6b78.class, intent).setup().get();
        webView = site.webView;
        client = shadowOf(webView).getWebViewClient();
        return shadowOf(webView);
    }

    @Test
    public void loadsTheStartPageOrTheNavigationPage() {
        // Without an intent the index page loads; the NAVIGATION_PAGE extra replaces the path, so
        // "/about.html" loads PAGES + "/about.html".
        assertEquals(PAGES + "/index.html", open(null).getLastLoadedUrl());
        Intent intent = new Intent().putExtra("com.minevan.bubbles.cherry.blossom.spring.art.background.wallpapers.NAVIGATION_PAGE", "/about.html");
        assertEquals(PAGES + "/about.html", open(intent).getLastLoadedUrl());
    }

    @Test
    public void linksGoToTheAppForTheirSchemeAndWebPagesStay() {
        open(null);
        String[][] links = {
                {"tel:5550100", Intent.ACTION_DIAL},
                {"mailto:a@example.com", Intent.ACTION_VIEW},
                {"geo:35.7,139.7", Intent.ACTION_VIEW},
                {"market://details?id=x", Intent.ACTION_VIEW},
                {"vnd.youtube:abc", Intent.ACTION_VIEW},
                {"sms:5550100", Intent.ACTION_VIEW},
        };
        // Each non-web scheme must be overridden and turned into an intent carrying the same URL
        // as its data: tel: uses ACTION_DIAL, the others ACTION_VIEW.
        for (String[] link : links) {
            assertTrue(client.shouldOverrideUrlLoading(webView, link[0]));
            Intent started = shadowOf(site).getNextStartedActivity();
            assertEquals(link[1], started.getAction());
            assertEquals(link[0], started.getDataString());
        }
        // A web page returns false so the WebView loads it itself; an empty URL is still
        // overridden but starts nothing.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://example.com/"));
        assertTrue(client.shouldOverrideUrlLoading(webView, ""));
        assertNull(shadowOf(site).getNextStartedActivity());
    }

    @Test
    public void eachLinkThatNoAppTakesShowsItsToast() {
        open(null);
        // From here on, starting an intent that no app resolves fails, which leads each link to
        // its toast.
        shadowOf(app()).checkActivities(true);
        Object[][] links = {
                {"tel:5550100", R.string.dialer_not_available},
                {"mailto:a@example.com", R.string.no_email_clients_configured},
                {"geo:35.7,139.7", R.string.no_app_found_to_open_map_location},
                {"market://details?id=x", R.string.no_app_found_to_open_market_link},
                {"vnd.youtube:abc", R.string.no_app_found_to_open_url},
                {"smsto:5550100", R.string.no_app_found_to_open_url},
        };
        for (Object[] link : links) {
            // Toasts are reset for every link so that each assert reads only the current link's
            // toast.
            ShadowToast.reset();
            assertTrue(client.shouldOverrideUrlLoading(webView, (String) link[0]));
            assertEquals(app().getString((Integer) link[1]), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aFailedPageOffersRetry() {
        ShadowWebView shadow = open(null);
        String page = PAGES + "/index.html";
        client.onPageStarted(webView, page, null);
        client.onReceivedError(webView, WebViewClient.ERROR_CONNECT, "refused", "https://example.com/other.png");
        // An error for another resource while the page loads shows no dialog; only an error for
        // the started page blanks the view and offers retry.
        assertNull(ShadowDialog.getLatestDialog());
        client.onReceivedError(webView, WebViewClient.ERROR_CONNECT, "refused", page);
        assertEquals("about:blank", shadow.getLastLoadedUrl());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the retry button's handler, which must reload the failed page rather than
        // about:blank.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page, shadow.getLastLoadedUrl());
    }

    @Test
    public void refreshShowsLoadingWhileAPageLoadsAndReloadsIt() {
        ShadowWebView shadow = open(null);
        client.onPageStarted(webView, "https://example.com/", null);
        // From page start to page finish the refresh item shows a ProgressBar as its action view,
        // and none afterwards.
        assertTrue(MenuItemCompat.getActionView(site.refreshMenuItem) instanceof ProgressBar);
        client.onPageFinished(webView, "https://example.com/");
        assertNull(MenuItemCompat.getActionView(site.refreshMenuItem));
        assertTrue(site.onOptionsItemSelected(site.refreshMenuItem));
        // Refresh reloads the URL of the last page, here the one that just finished.
        assertEquals("https://example.com/", shadow.getLastLoadedUrl());
    }

    @Test
    public void geolocationIsDenied() {
        AtomicReference<Boolean> allowed = new AtomicReference<>();
        open(null).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://example.com",
                (origin, allow, retain) -> allowed.set(allow));
        // allowed stays null if the prompt is never answered, which fails this assert, so the
        // client must call back with allow set to false.
        assertEquals(false, allowed.get());
    }

    @Test
    public void downloadsGoToAViewIntentWithTheirType() {
        // The content disposition is empty and the length is 10; the URL must become the intent
        // data and the MIME type its type.
        open(null).getDownloadListener().onDownloadStart("https://example.com/a.pdf", "agent", "", "application/pdf", 10);
        Intent started = shadowOf(site).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://example.com/a.pdf", started.getDataString());
        assertEquals("application/pdf", started.getType());
    }

    @Test
    public void backWalksTheWebViewHistory() {
        ShadowWebView shadow = open(null);
        shadow.setCanGoBack(true);
        assertTrue(site.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // With history available, back steps the WebView back exactly once and the key counts as
        // handled.
        assertEquals(1, shadow.getGoBackInvocations());
    }
}
