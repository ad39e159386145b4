/*
 * Activity that hosts a WebView, keeps web pages inside it and hands other links to apps through
 * intents. It answers page geolocation prompts with runtime permission requests and shows a retry
 * dialog when the main page fails. It also animates a refresh menu item while a page loads. The
 * two clients share the activity's fields: pageUrl, loading and resumed are written by page
 * callbacks and read by the retry dialog, the menu and refresh. The pending geolocation callback
 * waits for onRequestPermissionsResult or the rationale dialog. onCreate configures the WebView
 * before the first load, taking a page from the assets when an intent extra names one, else the
 * saved state, else a URL from a string resource.
 */
package com.minevan.bubbles.cherry.blossom.spring.art.background.wallpapers;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Website_1600449571_84748e6b78 extends AndromoActivity {
	/**
	 * Set in onCreate and nulled in onDestroy or after the renderer dies, so later users check it
	 * for null.
	 */
	WebView webView;
	/**
	 * Stays null until onCreateOptionsMenu runs, so page callbacks check it before swapping its
	 * action view.
	 */
	MenuItem refreshMenuItem;
	int configValue = -1;
	private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();
	/**
	 * True between onResume and onPause. The retry dialog opens only while this is true and the
	 * activity is not finishing.
	 */
	private boolean resumed;
	/**
	 * Last URL whose load started, excluding about:blank. Retry and refresh reload it, and a load
	 * error opens the retry dialog only when its failing URL equals this value.
	 */
	private String pageUrl;
	/**
	 * Never changed in this class. While false, sms and smsto get their own branch in handleUrl,
	 * and other URLs are left to the WebView.
	 */
	private boolean externalIntentsEnabled = false;
	/**
	 * Set true by onPageStarted and false by onPageFinished. onCreateOptionsMenu reads it so a
	 * menu created mid-load starts the spinner.
	 */
	private boolean loading = false;
	/**
	 * Never set to true in this class, so the WebView setting is skipped and every geolocation
	 * prompt is denied at once.
	 */
	private boolean geolocationEnabled = false;
	private boolean zoomEnabled = true;
	/**
	 * Held while a permission request or rationale dialog is open. Only one is kept: a second
	 * prompt before the first is answered replaces it.
	 */
	private GeolocationPermissions.Callback pendingGeoCallback = null;
	private String pendingGeoOrigin = null;

	/**
	 * Both permissions are requested together. The result counts as granted only if every entry is
	 * granted.
	 */
	private static String[] locationPermissions = new String[]{
			"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"
	};

	/**
	 * Lets onRequestPermissionsResult pick out this request. Other codes go to the base class.
	 */
	protected final static int REQUEST_CODE_GEOLOCATION = 1;
	private int pendingRequestCode = -1;

	final class AppWebChromeClient extends WebChromeClient {
		@Override
		public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
			// Grants twice the page's estimate; for example, an estimate of 5,000,000 bytes yields
			// a quota of 10,000,000.
			quotaUpdater.updateQuota(2 * estimatedSize);
		}

		@Override
		public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
			if (geolocationEnabled) {
				// Fine and coarse must both be granted already to answer without asking.
				if (android.support.v4.content.ContextCompat.checkSelfPermission(Website_1600449571_84748e6b78.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
						android.support.v4.content.ContextCompat.checkSelfPermission(Website_1600449571_84748e6b78.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
					// The false last argument tells the WebView not to remember the answer, so the
					// next prompt for this origin asks again.
					callback.invoke(origin, true, false); // Already granted.
				} else {
					pendingGeoCallback = callback; // Should be called by onRequestPermissionsResult().
					pendingGeoOrigin = origin;
					// Requests at once unless the system says a rationale should be shown for
					// either permission.
					if (!ActivityCompat.shouldShowRequestPermissionRationale(Website_1600449571_84748e6b78.this, Manifest.permission.ACCESS_FINE_LOCATION) &&
							!ActivityCompat.shouldShowRequestPermissionRationale(Website_1600449571_84748e6b78.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
						// Rationale not needed.
						ActivityCompat.requestPermissions(Website_1600449571_84748e6b78.this, locationPermissions, REQUEST_CODE_GEOLOCATION);
					} else {
						// Show rationale.
						String rationale = getString(R.string.location_permission_request);
						// Positive starts the permission request. Negative denies right away
						// without asking the system.
						DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								switch (which) {
									case DialogInterface.BUTTON_POSITIVE:
										ActivityCompat.requestPermissions(Website_1600449571_84748e6b78.this, locationPermissions, REQUEST_CODE_GEOLOCATION);
										break;
									case DialogInterface.BUTTON_NEGATIVE:
										pendingGeoCallback.invoke(pendingGeoOrigin, false, false); // Denied.
										break;
								}
							}
						};
						// Dismissing the dialog without a button counts as denial, so the page
						// still gets an answer.
						DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								pendingGeoCallback.invoke(pendingGeoOrigin, false, false); // Denied.
							}
						};
						android.support.v7.app.AlertDialog.Builder dialogBuilder = new android.support.v7.app.AlertDialog.Builder(Website_1600449571_84748e6b78.this).setMessage(rationale).setPositiveButton(android.R.string.ok, dialogListener).setNegativeButton(android.R.string.cancel, dialogListener);
						dialogBuilder.setOnCancelListener(cancelListener);
						dialogBuilder.create().show();
					}
				}
			} else {
				callback.invoke(origin, false, false); // Geolocation disabled.
			}
		}
	}

	final class AppWebViewClient extends WebViewClient {
		/**
		 * Last URL handled, launched or left to the WebView. A later request for about:blank hands
		 * this URL off again or reloads it.
		 */
		String lastUrl = "";

		/**
		 * Records the URL before launching, so it is kept even if the launch fails. A failId of 0
		 * suppresses the toast.
		 */
		private boolean startIntentOrToast(String action, Uri url, int failId) {
			lastUrl = url.toString();
			try {
				Intent i = new Intent(action, url);
				startActivity(i);
				return true;
			} catch (Exception e) {
				if (failId != 0) {
					Toast.makeText(getApplicationContext(), failId, Toast.LENGTH_SHORT).show();
				}
				return false;
			}
		}

		/**
		 * Only failures of the main page, whose URL is pageUrl, get this treatment. Other failing
		 * URLs are ignored.
		 */
		private void showRetryDialog(final WebView view, String url) {
			if (pageUrl != null && pageUrl.equals(url)) {
				// Loading about:blank leaves pageUrl unchanged, since onPageStarted skips it, and
				// onPageFinished clears history so Back cannot reach the blank page.
				view.loadUrl("about:blank"); // Prevent showing "Webpage not available".
				if (resumed && !isFinishing()) {
					android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Website_1600449571_84748e6b78.this);
					builder.setTitle("No Internet connection");
					builder.setMessage("Please check your connection and try again.");
					DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// pageUrl is read at click time, so Retry loads the latest main page.
							if (pageUrl != null) {
								view.loadUrl(pageUrl);
							}
						}
					};
					builder.setPositiveButton("Retry", clickListener);
					clickListener = new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					};
					builder.setNegativeButton("Cancel", clickListener);
					builder.create().show();
				}
			}
		}

		/**
		 * The scheme is passed as the message for the DeviceUtils intent. Any exception ends in a
		 * generic "no app" toast.
		 */
		private boolean openIntentForUri(Uri uri, String message) {
			lastUrl = uri.toString();
			try {
				Intent intent = DeviceUtils.createIntent(uri, message);
				startActivity(intent);
				return true;
			} catch (Exception x) {
				Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
				return false;
			}
		}

		/**
		 * Returns true when the URL is taken over here and the WebView must not load it, false to
		 * let it load. Checks run in order: local URIs, fixed schemes, external-intent mode, the
		 * asset directory URL, then about:blank.
		 */
		private boolean handleUrl(WebView view, Uri url) {
			final String urlScheme = url.getScheme();
			final String urlString = url.toString();

			if (UriUtils.isLocalUri(url)) {
				// Open the URI using an intent.
				if (!DeviceUtils.openUri(Website_1600449571_84748e6b78.this, url)) {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.toDisplayString(url)), Toast.LENGTH_SHORT).show();
				}
				lastUrl = url.toString();
				return true;
			}

			// The dialer opens with the number filled in. No call is placed.
			if ("tel".equals(urlScheme)) {
				startIntentOrToast(Intent.ACTION_DIAL,
						UriIntents.prepareUri(UriUtils.toDialUri(url), 5432), R.string.dialer_not_available);
				return true;
			}
			// With external intents on, sms and smsto skip this branch and reach the
			// external-intent block below.
			if (!externalIntentsEnabled && "sms".equals(urlScheme)) {
				openIntentForUri(UriIntents.prepareUri(url, 5432), urlScheme);
				return true;
			}
			if (!externalIntentsEnabled && "smsto".equals(urlScheme)) {
				openIntentForUri(UriIntents.prepareUri(url, 5432), urlScheme);
				return true;
			}
			// mailto, geo, market and vnd.youtube launch apps whatever externalIntentsEnabled
			// says.
			if ("mailto".equals(urlScheme)) {
				startIntentOrToast(Intent.ACTION_VIEW,
						UriIntents.prepareUri(url, 5418), R.string.no_email_clients_configured);
				return true;
			}
			if ("geo".equals(urlScheme)) {
				startIntentOrToast(Intent.ACTION_VIEW,
						UriIntents.prepareUri(url, 5418), R.string.no_app_found_to_open_map_location);
				return true;
			}
			if ("market".equals(urlScheme)) {
				startIntentOrToast(Intent.ACTION_VIEW,
						UriIntents.prepareUri(url, 5432), R.string.no_app_found_to_open_market_link);
				return true;
			}
			if ("vnd.youtube".equals(urlScheme)) {
				startIntentOrToast(Intent.ACTION_VIEW,
						UriIntents.prepareUri(url, 5383), R.string.no_app_found_to_open_url);
				return true;
			}
			// In this mode, web URIs still load in the WebView. Anything else is converted and
			// opened by the device.
			if (externalIntentsEnabled) {
				// Use device's launching mechanism instead of letting the WebView handle the url.
				String urlToUse = null;
				Uri urlToOpen = null;
				try {
					boolean loadInWebView = UriUtils.isWebUri(url);
					if (loadInWebView) {
						lastUrl = urlString;
						return false;
					}
					urlToOpen = UriIntents.toExternalUri(url);
					urlToUse = urlToOpen.toString();
					try {
						DeviceUtils.openUrl(view.getContext(), urlToUse);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}
					lastUrl = urlToUse;
					return true;
				} catch (Exception ex) {
					if (UriUtils.isWebUri(url)) {
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.shortenForDisplay(UriUtils.toDisplayString(url))), Toast.LENGTH_SHORT).show();
					} else {
						if (urlToOpen != null) {
							Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.toDisplayString(urlToOpen)), Toast.LENGTH_SHORT).show();
							lastUrl = urlToUse;
							return true;
						} else {
							Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.toDisplayString(url)), Toast.LENGTH_SHORT).show();
						}
					}
					lastUrl = urlString;
					return true;
				}
			} else if ("file:///android_asset/webkit/".equals(urlString)) {
				return false;
			} else {
				// about:blank is never loaded as is. If lastUrl has a device-handled scheme it is
				// handed off again, otherwise lastUrl itself is loaded, and true is returned
				// either way.
				if ("about:blank".equalsIgnoreCase(urlString)) {
					Uri lastUri = Uri.parse(lastUrl);
					boolean handleLastUrl = false;
					if (lastUri != null) {
						String scheme = lastUri.getScheme();
						if ("andromo".equals(scheme) || "tel".equals(scheme) ||
								"mailto".equals(scheme) || "geo".equals(scheme) ||
								"market".equals(scheme) || "vnd.youtube".equals(scheme) ||
								"sms".equals(scheme) || "smsto".equals(scheme)) {
							// last url is handled by the device - go back and handle lastUrl
							handleLastUrl = true;
						}
					}
					if (handleLastUrl) {
						handleUrl(view, lastUri);
					} else {
						view.loadUrl(lastUrl);
					}
					return true;
				}
			}

			// Any other URL is recorded and left to the WebView.
			lastUrl = urlString;
			return false;
		}

		/**
		 * Both overloads funnel into handleUrl, so URL handling lives in one place.
		 */
		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			return handleUrl(view, request.getUrl());
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Null or empty URLs are swallowed and stored as lastUrl.
			if (url == null || url.equals("")) {
				lastUrl = url;
				return true;
			}

			return handleUrl(view, Uri.parse(url));
		}

		@Override
		public void onLoadResource(WebView view, String url) {
		}

		/**
		 * Stops the spinner, flushes cookies and, after about:blank, clears history so Back skips
		 * the blank page.
		 */
		@Override
		public void onPageFinished(WebView view, String url) {
			loading = false;
			if (refreshMenuItem != null) {
				android.support.v4.view.MenuItemCompat.setActionView(refreshMenuItem, null);
			}
			CookieSyncManager.getInstance().sync();
			if (url.equals("about:blank")) {
				view.clearHistory();
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Excluding about:blank keeps the retry path's blank page from replacing pageUrl.
			if (!url.equals("about:blank")) {
				pageUrl = url;
			}
			loading = true;
			animateRefreshItem();
		}

		@SuppressWarnings("deprecation")
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			showRetryDialog(view, failingUrl);
		}

		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			// This overload also reports subresource errors. The pageUrl comparison in
			// showRetryDialog keeps those from opening the dialog.
			showRetryDialog(view, request.getUrl().toString());
		}

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			return super.shouldInterceptRequest(view, url);
		}

		@Override
		public boolean onRenderProcessGone(final WebView view, RenderProcessGoneDetail detail) {
			// A WebView whose renderer died cannot be reused. Nulling the field makes the checks
			// in the menu, Back key, save-state and destroy code skip it.
			if (webView != null) {
				// Keep the activity alive by destroying the WebView.
				webView.destroy();
				webView = null;
			}
			// Returning true reports the crash as handled, so the system does not end the app
			// process.
			return true;
		}

	}

	/**
	 * Swaps in a progress layout. onPageFinished sets the action view back to null.
	 */
	protected final void animateRefreshItem() {
		if (refreshMenuItem != null) {
			android.support.v4.view.MenuItemCompat.setActionView(refreshMenuItem, R.layout.webview_refresh_progress);
		}
	}

	/**
	 * Calls a public no-argument WebView method by name through reflection. A missing method or a
	 * failing call is silently ignored.
	 */
	private void invokeWebViewMethod(String methodName) {
		if (webView != null) {
			try {
				Method m = WebView.class.getMethod(methodName);
				m.invoke(webView);
			} catch (NoSuchMethodException e) {
				// Ignored.
			} catch (IllegalAccessException e) {
				// Ignored.
			} catch (InvocationTargetException e) {
				// Ignored.
			}
		}
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isParentReachable() {
		return parentChecker.isParentReachable(this, "material");
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Website";
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Website_1600449571_84748e6b78_activity_title);
	}

	@Override
	protected void setContentView() {
		// The layout must contain the webView1 view that onCreate looks up.
		setContentView(R.layout.webview_main);
	}

	@Override
	public void onPause() {
		super.onPause();
		invokeWebViewMethod("onPause");
		// Cookie sync stops while paused and restarts in onResume. Clearing resumed keeps retry
		// dialogs from opening.
		CookieSyncManager.getInstance().stopSync();
		resumed = false;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Resume the WebView.
		invokeWebViewMethod("onResume");

		CookieSyncManager.getInstance().startSync();
		resumed = true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (configValue == -1) {
			configValue = IdUtil.getConfigValue(this);
		}

		setToolbarTitle(R.string.Website_1600449571_84748e6b78_activity_title);

		// Must run before onPageFinished, onPause or onResume call
		// CookieSyncManager.getInstance().
		CookieSyncManager.createInstance(this);

		webView = findViewById(R.id.webView1);
		webView.setWebChromeClient(new AppWebChromeClient()); // Enable chromeClient

		if (geolocationEnabled) {
			// Enable geolocation.
			WebSettings webSettings = webView.getSettings();
			webSettings.setGeolocationEnabled(true);
		}

		webView.setWebViewClient(new AppWebViewClient()); // Enable viewClient
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);

		webView.getSettings().setDatabaseEnabled(true);
		// Places WebView databases in the app's private data directory.
		webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
		webView.getSettings().setDomStorageEnabled(true);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Compatibility mode lets HTTPS pages load some HTTP content. Third-party cookies are
			// accepted for this WebView.
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		}

		// Enable plugins
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}
		// zoomEnabled is always true here, so pinch zoom, overview mode and wide viewport are on,
		// while on-screen zoom buttons stay hidden.
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);

		// Enable cookies
		CookieManager.getInstance().setAcceptCookie(true);
		CookieManager.setAcceptFileSchemeCookies(true);

		// Downloads go to an app that views the URL with its MIME type. If none exists,
		// DeviceUtils opens the plain URL instead.
		webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setDataAndType(Uri.parse(url), mimeType);
				try {
					startActivity(i);
				} catch (ActivityNotFoundException e) {
					DeviceUtils.openUrl(webView.getContext(), url);
				}
			}
		});

		String navigationPage = "";
		Intent intent = getIntent();
		if (intent != null) {
			navigationPage = intent.getStringExtra("com.minevan.bubbles.cherry.blossom.spring.art.background.wallpapers.NAVIGATION_PAGE");
		}

		if ((navigationPage != null) && (!navigationPage.equals(""))) {
			navigationPage = "file:///android_asset/Website_1600449571_84748e6b78" + navigationPage;
			webView.loadUrl(navigationPage);
		} else {
			if (savedInstanceState != null) {
				// Restore the state only if savedInstanceState is not null (i.e. navigationPage not set)
				webView.restoreState(savedInstanceState);
			}
			else {
				// A fresh start with no extra loads the URL kept in the string resource.
				webView.loadUrl(getString(R.string.Website_1600449571_84748e6b78_webview_content));
			}
		}
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (webView != null) {
			// Saves the back/forward list that onCreate restores when no page extra is given.
			webView.saveState(outState);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		if (webView != null) {
			webView.destroy();
			webView = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.webview_options_menu, menu);

		// Kept for the page callbacks. If a load is already running, the spinner starts at once.
		refreshMenuItem = menu.findItem(R.id.refresh);
		if (loading) {
			animateRefreshItem();
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == R.id.refresh) {
			if (webView != null) {
				// Loading pageUrl also recovers from the retry path's blank page. reload is used
				// only when no page has started yet.
				if (pageUrl != null) {
					webView.loadUrl(pageUrl);
				}
				else {
					webView.reload();
				}
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Other request codes, or a result with nothing pending, go to the base class.
		if (requestCode == REQUEST_CODE_GEOLOCATION && pendingGeoCallback != null && pendingGeoOrigin != null) {
			boolean granted = false;
			// An empty result array, as when the request is interrupted, counts as denied.
			if (grantResults.length > 0) {
				granted = true;
				for (int result : grantResults) {
					if (result != PackageManager.PERMISSION_GRANTED) {
						granted = false;
						break;
					}
				}
			}
			if (granted) {
				pendingGeoCallback.invoke(pendingGeoOrigin, true, false); // Granted.
			} else {
				pendingGeoCallback.invoke(pendingGeoOrigin, false, false); // Denied.
			}
			// Cleared so a later result cannot answer the same prompt twice.
			pendingGeoCallback = null;
			pendingGeoOrigin = null;
		} else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back walks the WebView history first. The activity handles it only when there is no
		// history left.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
