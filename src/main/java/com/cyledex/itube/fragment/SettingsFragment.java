/*
 * Builds the settings screen: it inflates the layout, wires rows either to this fragment's own
 * id-based onClick or to dedicated listeners, and sets the toggles from the PreferenceStore taken
 * from WallManager. The ad-related rows follow the interstitial ad service: onResume sets them
 * from isAdLoaded, and the registered SettingsAdListener updates them until onDestroy removes it.
 * The update check passes through CheckUpdatesClickListener, UpdateCheckRunnable and
 * UpdateResultRunnable, then ends in openLocalizedPage. That method probes candidate URLs on a
 * background task and opens the first one that answers HTTP 200, or else the last candidate.
 */
package com.cyledex.itube.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvatix.poptube.R;
import com.cyledex.core.WallManager;
import com.cyledex.http.HttpClientFactory;
import com.cyledex.http.ProxyHttpClient;
import com.cyledex.service.PreferenceStore;
import com.cyledex.itube.service.InterstitialAdService;
import com.cyledex.itube.service.InterstitialAdService.InterstitialAdListener;
import com.cyledex.itube.util.PopupHelper;
import com.cyledex.itube.util.RateAppUtil;
import com.zenvatix.component.ChangeThemeActivity;
import com.zenvatix.widget.BackplayDialogFragment;
import com.zenvatix.widget.BackplayDialogFragment.OnBackplaySelectedListener;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;

