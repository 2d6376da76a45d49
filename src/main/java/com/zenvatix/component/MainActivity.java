/*
 * Hosts the app's main screen: five bottom-bar tabs, each a container whose fragment is created on
 * first visit, plus a banner ad, launch promotions and the player area that BaseActivity builds
 * through the factory methods at the end. onCreate wires views and services in a fixed order,
 * restores the selected tab, and restarts from the splash screen when no config is loaded.
 * Switching to a tab shows its container and, on revisits, flips that tab's video-detail child
 * through toggleVideoDetail. Back presses go to the player first, then to the activity back stack
 * and the current tab's child back stack, and end in an exit popup. URL probing and the
 * update-check task run off the main thread.
 */
package com.zenvatix.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zenvatix.poptube.R;
import com.zenvatix.widget.BottomBar;
import com.zenvatix.widget.NPAdView;
import com.zenvatix.widget.PadLayoutPlayer;
import com.zenvatix.widget.PhoneLayoutPlayer;
import com.zenvatix.widget.PlayerControls;
import com.zenvatix.widget.SelectionBar;
import com.cyledex.core.WallManager;
import com.cyledex.http.HttpClientFactory;
import com.cyledex.http.ProxyHttpClient;
import com.cyledex.service.PreferenceStore;
import com.cyledex.itube.CommentPromptHelper;
import com.cyledex.itube.fragment.AccountHolderFragment;
import com.cyledex.itube.fragment.HistoryFragment;
import com.cyledex.itube.fragment.HistoryFragment2;
import com.cyledex.itube.fragment.SearchHolderFragment;
import com.cyledex.itube.fragment.SettingsFragment;
import com.cyledex.itube.fragment.YoutubeHolderFragment;
import com.cyledex.itube.fragment.watchlater.BaseFragment;
import com.cyledex.itube.service.AnalyticsService;
import com.cyledex.itube.service.AuthService;
import com.cyledex.itube.service.InterstitialAdService;
import com.cyledex.itube.service.ITubeConfigService;
import com.cyledex.itube.state.AppState;
import com.cyledex.itube.util.ApiKeyManager;
import com.cyledex.itube.util.RateAppUtil;
import com.cyledex.itube.youtube.SubscriptionManager;
import com.cyledex.mediaplayer.mediaplayerrefactor.view.MiniPlayerView;
import com.cyledex.mediaplayer.mediaplayerrefactor.view.VideoDetailView;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.log4j.Logger;

