package com.cyledex.itube.model;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's remote config: the bundled file's keys, overlaid by the downloaded file's.
 */
public class RemoteConfig {

	private final Map<String, Object> values = new HashMap<String, Object>();

	public RemoteConfig() {
	}

	public RemoteConfig(RemoteConfigDefaults defaults) {
		populate(defaults.getValues());
	}

	public void populate(Map<String, Object> map) {
		values.putAll(map);
	}

	private boolean flag(String key) {
		Object value = values.get(key);
		return value instanceof Boolean ? (Boolean) value : value != null && Boolean.parseBoolean(value.toString());
	}

	private int number(String key) {
		Object value = values.get(key);
		return value instanceof Number ? ((Number) value).intValue() : value == null ? 0 : Integer.parseInt(value.toString());
	}

	private String text(String key) {
		Object value = values.get(key);
		return value == null ? null : value.toString();
	}

	public boolean isAdEnabled() { return flag("adEnabled"); }
	public boolean isBannerEnabled() { return flag("bannerEnabled"); }
	public boolean isBannerAdEnabled() { return flag("bannerAdEnabled"); }
	public boolean hasBottomBanner() { return flag("bottomBanner"); }
	public boolean isPromoEnabled() { return flag("promoEnabled"); }
	public boolean getShowAds() { return flag("showAds"); }

	/** 1 shows the promotion page at launch, 2 an interstitial. */
	public int getAdType() { return number("adType"); }
	/** Launches between two launch ads; 0 turns them off. */
	public int getLaunchTimesThreshold() { return number("launchTimesThreshold"); }
	public int getShowAdWhat() { return number("showAdWhat"); }
	public int getInterstitialInterval() { return number("interstitialInterval"); }
	public int getAdInterval() { return number("adInterval"); }
	/** 1 Play store, 2 storeUrl. */
	public int getStoreType() { return number("storeType"); }
	public int getAdProvider() { return number("adProvider"); }

	/** "key,clientId" */
	public String getApiKeys() { return text("apiKeys"); }
	/** five "key:clientId" pairs joined by "," */
	public String getYoutubeKeys() { return text("youtubeKeys"); }
	public String getTrackingId() { return text("trackingId"); }
	public String getInterstitialAdmobUnitId() { return text("interstitialAdmobUnitId"); }
	public String getAdUnitId() { return text("adUnitId"); }
	public String getPromotionUrl() { return text("promotionUrl"); }
	public String getPromotionLangUrl() { return text("promotionLangUrl"); }
	public String getUnavailableLink() { return text("unavailableLink"); }
	public String getFallbackUrl() { return text("fallbackUrl"); }
	public String getStoreUrl() { return text("storeUrl"); }
	public String getUpdateUrl() { return text("updateUrl"); }
}