@SuppressLint("NewApi")
public class SettingsFragment extends BaseFragment implements OnClickListener,
		OnBackplaySelectedListener {

	private Button autoPlayButton;
	private Button memoryPlayButton;
	private TextView checkUpdatesView;
	private TextView sharedTextView;
	private TextView titleView;
	private TextView faqView;
	/**
	 * These three views are package-visible so that SettingsAdListener can toggle them.
	 */
	ImageView showAdView;
	View surpriseView;
	View surpriseLineView;

	/**
	 * Package-visible so the toggle listeners can write to it; it is assigned in initViews and
	 * stays null until onCreateView runs.
	 */
	PreferenceStore preferenceStore;

	private OnClickListener autoPlayListener = new AutoPlayClickListener(this);
	private OnClickListener memoryPlayListener = new MemoryPlayClickListener(
			this);

	private InterstitialAdService adService;

	/**
	 * The same instance is added in onCreateView and removed in onDestroy, so the removal matches
	 * the registration.
	 */
	private InterstitialAdListener adListener = new SettingsAdListener(this);

	private ImageView leftButton;
	private ImageView postcardView;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Without a container there is no view to show, so the method returns before any views or
		// the ad service are set up.
		if (container == null) {
			return null;
		}

		// attachToRoot is false because the fragment manager attaches the returned view itself.
		rootView = ((LayoutInflater) getActivity().getSystemService(
				getActivity().LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.frag_setting, container, false);

		// initViews must run after rootView is assigned, because every lookup it makes goes
		// through rootView.
		initViews();

		// The service is looked up by a string key, and the cast assumes the registered object is
		// an InterstitialAdService.
		adService = (InterstitialAdService) WallManager.getInstance()
				.getService("ITUBE_INTERSTITIALAD_SERVICE");
		adService.addListener(adListener);

		// Assigned after initViews, but before onResume and the ad listener use it.
		showAdView = (ImageView) rootView.findViewById(R.id.showad_iv_right);

		return rootView;
	}

	private void initViews() {
		// Fetched first because showBackplay and the toggle reads below depend on it.
		preferenceStore = (PreferenceStore) WallManager.getInstance()
				.getService("PREFERENCE_SERVICE");
		titleView = (TextView) rootView.findViewById(R.id.title_tv);
		titleView.setText(R.string.bottom_item_settings);

		leftButton = (ImageView) rootView.findViewById(R.id.left_btn);
		leftButton.setOnClickListener(this);
		// The back button is hidden but still wired; its onClick branch pops the back stack.
		leftButton.setVisibility(View.GONE);

		rootView.findViewById(R.id.view_sharetofitem).setOnClickListener(this);

		surpriseView = rootView.findViewById(R.id.view_surprise);
		surpriseLineView = rootView.findViewById(R.id.view_surprise_line);
		surpriseView.setOnClickListener(this);

		rootView.findViewById(R.id.view_questions_or_tips).setOnClickListener(this);
		rootView.findViewById(R.id.view_goto_comment).setOnClickListener(this);

		autoPlayButton = (Button) rootView.findViewById(R.id.sw_auto_playnext);
		memoryPlayButton = (Button) rootView.findViewById(R.id.sw_memoryplay);

		// Must be assigned before showBackplay, which writes the text into it.
		backPlayView = (TextView) rootView.findViewById(R.id.tv_backplay);
		backPlayView.setOnClickListener(this);
		showBackplay();
		rootView.findViewById(R.id.view_change_theme).setOnClickListener(this);

		// When the key has never been stored, memory play counts as on.
		if (preferenceStore.getBooleanOrDefault("key_memory_play", true)) {
			memoryPlayButton.setSelected(true);
		} else {
			memoryPlayButton.setSelected(false);
		}
		// Play-next-automatically defaults to on, as the player advanced before it was stored.
		autoPlayButton.setSelected(preferenceStore.getBooleanOrDefault("key_auto_play", true));

		autoPlayButton.setOnClickListener(autoPlayListener);
		memoryPlayButton.setOnClickListener(memoryPlayListener);

		checkUpdatesView = (TextView) rootView
				.findViewById(R.id.view_check_updates);
		checkUpdatesView.setOnClickListener(new CheckUpdatesClickListener(this));

		postcardView = (ImageView) rootView.findViewById(R.id.sendpostcard);
		postcardView.setOnClickListener(this);

		faqView = (TextView) rootView.findViewById(R.id.view_faq);
		faqView.setOnClickListener(new FaqClickListener(this));

		// the postcard entry is only shown until this date
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// The current time is compared with the parsed cutoff: after it, the postcard image
		// becomes INVISIBLE and keeps its space; otherwise it is shown. If parsing fails, the
		// layout's own visibility is left as it is.
		Date newDate;
		try {
			newDate = format.parse("2015-01-31 00:00:00");
			if (System.currentTimeMillis() > newDate.getTime()) {
				postcardView.setVisibility(View.INVISIBLE);
			} else {
				postcardView.setVisibility(View.VISIBLE);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}

	}

	private TextView backPlayView;

	/**
	 * Called by BackplayDialogFragment after a choice is made; the id is ignored, and the row
	 * re-reads the stored value.
	 */
	@Override
	public void onBackplaySelected(int id) {
		showBackplay();
	}

	/** Shows the stored background-play choice (BackplayDialogFragment stores it) in its row. */
	private void showBackplay() {
		// The stored int indexes backplay_choices, so it must lie within that array's bounds; the
		// default 0 picks the first entry.
		backPlayView.setText(getString(R.string.backplay, getResources().getStringArray(
				R.array.backplay_choices)[preferenceStore.getIntOrDefault("key_backplay", 0)]));
	}

	/**
	 * Package-visible for UpdateResultRunnable; it needs an attached activity, which is why that
	 * class checks getActivity first.
	 */
	void showToast(String noInfoTips) {
		Toast toast = Toast.makeText(getActivity(), noInfoTips,
				Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Resyncs the ad rows on each resume, which also covers an ad that loaded before the
		// listener was added in onCreateView.
		if (adService.isAdLoaded()) {
			showAdView.setVisibility(View.VISIBLE);
			surpriseView.setVisibility(View.VISIBLE);
			surpriseLineView.setVisibility(View.VISIBLE);
		} else {
			showAdView.setVisibility(View.GONE);
			surpriseView.setVisibility(View.GONE);
			surpriseLineView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering lets the service drop its reference to this fragment's listener and views.
		adService.removeListener(adListener);
	}

	@Override
	public void onClick(View v) {

		// Only views wired with setOnClickListener(this) arrive here; the toggles, update check
		// and FAQ rows have their own listeners.
		int vid = v.getId();
		if (vid == R.id.view_questions_or_tips) {
			sendFeedbackEmail();
		} else if (vid == R.id.view_surprise) {
			adService.showAd();
		} else if (vid == R.id.view_sharetofitem) {
			// The two share-menu calls differ only in the final flag: false for the share row and
			// true for the postcard image.
			PopupHelper.showShareMenu(getActivity(), rootView, null, null,
					false);
		} else if (vid == R.id.view_goto_comment) {
			openComments();
		} else if (vid == R.id.left_btn) {
			getFragmentManager().popBackStack();
		} else if (v.getId() == R.id.sendpostcard) {
			PopupHelper.showShareMenu(getActivity(), rootView, null, null,
					true);
		} else if (vid == R.id.tv_backplay) {
			// Passing this as the listener makes the dialog's choice call back onBackplaySelected.
			new BackplayDialogFragment().show(getActivity(), this);
		} else if (vid == R.id.view_change_theme) {
			startActivity(new Intent(getActivity(), ChangeThemeActivity.class));
		}
	}

	private void openPlayStore() {
		final String packageName = "com.example.playerclient_pro";
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://details?id=" + packageName));

		final PackageManager pm = getActivity().getPackageManager();
		// Prefers the Play Store app when it can resolve the market URI; otherwise it falls back
		// to the web details URL.
		final List<ResolveInfo> matches = pm.queryIntentActivities(intent, 0);
		for (final ResolveInfo info : matches) {
			if (info.activityInfo.packageName.equals("com.android.vending")) {
				intent.setPackage("com.android.vending");
				getActivity().startActivity(intent);
				return;
			}
		}
		final Intent resort = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
		getActivity().startActivity(resort);
	}

	private void sendFeedbackEmail() {
		Uri uri = Uri.parse("mailto:"
				+ "support.team" + "@mail.example");
		// ACTION_SENDTO with a mailto URI restricts the handlers to mail apps; the body starts
		// with the device info and then the prompt text.
		Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
		intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.adviceandproblem));
		intent.putExtra(Intent.EXTRA_TEXT,
				buildDeviceInfo() + getString(R.string.prease_describe_adviceandproblem));

		startActivity(intent);
	}

	/**
	 * Builds newline-terminated KEY=value lines; for example
	 * "ANDROID_VERSION=4.4\nAPP_VERSION_NAME=1.2\nAPP_NAME=...\nBRAND=...\nPHONE_MODEL=...\n".
	 */
	private String buildDeviceInfo() {
		StringBuilder sb = new StringBuilder();
		sb.append("ANDROID_VERSION=");
		sb.append(Build.VERSION.RELEASE);
		sb.append("\n");
		sb.append("APP_VERSION_NAME=");

		Context context = getActivity();
		try {
			PackageManager pm = context.getPackageManager();
			String packageName = context.getPackageName();
			PackageInfo pi = pm.getPackageInfo(packageName, 128);
			sb.append(pi.versionName);
			sb.append("\nAPP_NAME=");
			sb.append(getActivity().getString(pi.applicationInfo.labelRes));
		} catch (PackageManager.NameNotFoundException e) {
		}

		sb.append("\n");
		sb.append("BRAND=");
		sb.append(Build.BRAND);

		sb.append("\n");
		sb.append("PHONE_MODEL=");
		sb.append(Build.MODEL);

		sb.append("\n");
		return sb.toString();
	}

	private void openComments() {
		RateAppUtil.rateApp(getActivity());
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Called by UpdateConfirmListener with the update's URL. urlPath must contain a separator; for
	 * example "x/a/update.html" splits into rootPath "x/a" and fileName "/update.html", and with
	 * an en-US phone the probes are x/a/phone/en-us/update.html, then x/a/phone/en/update.html,
	 * then x/a/phone/update.html.
	 */
	final void openLocalizedPage(Context context, String urlPath) {
		String category = "phone";

		DisplayMetrics metric = new DisplayMetrics();
		WindowManager wm = (WindowManager) context.getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(metric);
		// Screens of at least LARGE layout size use the "pad" category instead of "phone".
		boolean isTablet = context.getResources().getConfiguration()
				.isLayoutSizeAtLeast(Configuration.SCREENLAYOUT_SIZE_LARGE);
		if (isTablet) {
			category = "pad";
		}

		Locale locale = context.getResources().getConfiguration().locale;
		String language = locale.getLanguage().toLowerCase();
		String country = locale.getCountry().toLowerCase();

		int index = urlPath.lastIndexOf(File.separator);
		String rootPath = urlPath.substring(0, index);
		String fileName = urlPath.substring(index, urlPath.length());

		// candidates from most to least specific:
		// <root>/phone/en-us<file>, <root>/phone/en<file>, <root>/phone<file>
		String categoryLan = File.separator + category;
		String pageCate = rootPath + categoryLan + fileName;
		String categoryLanTemp = categoryLan + File.separator + language;
		String pageCateLan = rootPath + categoryLanTemp + fileName;

		String categoryCountry = categoryLanTemp + "-" + country;
		String pageCountry = rootPath + categoryCountry + fileName;

		// The argument order is the probe order, most specific first, so the least specific page
		// is the one taken unchecked.
		new PathProbeTask().execute(pageCountry, pageCateLan, pageCate);
	}

	/**
	 * Being static, the task holds no reference to the fragment; it opens the result through the
	 * application context.
	 */
	private static class PathProbeTask extends
			AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... urlPaths) {

			return probePaths(urlPaths);
		}

		// returns the first path answering HTTP 200; the last one is taken unchecked
		protected String probePaths(String... paths) {
			ProxyHttpClient httpClient = HttpClientFactory.createClient(WallManager
					.getInstance().getApplication());
			int count = paths.length;
			for (int i = 0; i < count; i++) {
				String path = paths[i];
				if (i == count - 1) {
					return path;
				}
				HttpGet get = new HttpGet(path);
				try {
					HttpResponse response = httpClient.execute(get);
					StatusLine status = response.getStatusLine();
					int code = status.getStatusCode();
					// A non-200 code or an exception moves the probe on to the next candidate.
					if (code == HttpURLConnection.HTTP_OK) {
						return path;
					}

				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			httpClient.closeDelegate();
			// Reached only when no paths are passed at all.
			return null;
		}

		/**
		 * Runs on the main thread with the chosen path.
		 */
		protected void onPostExecute(String result) {
			handleResult(result);
			super.onPostExecute(result);
		}

		protected void handleResult(String url) {
			openUrl(url);
		}

		private void openUrl(String url) {
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			Uri content_url = Uri.parse(url);
			intent.setData(content_url);
			// NEW_TASK is needed because the activity is started from the application context, not
			// from an activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Context context = WallManager.getInstance().getApplication();
			context.startActivity(intent);
		}
	}

}