/**
 * Implements OnClickListener so that the exit popup's buttons can all be routed to onClick.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Request code handled in onActivityResult: a canceled result for it finishes this activity.
	 */
	public static final int REQUEST_EXIT = 1;
	/**
	 * Static so that other code can set it; any back press dismisses it when it is non-null.
	 */
	public static SelectionBar dialog;
	private InterstitialAdService interstitialService;

	private Logger logger = Logger.getLogger("MainActivity");
	private Fragment youtubeFragment;
	/**
	 * Handed to SubscriptionManager in initSubscriptions.
	 */
	private Handler handler = new MainHandler(this);
	private Fragment detailsFragment;
	public Fragment searchFragment;
	private Fragment historyFragment;
	private Fragment accountFragment;
	private Fragment settingsFragment;
	/**
	 * One flag per tab holding the hidden state that the tab's video-detail child had after
	 * toggleVideoDetail last ran; all start false, which matches a shown child.
	 */
	private boolean youtubeDetailHidden = false;
	private boolean searchDetailHidden = false;
	private boolean historyDetailHidden = false;
	private boolean accountDetailHidden = false;
	private boolean settingsDetailHidden = false;
	
	private RelativeLayout detailsLayout;
	private LinearLayout searchLayout;
	private LinearLayout historyLayout;
	private LinearLayout accountLayout;
	private LinearLayout settingsLayout;

	/**
	 * Registered in onResume and unregistered in onDestroy.
	 */
	private BroadcastReceiver playerEventReceiver = new PlayerEventReceiver(this);

	/**
	 * Selected tab as a string from "0" to "4"; it is restored from the "fragIndex" key of the
	 * saved state, parsed for the bottom bar, and compared as text in onKeyDown.
	 */
	public String currentFragIndex;
    public BottomBar bottomBar;
    private FrameLayout topRoot;
    private PlayerControls playerView;

    private LinearLayout cordovaRoot;

    private ITubeConfigService configService;
    // check UPdate time preference
    SharedPreferences prefs;
    private AnalyticsService analyticsService;
    private CommentPromptHelper activityHelper;

    private NPAdView adView;

	/**
	 * onStart runs only after onCreate finished without the early return, so configService and
	 * analyticsService are set here; an event with the config's tracking id is sent on each start.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		analyticsService.trackEvent(configService.getConfig().getTrackingId(), "google", this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);

		setContentView(R.layout.activity_main);

		// Stores the device type on BaseFragment before any tab fragment is built.
		BaseFragment.currentTag = com.cyledex.itube.util.DeviceUtils.getDeviceType(this);

		prefs = getSharedPreferences("time_todo_prefs", Context.MODE_PRIVATE);
		initSubscriptions();
		activityHelper = new CommentPromptHelper(this);
		if (youtubeFragment != null) {
			youtubeFragment.onDestroy();
		}
		// Tab 0 is the default; a "fragIndex" value in the saved state overrides it after
		// recreation.
		currentFragIndex = "0";

		if (savedInstanceState != null) {
			if (savedInstanceState.containsKey("fragIndex")) {
				currentFragIndex = savedInstanceState.getString("fragIndex");
			}
		}
		
		// After recreation the fragment manager restores fragments into these containers, so these
		// lookups let switchTab reuse them instead of adding new ones; on a fresh start they are
		// all null.
		detailsFragment = getSupportFragmentManager().findFragmentById(R.id.details);
		searchFragment = getSupportFragmentManager().findFragmentById(R.id.search);
		historyFragment = getSupportFragmentManager().findFragmentById(R.id.history);
		accountFragment = getSupportFragmentManager().findFragmentById(R.id.account);
		settingsFragment = getSupportFragmentManager().findFragmentById(R.id.settings);
		
		detailsLayout = (RelativeLayout) findViewById(R.id.details);
		cordovaRoot = (LinearLayout) findViewById(R.id.cordova_root);
		searchLayout = (LinearLayout) findViewById(R.id.search);
		historyLayout = (LinearLayout) findViewById(R.id.history);
		accountLayout = (LinearLayout) findViewById(R.id.account);
		settingsLayout = (LinearLayout) findViewById(R.id.settings);

		bottomBar = (BottomBar) findViewById(R.id.ll_bottom_bar);

		bottomBar.setOnItemChangedListener(new BottomBarTabListener(this));
		// parseInt needs currentFragIndex to hold a decimal digit string, which both the default
		// and the saved value are expected to be.
		bottomBar.setSelectedState(Integer.parseInt(currentFragIndex));

        // Both services are looked up by name from WallManager; onStart depends on them.
        configService = (ITubeConfigService) WallManager.getInstance().getService("ITUBE_CONFIG_SERVICE");
        analyticsService = (AnalyticsService) WallManager.getInstance().getService("DATA_ANALYTICS_SERVICE");
        
        adView = (NPAdView) findViewById(R.id.view_ad);
        // Three outcomes: with ads enabled the banner loads; with no config the splash screen is
        // restarted and onCreate returns before anything below runs; otherwise the banner is
        // hidden. Calling finish inside onCreate skips onStart and onResume, so those can use the
        // config without checks.
        if (configService != null && configService.getConfig() != null 
        		&& configService.getConfig().isAdEnabled()) {
	        adView.loadAd();
        } else if (configService.getConfig() ==  null){
        	restartFromSplash();
        	return;
        } else {
        	adView.setVisibility(View.GONE);
        }
		
        // Loaded here so that showLaunchAd can later show it once it is ready.
        interstitialService = (InterstitialAdService) WallManager.getInstance().getService("ITUBE_INTERSTITIALAD_SERVICE");
		interstitialService.loadAd(this);

		// Order matters: showLaunchAd needs interstitialService assigned above, and initApiKeys
		// must precede initPlayerArea, which reads the "youtube_apikey" value that initApiKeys
		// writes on the first run.
		showDisclaimerIfNeeded();
		checkForUpdate();
		showLaunchAd();
        initApiKeys();

        initCategorySort();

		initPlayerArea(savedInstanceState);
		
	}

	/**
	 * Seeds the "category_sort" preference with a default list only when no value is stored; an
	 * existing value, including one changed later, is kept.
	 */
	private void initCategorySort() {
		PreferenceStore store = (PreferenceStore) WallManager.getInstance().getService("PREFERENCE_SERVICE");
		String key = "category_sort";
		String value = store.getStringOrDefault(key, null);
		if (value == null) {
			store.putString(key, "-1,-2,10,17,20,27,30,43");
		}
	}

	/**
	 * Toggles the bottom bar's new-item icon, not the bar itself.
	 */
	public void setBottomBarVisible(boolean visible) {
		bottomBar.setNewIconVisible(visible);
	}
	/**
	 * Subscriptions are loaded only when the auth service already holds an access token;
	 * SubscriptionManager gets handler and the application context.
	 */
	private void initSubscriptions() {
		SubscriptionManager subscriptionManager = new SubscriptionManager(handler, getApplicationContext());
		AuthService authService = (AuthService) WallManager.getInstance().getService("ITUBE_OAUTH_SERVICE");
		String accessToken = authService.getAccessToken();
		if (accessToken != null) subscriptionManager.loadSubscriptions(accessToken);
	}
	/**
	 * Used when no config is loaded: starts the splash screen and finishes this activity so it is
	 * not left behind it.
	 */
	private void restartFromSplash() {
		startActivity(new Intent(this, SplashAct.class));
		finish();
	}

	WebView webView;
	/**
	 * Sets up the promotion overlay: the close button hides it and JavaScript is enabled in its
	 * web view. The choice among the main link, the language link and the unavailable link is left
	 * to ExclusiveUrlChecker, which runs on WallManager's executor.
	 */
	private void showPromotion() {
		final View promotionView = findViewById(R.id.promotion_view);
		ImageView closeBtn = (ImageView) findViewById(R.id.close_btn);
		webView = (WebView) findViewById(R.id.web_view);
		String promotionUrl = configService.getConfig().getPromotionUrl();
		String promotionUrl_lang = configService.getConfig().getPromotionLangUrl();
		String unavailableLink = configService.getConfig().getUnavailableLink();
		closeBtn.setOnClickListener(new HideOnClickListener(this, promotionView));
		webView.getSettings().setJavaScriptEnabled(true);

		WallManager.getInstance().getExecutor().execute(new ExclusiveUrlChecker(this, promotionUrl,
				promotionUrl_lang, unavailableLink, promotionView));
	}

    /**
     * Returns true when no check time is stored (the value 0) or when the stored time falls on
     * another calendar date than now, in the default time zone. The absolute day difference below
     * 1 means the same day number. Example: a check earlier today gives false; one on day 5 of
     * last month, with today also day 5, gives true because the month differs.
     */
    private boolean shouldCheckUpdate() {
        // check time since last update
        long lastUpdateMillis = prefs.getLong("last_updates", 0);
        // if lastUpdateMillis == 0 : this is the very first execution
        boolean shouldCheck = true;
        Calendar cNow = Calendar.getInstance();
        if (lastUpdateMillis != 0) {
            Calendar cLastCheck = Calendar.getInstance();
            cLastCheck.setTimeInMillis(lastUpdateMillis);

            int lastCheckDay = cLastCheck.get(Calendar.DATE);
            int lastCheckMonth = cLastCheck.get(Calendar.MONTH);
            int lastCheckYear = cLastCheck.get(Calendar.YEAR);

            int nowDay = cNow.get(Calendar.DATE);
            int nowMonth = cNow.get(Calendar.MONTH);
            int nowYear = cNow.get(Calendar.YEAR);

            shouldCheck = (nowYear == lastCheckYear && nowMonth == lastCheckMonth && Math.abs(nowDay - lastCheckDay) < 1) ? false
                    : true;
        }
        return shouldCheck;
    }

    /**
     * A threshold of 0 turns the launch ad off. Once the stored "launch_times" count reaches the
     * threshold it is reset to 0 and true is returned: with a threshold of 3, a stored 3 gives
     * true and stores 0, while a stored 2 gives false and stays. commit writes before the method
     * returns.
     */
    private boolean shouldShowLaunchAd() {
        int launchTimes_threshold = configService.getConfig().getLaunchTimesThreshold();
        if (launchTimes_threshold == 0)
            return false;
        int launchTimes = prefs.getInt("launch_times", 0);
        Log.i("MyTube", "Singlee launchTimes--->" + launchTimes);
        if (launchTimes >= launchTimes_threshold) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("launch_times", 0);
            editor.commit();
            return true;
        }
        return false;
    }

    /**
     * Ad type 1 shows the web promotion and type 2 the interstitial once loaded; any other type
     * shows nothing, even though the launch count was already reset.
     */
    private void showLaunchAd() {
		boolean shouldSHow = shouldShowLaunchAd();
		if (shouldSHow) {
			int adType = configService.getConfig().getAdType();
			if (adType == 1) {
				showPromotion();
			} else if (adType == 2) {
				interstitialService.showWhenReady();
			}
		}

    }

    /**
     * Hands UpdateCheckTask the current time and runs it on WallManager's executor, only when
     * shouldCheckUpdate allows it.
     */
    private void checkForUpdate() {
		boolean shouldCheck = shouldCheckUpdate();
		if (shouldCheck) {
			Calendar now = Calendar.getInstance();
			Runnable task = new UpdateCheckTask(this, now);
			WallManager.getInstance().getExecutor().execute(task);
		}
	}
	/**
	 * Builds three candidate URLs, from the most to the least specific, by inserting the device
	 * type and locale before the last path segment, then lets ProbeUrlTask open the first that
	 * answers. Device type is "pad" for screens at least large, otherwise "phone". Example:
	 * base/page.html on a phone in en_US gives base/phone/en-us/page.html, then
	 * base/phone/en/page.html, then base/phone/page.html.
	 */
	void openConfigUrl(Context context, String configUrl) {
		DisplayMetrics outMetrics = new DisplayMetrics();
		((WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getMetrics(outMetrics);

		String deviceType = "pad";
		if (!context.getResources().getConfiguration().isLayoutSizeAtLeast(Configuration.SCREENLAYOUT_SIZE_LARGE)) {
			deviceType = "phone";
		}

		Locale locale = context.getResources().getConfiguration().locale;
		String language = locale.getLanguage().toLowerCase();
		String country = locale.getCountry().toLowerCase();

		// File.separator is "/" on Android, so this splits at the URL's last slash, and the tail
		// keeps that slash; configUrl must contain one or substring fails.
		int lastIndexOfSepar = configUrl.lastIndexOf(File.separator);
		String baseUrl = configUrl.substring(0, lastIndexOfSepar);

		String tail = configUrl.substring(lastIndexOfSepar, configUrl.length());

		// candidate urls, from the most specific to the most generic
		String deviceUrl = File.separator + deviceType;
		String languageUrl = deviceUrl + File.separator + language;
		String countryUrl = languageUrl + "-" + country;

		new ProbeUrlTask().execute(baseUrl + countryUrl + tail,
				baseUrl + languageUrl + tail,
				baseUrl + deviceUrl + tail);
	}
    /**
     * Static, so it holds no reference to the activity; the viewer is started through the
     * application context instead.
     */
    private static class ProbeUrlTask extends AsyncTask<String, Object, String> {
		@Override
		protected String doInBackground(String... params) {
			return probeUrls(params);
		}

		@Override
		protected void onPostExecute(String result) {
			onUrlResolved(result);
		}

		/**
		 * Sends a GET to each URL but the last and returns the first that answers 200; a failed
		 * request is printed and the next URL is tried. The last URL is returned without any
		 * request, as the fallback, so with one or more URLs the result is never null.
		 */
		protected String probeUrls(String... urls) {
			ProxyHttpClient client = HttpClientFactory.createClient(WallManager.getInstance().getApplication());

			int lastUrlIndex = urls.length - 1;
			int statusCode = -1;
			for (int i = 0; i <= lastUrlIndex; i++) {
				String url = urls[i];
				if (i == lastUrlIndex) return url;

				HttpGet get = new HttpGet(url);
				try {
					HttpResponse response = client.execute(get);
					statusCode = response.getStatusLine().getStatusCode();
						// only open if 200 response
					if (statusCode == 200) return url;
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			client.closeDelegate();
			return null;
		}

		/**
		 * Called from onPostExecute on the main thread with the probed URL, which it opens in a
		 * viewer.
		 */
		protected void onUrlResolved(String url) {
			openUrl(url);
			super.onPostExecute(url);
		}

		/**
		 * FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
		 * context, not from an Activity.
		 */
		private void openUrl(String url) {
			Intent i = new Intent();
			i.setAction(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			WallManager.getInstance().getApplication().startActivity(i);
		}
	}

	/**
	 * Shows a long toast centered on the screen, built with the application context.
	 */
	public void showToast(String strMsg) {
		Toast toast = Toast.makeText(getApplicationContext(), strMsg,
				Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * first time launch show Disclaimer dialog
	 */

	private void showDisclaimerIfNeeded() {
		// Only the presence of the agreement key is checked, not its value; while it is absent,
		// StartDisclaimerTask is posted to run one second later.
		PreferenceStore store = (PreferenceStore) WallManager.getInstance().getService("PREFERENCE_SERVICE");
		if (!store.contains("key_is_agree_Disclaimer")) {
			Runnable task = new StartDisclaimerTask(this);
			WallManager.getInstance().postDelayed(task, 1000);
		}
	}

	/**
	 * Create first fragment, which is youtubefragment
	 */
	private void addYoutubeFragment() {
		// Adds the first tab's fragment under the tag "youtube" with a fade; switchTab's case 0
		// adds the same fragment without the transition when youtubeFragment is null.
		cordovaRoot = (LinearLayout) findViewById(R.id.cordova_root);
		youtubeFragment = new YoutubeHolderFragment();
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.add(R.id.cordova_root, youtubeFragment, "youtube");
		Log.i("detail","add youtubeFragment");
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		ft.commit();
	}

	/**
	 * Keys are regular expressions over "language-country" codes, tried in insertion order, which
	 * LinkedHashMap keeps, so "zho-chn" is tested before the wider "zho-?.*".
	 */
	public static final LinkedHashMap<String, String> languageMap;
	static {
		languageMap = new LinkedHashMap<String, String>();
		languageMap.put("zho-chn", "zh");
		languageMap.put("zho-?.*", "zh-tw");
		languageMap.put("dan-?.*", "da");
		languageMap.put("deu-?.*", "de");
		languageMap.put("eng-?.*", "en");
		languageMap.put("spa-?.*", "es");
		languageMap.put("fin-?.*", "fi");
		languageMap.put("fra-?.*", "fr");
		languageMap.put("ell-?.*", "gr");
		languageMap.put("ind-?.*", "id");
		languageMap.put("ita-?.*", "it");
		languageMap.put("jpn-?.*", "ja");
		languageMap.put("kor-?.*", "ko");
		languageMap.put("nob-?.*", "nb");
		languageMap.put("nld-?.*", "nl");
		languageMap.put("por-?.*", "pt");
		languageMap.put("rus-?.*", "ru");
		languageMap.put("swe-?.*", "se");
		languageMap.put("tha-?.*", "th");
		languageMap.put("tuk-?.*", "tr");
		languageMap.put("vie-?.*", "vi");
	}
	
	/**
	 * String.matches needs the whole query to match the key. Example: "zho" and "chn" form
	 * "zho-chn" and give "zh"; "zho-twn" fails the first key, matches "zho-?.*" and gives "zh-tw";
	 * a code with no matching key falls back to "en".
	 */
	private String getLanguageCode(String selectedLocale, String selectedCountry) {
		String query = selectedLocale + "-" + selectedCountry;
		for (Iterator<String> localeCodeIterator = languageMap.keySet()
				.iterator(); localeCodeIterator.hasNext();) {
			String pattern = localeCodeIterator.next();
			if (query.matches(pattern))
				return languageMap.get(pattern);
		}
		return "en";
	}

	//切换tab的逻辑
	public void switchTab(int index) {
		// Shows the container for index 0 to 4 and hides the other four. On a tab's first visit
		// its fragment is created, added under its tag and committed; on later visits
		// toggleVideoDetail acts on the existing fragment instead. Any other index changes
		// nothing.
		FragmentManager fgtMgr = getSupportFragmentManager();
		FragmentTransaction ft = fgtMgr.beginTransaction();
		logger.debug("MainActivity fgtMgr:" + fgtMgr);
		switch (index) {
			case 0:
				cordovaRoot.setVisibility(View.VISIBLE);
				searchLayout.setVisibility(View.GONE);
				historyLayout.setVisibility(View.GONE);
				accountLayout.setVisibility(View.GONE);
				settingsLayout.setVisibility(View.GONE);
				if (youtubeFragment != null) {
					toggleVideoDetail(index);
				}else {					
					youtubeFragment = new YoutubeHolderFragment();
					ft.add(R.id.cordova_root, youtubeFragment, "youtube");
					ft.commit();
				}
				break;
			case 1:
				cordovaRoot.setVisibility(View.GONE);
				searchLayout.setVisibility(View.VISIBLE);
				historyLayout.setVisibility(View.GONE);
				accountLayout.setVisibility(View.GONE);
				settingsLayout.setVisibility(View.GONE);
				if (searchFragment != null) {
					toggleVideoDetail(index);
				}else {					
					searchFragment = new SearchHolderFragment();
					ft.add(R.id.search, searchFragment, "search");
					ft.commit();
				}
				break;
			case 2:
				cordovaRoot.setVisibility(View.GONE);
				searchLayout.setVisibility(View.GONE);
				historyLayout.setVisibility(View.VISIBLE);
				accountLayout.setVisibility(View.GONE);
				settingsLayout.setVisibility(View.GONE);
				if (historyFragment != null) {	
					toggleVideoDetail(index);
				}else {				
					historyFragment = new HistoryFragment2();
					ft.add(R.id.history, historyFragment, "history_fragment");
					ft.commit();
				}
				break;
			case 3:
				cordovaRoot.setVisibility(View.GONE);
				searchLayout.setVisibility(View.GONE);
				historyLayout.setVisibility(View.GONE);
				accountLayout.setVisibility(View.VISIBLE);
				settingsLayout.setVisibility(View.GONE);
				if (accountFragment != null) {
					toggleVideoDetail(index);
				}else {
					accountFragment = new AccountHolderFragment();
					ft.add(R.id.account, accountFragment, "account_fragment");
					ft.commit();
				}
				break;

			case 4:
				cordovaRoot.setVisibility(View.GONE);
				searchLayout.setVisibility(View.GONE);
				historyLayout.setVisibility(View.GONE);
				accountLayout.setVisibility(View.GONE);
				settingsLayout.setVisibility(View.VISIBLE);

				if (settingsFragment != null) {
					toggleVideoDetail(index);
					
				}else {
					settingsFragment = new SettingsFragment();
					ft.add(R.id.settings, settingsFragment, "settings_fragment");
					ft.commit();
				}
				break;
			
		}
	}

	/**
	 * Works on the child tagged "FragTag_VideoDetail" inside the tab's fragment and leaves the
	 * tab's flag equal to that child's hidden state after the commit. When the flag already
	 * matches the child, visibility flips: a shown child is hidden and the flag becomes true. When
	 * they differ, the child's current state is applied again and only the flag is synced. Nothing
	 * happens while the tab fragment or the child is absent.
	 */
	protected void toggleVideoDetail(int index) {
		
		switch (index) {
		case 0:
			if(youtubeFragment != null){
				FragmentManager fragmentManager = youtubeFragment.getChildFragmentManager();
				if(fragmentManager != null){
					Fragment videoDetailFrag = fragmentManager.findFragmentByTag("FragTag_VideoDetail");
					if(videoDetailFrag != null){
						FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
						final boolean isHidden = videoDetailFrag.isHidden();
						if(youtubeDetailHidden != isHidden){
							if(!isHidden){
								youtubeDetailHidden = false;
								fragmentTransaction.show(videoDetailFrag);
							}else{
								youtubeDetailHidden = true;
								fragmentTransaction.hide(videoDetailFrag);
							} 
							fragmentTransaction.commit();
							
						}else{
							youtubeDetailHidden = !isHidden ? true : false;
							if(isHidden){
								fragmentTransaction.show(videoDetailFrag);
							}else{
								fragmentTransaction.hide(videoDetailFrag);
							}
							fragmentTransaction.commit();
						}
					}
					
				}
			}
			break;
			case 1:
				if(searchFragment != null){
					FragmentManager fragmentManager = searchFragment.getChildFragmentManager();
					if(fragmentManager != null){
						Fragment videoDetailFrag = fragmentManager.findFragmentByTag("FragTag_VideoDetail");
						logger.debug("search videoDetailFrag:" + videoDetailFrag);
						if(videoDetailFrag != null){
							FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
							final boolean isHidden = videoDetailFrag.isHidden();
							if(searchDetailHidden != isHidden){
								if(!isHidden){
									searchDetailHidden = false;
									fragmentTransaction.show(videoDetailFrag);
								}else{
									searchDetailHidden = true;
									fragmentTransaction.hide(videoDetailFrag);
								}
								fragmentTransaction.commit();
								
							}else{
								searchDetailHidden = !isHidden ? true : false;
								if(isHidden){
									fragmentTransaction.show(videoDetailFrag);
								}else{
									fragmentTransaction.hide(videoDetailFrag);
								}
								fragmentTransaction.commit();
							}
						}
					}
				}
				break;
			case 2:
				if(historyFragment != null){
					FragmentManager fragmentManager = historyFragment.getChildFragmentManager();
					if(fragmentManager != null){
						Fragment videoDetailFrag = fragmentManager.findFragmentByTag("FragTag_VideoDetail");
						logger.debug("search videoDetailFrag:" + videoDetailFrag);
						if(videoDetailFrag != null){
							FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
							final boolean isHidden = videoDetailFrag.isHidden();
							if(historyDetailHidden != isHidden){
								if(!isHidden){
									historyDetailHidden = false;
									fragmentTransaction.show(videoDetailFrag);
								}else{
									historyDetailHidden = true;
									fragmentTransaction.hide(videoDetailFrag);
								}
								fragmentTransaction.commit();
								// This break leaves the switch, so after a resync the history list
								// below is not refreshed; the flip path and a missing detail child
								// both reach it.
								break;
							}else{
								historyDetailHidden = !isHidden ? true : false;
								if(isHidden){
									fragmentTransaction.show(videoDetailFrag);
								}else{
									fragmentTransaction.hide(videoDetailFrag);
								}
								fragmentTransaction.commit();
							}
						}
						// Refreshes the history child tagged "fragment_history"; its class depends
						// on device type: HistoryFragment on "phone", the watchlater
						// HistoryFragment otherwise.
						Fragment historyFrag = fragmentManager.findFragmentByTag("fragment_history");
						logger.debug("search FragmentHistory:" + historyFrag);
						if (historyFrag != null) {
							if ("phone".equalsIgnoreCase(com.cyledex.itube.util.DeviceUtils.getDeviceType(this))) {
								((HistoryFragment) historyFrag).refreshHistory();
							} else {
								((com.cyledex.itube.fragment.watchlater.HistoryFragment)historyFrag).refreshIfIdle();
							}
						}
					}
				}
				break;
		case 3:
			if(accountFragment != null){
				FragmentManager fragmentManager = accountFragment.getChildFragmentManager();
				if(fragmentManager != null){
					Fragment videoDetailFrag = fragmentManager.findFragmentByTag("FragTag_VideoDetail");
					logger.debug("more videoDetailFrag:" + videoDetailFrag);
					if(videoDetailFrag != null){
						FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
						final boolean isHidden = videoDetailFrag.isHidden();
						if(accountDetailHidden != isHidden){
							if(!isHidden){
								accountDetailHidden = false;
								fragmentTransaction.show(videoDetailFrag);
							}else{
								accountDetailHidden = true;
								fragmentTransaction.hide(videoDetailFrag);
							}
							fragmentTransaction.commit();
							
						}else{
							accountDetailHidden = !isHidden ? true : false;
							if(isHidden){
								fragmentTransaction.show(videoDetailFrag);
							}else{
								fragmentTransaction.hide(videoDetailFrag);
							}
							fragmentTransaction.commit();
						}
						
					}
				}
			}
			break;
		case 4:
			if (settingsFragment != null) {
				FragmentManager fragmentManager = settingsFragment.getChildFragmentManager();
				if(fragmentManager != null){
					Fragment videoDetailFrag = fragmentManager.findFragmentByTag("FragTag_VideoDetail");
					logger.debug("more videoDetailFrag:" + videoDetailFrag);
					if(videoDetailFrag != null){
						FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
						final boolean isHidden = videoDetailFrag.isHidden();
						if(settingsDetailHidden != isHidden){
							if(!isHidden){
								settingsDetailHidden = false;
								fragmentTransaction.show(videoDetailFrag);
							}else{
								settingsDetailHidden = true;
								fragmentTransaction.hide(videoDetailFrag);
							}
							fragmentTransaction.commit();
							
						}else{
							settingsDetailHidden = !isHidden ? true : false;
							if(isHidden){
								fragmentTransaction.show(videoDetailFrag);
							}else{
								fragmentTransaction.hide(videoDetailFrag);
							}
							fragmentTransaction.commit();
						}
						
					}
				}
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// adView is assigned before the early return in onCreate, so destroyAd can run even when
		// onCreate stopped early.
		adView.destroyAd();
		try {
			unregisterReceiver(playerEventReceiver);
		} catch (IllegalArgumentException e) {
			// not registered when onCreate finished early
		}
	}

	/**
	 * Takes a View so it can serve as a click handler; starts an analytics session, then asks the
	 * interstitial service to show its ad.
	 */
	public void showInterstitial(View view) {
		analyticsService.startSession("UA-XXXXXXXX-X", "full_screen_ads_event",
				this);
		interstitialService.showAd();
	}

	/**
	 * REQUEST_EXIT with RESULT_CANCELED finishes this activity; request code 1000 with RESULT_OK
	 * sends a broadcast to refresh comments. Other codes and results are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		FragmentManager fm = getSupportFragmentManager();
		fm.findFragmentByTag("details");
		switch (requestCode) {
		case REQUEST_EXIT:
			if (resultCode == RESULT_CANCELED) {
				finish();
			}
			break;
		case 1000:
			if (resultCode == RESULT_OK) {
				Intent intent = new Intent("com.netpower.refreshcomments");
				this.sendBroadcast(intent);
			}
			break;
		}
	}

	/**
	 * Created once and reused; its content view is replaced each time showExitPopup runs.
	 */
	PopupWindow exitPopup;

	/**
	 * Until the "KEY_IS_COMMENTED" key exists, shows the exit layout with its rate button; after
	 * that it reuses the delete-confirm layout, relabels its confirm button as exit and puts its
	 * cancel button where the rate button was. Both buttons go to onClick, and a tap on the
	 * popup's own background goes to DismissDialogListener.
	 */
	private void showExitPopup() {
		View exitmenuView;
		Button btn;
		Button btngotorate;

		if (!((PreferenceStore) WallManager.getInstance().getService("PREFERENCE_SERVICE")).contains("KEY_IS_COMMENTED")) {
			exitmenuView = View.inflate(MainActivity.this, R.layout.pop_youtube_exit, null);
			btn = (Button) exitmenuView.findViewById(R.id.btn_sureexit);
			btngotorate = (Button) exitmenuView.findViewById(R.id.btn_gotorate);
		} else {
			
			exitmenuView = View.inflate(MainActivity.this, R.layout.pop_deleteplaylist, null);
			btn = (Button) exitmenuView.findViewById(R.id.suretodelete);
			btngotorate = (Button) exitmenuView.findViewById(R.id.cancledelete);
			btn.setText(this.getResources().getString(R.string.sure_exit_app));
		}
		
		btngotorate.setOnClickListener(this);
		btn.setOnClickListener(this);
		exitmenuView.setOnClickListener(new DismissDialogListener(this));
		if (exitPopup == null) {
			exitPopup = new PopupWindow(MainActivity.this);
			exitPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			exitPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			// The popup fills the screen, is focusable and takes outside touches; the background
			// drawable lets PopupWindow handle those outside touches on older platform versions.
			exitPopup.setBackgroundDrawable(new BitmapDrawable());
			exitPopup.setAnimationStyle(R.style.popwindow_bottom_menu);
			exitPopup.setFocusable(true);
			exitPopup.setOutsideTouchable(true);
		}
		exitPopup.setContentView(exitmenuView);
		// bottomBar serves only as the anchor for the window; with MATCH_PARENT size the popup
		// covers the screen from the bottom edge.
		exitPopup.showAtLocation(bottomBar, Gravity.BOTTOM, 0, 0);
		exitPopup.update();

	}

	/**
	 * Routes the exit popup's buttons: rate opens the rating flow and dismisses, cancel only
	 * dismisses, and either confirm button dismisses and finishes the activity. The five-star and
	 * notification IDs do nothing here.
	 */
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.btn_gotorate){
			RateAppUtil.rateApp(MainActivity.this);
			exitPopup.dismiss();
		}else if(v.getId() == R.id.cancledelete){
			exitPopup.dismiss();
		}else if(v.getId() == R.id.suretodelete || v.getId() == R.id.btn_sureexit){
			exitPopup.dismiss();
			finish();
		}else if(v.getId() == R.id.img_fivestar){
			
		}else if(v.getId() == R.id.txt_notification_content){
			return;
		}
	}


	/**
	 * The player sees each key first through dispatchPlayerKey; only keys it does not consume
	 * reach the back handling, and keys other than back go on to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = dispatchPlayerKey(keyCode, event);
		if (result) return true;

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			FragmentManager searchFgtMgr = null;
			FragmentManager historyChildFgtMgr = null;
			if(dialog != null){
				dialog.dismiss();
			}
			// The activity-level back stack is popped first and consumes the press; the tabs'
			// child back stacks are consulted only once it is empty.
			FragmentManager yotubefgtMgr = getSupportFragmentManager();
			if (yotubefgtMgr.getBackStackEntryCount() != 0) {
				yotubefgtMgr.popBackStack();
				return true;
			}
			// A child manager is taken for each tab whose fragment exists; a tab never visited
			// leaves its manager null.
			FragmentManager fgtMgr = youtubeFragment != null ? youtubeFragment.getChildFragmentManager() : null;

			if (searchFragment != null) {
				searchFgtMgr = searchFragment.getChildFragmentManager();
				Log.i("fragment_count", "searchFrg:" + searchFgtMgr.getBackStackEntryCount());
			}
			FragmentManager moreFgtMgr = null;
			if (accountFragment != null) {
				moreFgtMgr = accountFragment.getChildFragmentManager();
				Log.i("fragment_count", "moreFrg:" + moreFgtMgr.getBackStackEntryCount());
			}
			if(historyFragment!= null){
				historyChildFgtMgr = historyFragment.getChildFragmentManager();
			}
			
			Log.i("fragment_count", "youtubeFrg:" + (fgtMgr != null ? fgtMgr.getBackStackEntryCount() : 0));
			if(dialog != null){
				dialog.dismiss();
			}
			// On the history tab, Back first leaves edit mode in the first child fragment. The
			// cast depends on the device type: HistoryFragment on "phone", the watchlater HistoryFragment
			// otherwise. This runs before the back-stack check below, so edit mode is cleared even
			// when the exit popup follows.
			if (currentFragIndex.equals("2") && "phone".equalsIgnoreCase(com.cyledex.itube.util.DeviceUtils.getDeviceType(this))) {
				((HistoryFragment) this.getSupportFragmentManager().findFragmentById(R.id.history).getChildFragmentManager().getFragments().get(0)).adapter.setMultiSelectMode(false);
	        	((HistoryFragment) this.getSupportFragmentManager().findFragmentById(R.id.history).getChildFragmentManager().getFragments().get(0)).adapter.notifyDataSetChanged();
	        	((HistoryFragment) this.getSupportFragmentManager().findFragmentById(R.id.history).getChildFragmentManager().getFragments().get(0)).editText.setText(R.string.edit);
	        	((HistoryFragment) this.getSupportFragmentManager().findFragmentById(R.id.history).getChildFragmentManager().getFragments().get(0)).editing = false;
			} else if (currentFragIndex.equals("2") &&  !"phone".equalsIgnoreCase(com.cyledex.itube.util.DeviceUtils.getDeviceType(this))) {
				( (com.cyledex.itube.fragment.watchlater.HistoryFragment) this.getSupportFragmentManager().findFragmentById(R.id.history).getChildFragmentManager().getFragments().get(0)).adapter.setMultiSelectMode(false);
	        	( (com.cyledex.itube.fragment.watchlater.HistoryFragment) this.getSupportFragmentManager().findFragmentById(R.id.history).getChildFragmentManager().getFragments().get(0)).adapter.notifyDataSetChanged();
	        	( (com.cyledex.itube.fragment.watchlater.HistoryFragment) this.getSupportFragmentManager().findFragmentById(R.id.history).getChildFragmentManager().getFragments().get(0)).editButton.setText(R.string.edit);
	        	( (com.cyledex.itube.fragment.watchlater.HistoryFragment) this.getSupportFragmentManager().findFragmentById(R.id.history).getChildFragmentManager().getFragments().get(0)).editing = false;
			} 
			// && binds tighter than ||, so each tab index is paired with its own empty-stack test:
			// an empty child back stack on the current tab, or tab 4 in any case, opens the exit
			// popup instead of popping. Example: on tab 1 with two search entries the press pops
			// one; with none the popup shows.
			if (currentFragIndex.equals("0")
					&& fgtMgr.getBackStackEntryCount() == 0 || 
					currentFragIndex.equals("1")
					&& searchFgtMgr.getBackStackEntryCount() == 0 ||
					currentFragIndex.equals("2")
					&& historyChildFgtMgr.getBackStackEntryCount() == 0 ||
					currentFragIndex.equals("3")
					&& moreFgtMgr.getBackStackEntryCount() == 0 || 
					currentFragIndex.equals("4")) {
				showExitPopup();
				return true;
			} else if (currentFragIndex.equals("0")) {
				beforePopBackStack(fgtMgr);
				fgtMgr.popBackStack();
				return true;
			} else if (currentFragIndex.equals("1")) {
				beforePopBackStack(searchFgtMgr);
				searchFgtMgr.popBackStack();
				return true;
			} else if (currentFragIndex.equals("3")) {
				beforePopBackStack(moreFgtMgr);
				// On tab 3, while two entries remain before the pop, each AppState flag pair sends
				// its refresh broadcast and then clears its boolean, so later pops do not send it
				// again.
				if ((moreFgtMgr.getBackStackEntryCount() == 2)
						&& AppState.SearchFilters.selectedPosition == 1
						&& AppState.SearchFilters.safeSearchEnabled) {
					Intent intent = new Intent("com.netpower.refreshmyplaylist");
					this.sendBroadcast(intent);
					AppState.SearchFilters.safeSearchEnabled = false;
				}
				if ((moreFgtMgr.getBackStackEntryCount() == 2)
						&& AppState.SearchFilters.lastLoadedPage == 1
						&& AppState.SearchFilters.autoPlayEnabled) {
					Intent intent = new Intent("com.netpower.refreshsubscriptions");
					this.sendBroadcast(intent);
					AppState.SearchFilters.autoPlayEnabled = false;
				}	
				moreFgtMgr.popBackStack();
				return true;
			} else if (currentFragIndex.equals("2")) {
				beforePopBackStack(historyChildFgtMgr);
				historyChildFgtMgr.popBackStack();
				return true;
			} 
		}
		return super.onKeyDown(keyCode, event);
	}

	private void beforePopBackStack(FragmentManager fm){
	}
	private static Logger getLogger() {
		return Logger.getLogger("MainActivity");
	}

	/**
	 * Lets activityHelper show its comment dialog, resumes the banner and registers
	 * playerEventReceiver for the player-event action; onDestroy is where it is unregistered.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		activityHelper.showCommentDialog();
		adView.resumeAd();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.npyoutubeplayer.playerevent");
		registerReceiver(playerEventReceiver, filter);
	}

	/**
	 * Lets activityHelper check the home screen and pauses the banner; the receiver stays
	 * registered.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		activityHelper.checkHomeScreen();
		adView.pauseAd();
	}


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

	/**
	 * The config value is a comma-separated list: entry 0 is the API key and entry 1 the client
	 * id, each trimmed. When "config_apikey" is not stored yet, both keys and the client id are
	 * written, which needs at least two entries. On a later launch where the stored config key
	 * differs from entry 0, only "config_apikey" is updated and ApiKeyManager.loadApiKeys is
	 * called; "youtube_apikey" is not rewritten here.
	 */
	private void initApiKeys() {
		String ApiKeys = configService.getConfig().getApiKeys();
		PreferenceStore mPreferenceStore = (PreferenceStore) WallManager.getInstance()
				.getService("PREFERENCE_SERVICE");
		if(mPreferenceStore.getString("config_apikey") == null){
			mPreferenceStore.putString("config_apikey", ApiKeys.split(",")[0].trim());
			mPreferenceStore.putString("youtube_apikey",ApiKeys.split(",")[0].trim());
			mPreferenceStore.putString("youtube_clientid", ApiKeys.split(",")[1].trim());
		}
		// On a first run the block above makes this comparison equal; it matters on later launches
		// once the config's first key changes.
		if (!mPreferenceStore.getString("config_apikey")
				.equals(ApiKeys.split(",")[0].trim())) {

			mPreferenceStore.putString("config_apikey",ApiKeys.split(",")[0].trim());
			ApiKeyManager.loadApiKeys();
		}
		Log.i("APIKEYandCLientID",
				mPreferenceStore.getString("youtube_apikey")+","+
						mPreferenceStore.getString("youtube_clientid")+","
				);
	}

	/**
	 * topRoot is looked up first because getRootLayout and both player factories return or build
	 * on it. The action bar is hidden when present, and the stored API key goes to initialize
	 * together with the saved state.
	 */
	private void initPlayerArea(Bundle savedInstanceState) {
		topRoot = (FrameLayout) findViewById(R.id.top_root);
		if (getActionBar() != null) {
			getActionBar().hide();
		}
		PreferenceStore mPreferenceStore = (PreferenceStore) WallManager.getInstance()
				.getService("PREFERENCE_SERVICE");
		String apiKey = mPreferenceStore.getString("youtube_apikey");
		initialize(apiKey, savedInstanceState);
	}

	@Override
	protected FrameLayout getRootLayout() {
		return topRoot;
	}

	/**
	 * Picks the pad layout for "large_pad" and "pad" devices and the phone layout otherwise, and
	 * also keeps it as videoListener, so both player classes must implement VideoListener or the
	 * cast throws.
	 */
	@Override
	protected VideoDetailView createVideoDetailPlayer(Context context, FrameLayout parent) {
		VideoDetailView playerView;
		String deviceType = com.cyledex.itube.util.DeviceUtils.getDeviceType(this);
		if ("large_pad".equalsIgnoreCase(deviceType) || "pad".equalsIgnoreCase(deviceType)) {
			playerView = new PadLayoutPlayer(this, topRoot);
		} else {
			playerView = new PhoneLayoutPlayer(this, topRoot);
		}
		videoListener = (VideoListener)playerView;
		return playerView;
	}

	/**
	 * The same PlayerControls instance that is returned is also kept in playerView.
	 */
	@Override
	protected MiniPlayerView createMiniTvPlayer(Context context, FrameLayout parent) {
		playerView = new PlayerControls(this, topRoot);
		return playerView;
	}
}
