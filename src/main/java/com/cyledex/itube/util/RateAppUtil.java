/*
 * Sends the user to a store page to rate the app, with the config service's store type choosing
 * between Google Play and a configured URL; the preference flag KEY_IS_COMMENTED records that the
 * user was sent.
 */
package com.cyledex.itube.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.cyledex.core.WallManager;
import com.cyledex.service.PreferenceStore;
import com.cyledex.itube.service.ITubeConfigService;

import java.util.List;

public class RateAppUtil {

	private static void openPlayStore(Activity activity) {
		final String appPackageName = activity.getPackageName();

		final String uriString = "market://details?id="
				+ appPackageName;
		final Intent rateAppIntent = new Intent(Intent.ACTION_VIEW);
		rateAppIntent.setData(Uri.parse(uriString));

		boolean marketFound = false;

		// find all applications able to handle our rateAppIntent
		final List<ResolveInfo> otherApps = activity.getPackageManager()
				.queryIntentActivities(rateAppIntent, 0);
		for (ResolveInfo otherApp : otherApps) {

			// look for Google Play application
			if (otherApp.activityInfo.packageName
					.equals("com.android.vending")) {

				rateAppIntent.setPackage("com.android.vending");

				activity.startActivity(rateAppIntent);

				marketFound = true;
				break;
			}
		}

		// if GP not present on device, open web browser
		if (!marketFound) {
			final String urlString = "https://play.google.com/store/apps/details?id="
					+ appPackageName;
			final Intent webIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(urlString));
			activity.startActivity(webIntent);
		}
	}

	public static void rateApp(Activity activity) {

		ITubeConfigService configService = (ITubeConfigService) WallManager
														.getInstance()
														.getService("ITUBE_CONFIG_SERVICE");

        PreferenceStore preferenceStore = (PreferenceStore) WallManager.getInstance().getService("PREFERENCE_SERVICE");

		// Type 1 opens Play, type 2 opens the config's store URL, and any other value does nothing
		// and leaves the flag unset; the flag is written before launching, so it stays set even if
		// startActivity throws.
		int isGotoGoogleStore = configService.getConfig()
				.getStoreType();
		if (isGotoGoogleStore == 1) {

            preferenceStore.putBoolean("KEY_IS_COMMENTED", true);

            openPlayStore( activity);
		} else if (isGotoGoogleStore == 2) {

            preferenceStore.putBoolean("KEY_IS_COMMENTED", true);

			String url = configService.getConfig()
					.getStoreUrl();
			final Intent webIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(url));
			activity.startActivity(webIntent);
		}
	}

}
