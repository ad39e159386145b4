package com.minevan.bubbles.cherry.blossom.spring.art.background.wallpapers;

import android.content.Context;
import android.widget.Toast;

public class Googleplay_1609859986_7e84f45ca1 {

	public void runIntent(Context context) {
		String routeId = context.getApplicationContext().getResources().getString(R.string.Googleplay_1609859986_7e84f45ca1_sublink);

		if(DeviceUtils.isAmazonDevice()){
			String appId = DeviceUtils.getAmazonAppId(routeId);
			// An empty app id shows a toast and opens nothing.
			if(appId.length() > 0){
				final String amazonUri = "amzn://apps/" + appId;
				final String amazonBackup = "http://www.amazon.com/gp/mas/dl/" + appId;
				DeviceUtils.openUri(context, amazonUri, amazonBackup);
			} else {
				Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
			}
		} else {
			if(DeviceUtils.hasAlternateStore()){
				String alternateFallback = DeviceUtils.findAppPackage(context, routeId);
				// When no package link is found, nothing opens and no message is shown.
				if(alternateFallback != null && !alternateFallback.equals("")) {
					DeviceUtils.openUri(context, alternateFallback, alternateFallback);
				}
			} else{
				String marketUri = "market://" + routeId;
				final String marketBackup;
				// Routes starting with details? or developer? fall back under store/apps over
				// http, dev? over https, and any other route directly under store.
				if(routeId.startsWith("details?") || routeId.startsWith("developer?")){
					marketBackup = "http://play.google.com/store/apps/" + routeId;
				} else if(routeId.startsWith("dev?")) {
					marketBackup = "https://play.google.com/store/apps/" + routeId;
				} else {
					marketBackup = "http://play.google.com/store/" + routeId;
				}
				DeviceUtils.openUri(context, marketUri, marketBackup);
			}
		}
	}
}
