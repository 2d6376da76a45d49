package com.zenvatix.component;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;
import android.webkit.WebView;
import android.support.v4.app.Fragment;

import com.cyledex.core.WallManager;
import com.cyledex.itube.app.TestServices;
import com.cyledex.itube.fragment.RateDialogFragment;
import com.cyledex.itube.service.AuthService;
import com.cyledex.itube.service.ITubeConfigService;
import com.cyledex.itube.util.ShareUtils;
import com.cyledex.service.PreferenceStore;
import com.zenvatix.poptube.R;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.ConfigStub;
import stubs.YouTubeStub;

/**
 * The activities from the launcher on: start, disclaimer, sign-in and out, share, update check, ads, comment prompt,
 * exit popup, change theme, posting a comment and the FAQ page.
 */
@RunWith(RobolectricTestRunner.class)
public class ComponentTest extends TestServices {
	private final Context app = RuntimeEnvironment.getApplication();

	@After
	public void reset() {
		YouTubeStub.channelLinked = true;
		ConfigStub.versionCode = 1;
	}

	/** The next started activity whose class or action contains name (others started meanwhile are skipped). */
	private Intent started(String name) throws Exception {
		Intent[] found = new Intent[1];
		until(() -> {
			for (Intent i; found[0] == null && (i = shadowOf((android.app.Application) app).getNextStartedActivity()) != null; )
				if (String.valueOf(i.getComponent()).contains(name) || String.valueOf(i.getAction()).contains(name)) found[0] = i;
			return found[0] != null;
		});
		return found[0];
	}

	private static PreferenceStore prefs() {
		return (PreferenceStore) WallManager.getInstance().getService("PREFERENCE_SERVICE");
	}

	private static AuthService auth() {
		return (AuthService) WallManager.getInstance().getService("ITUBE_OAUTH_SERVICE");
	}

	private static MainActivity main() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		return main;
	}

	@Test
	public void splashLogsOutCountsAndOpensMain() throws Exception {
		app.getSharedPreferences("token_prefs", 0).edit().putString("access_token", "old").commit();
		Robolectric.buildActivity(SplashAct.class).setup();
		assertNotNull(started("MainActivity"));
		assertFalse(auth().isLoggedIn());
		assertEquals(1, prefs().getIntOrDefault("KEY_CURRENT_VERSION", -1));
		assertEquals(5, prefs().getIntOrDefault("KEY_REMAIN_NO_COMMENT_COUNT", 6));
		Robolectric.buildActivity(SplashAct.class).setup();
		assertEquals(2, app.getSharedPreferences("time_todo_prefs", 0).getInt("launch_times", 0));
	}

	@Test
	public void disclaimerAgreeStoresDeclineClosesApp() throws Exception {
		MainActivity main = main();
		Intent intent = started("DisclaimerActivity");
		DisclaimerActivity d = Robolectric.buildActivity(DisclaimerActivity.class, intent).setup().get();
		d.findViewById(R.id.but_agree).performClick();
		assertTrue(d.isFinishing() && prefs().contains("key_is_agree_Disclaimer"));
		d = Robolectric.buildActivity(DisclaimerActivity.class, intent).setup().get();
		d.findViewById(R.id.but_disagree).performClick();
		shadowOf(main).receiveResult(intent, shadowOf(d).getResultCode(), null);
		assertTrue(main.isFinishing());
	}

	@Test
	public void signInThroughSignInPageActivationAndLogout() throws Exception {
		MainActivity main = main();
		main.removeLayoutListener().startOAuth();
		GoogleAuthActivity login = Robolectric.buildActivity(GoogleAuthActivity.class, started("GoogleAuthActivity")).setup().get();
		WebView web = (WebView) login.findViewById(R.id.web_view);
		HttpURLConnection c = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl().replace(" ", "%20")).openConnection();
		c.setInstanceFollowRedirects(false);
		shadowOf(web).getWebViewClient().onPageStarted(web, c.getHeaderField("Location"), null);
		assertTrue(login.isFinishing());
		AuthProgressActivity progress = Robolectric.buildActivity(AuthProgressActivity.class, started("AuthProgressActivity")).setup().get();
		until(progress::isFinishing);
		until(() -> app.getSharedPreferences("token_prefs", 0).getString("username", null) != null);
		assertTrue(auth().isLoggedIn());

		YouTubeStub.channelLinked = false;
		main.removeLayoutListener().onLoginSuccess(auth().getAccessToken());
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing()));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertNotNull(started("ActivationActivity"));

		main.removeLayoutListener().logout();
		assertFalse(auth().isLoggedIn());
	}

	@Test
	public void shareMenuReachesEachTarget() throws Exception {
		Context app = Robolectric.buildActivity(android.app.Activity.class).setup().get();
		String video = "http://m.youtube.com/watch?v=abcdefghijk";
		String[] targets = {"android.intent.action.SENDTO", "android.intent.action.SEND", "FacebookShareActivity",
				"android.intent.action.VIEW", "GooglePlusShareActivity"};
		for (int type = 1; type <= 5; type++) {
			ShareUtils.share(app, type, video, "Title", false);
			assertNotNull(started(targets[type - 1]));
		}
		ShareUtils.share(app, ShareUtils.SHARE_FACEBOOK, video, "http://127.0.0.1/abcdefghijk.jpg", false);
		FacebookShareActivity fb = Robolectric.buildActivity(FacebookShareActivity.class, started("Facebook")).setup().get();
		idle();
		ViewGroup feed = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("", ((TextView) feed.getChildAt(0)).getText().toString()); // the thumbnail is the picture, not the name
		assertTrue(((TextView) feed.getChildAt(2)).getText().toString().contains("video: " + video));
		feed.getChildAt(feed.getChildCount() - 2).performClick();
		idle();
		assertEquals(app.getString(R.string.share_successed), ShadowToast.getTextOfLatestToast());
		assertTrue(fb.isFinishing());
		ShareUtils.share(app, ShareUtils.SHARE_GOOGLE_PLUS, video, "Title", false);
		GooglePlusShareActivity plus = Robolectric.buildActivity(GooglePlusShareActivity.class, started("GooglePlus")).setup().get();
		assertTrue(started("android.intent.action.SEND").getStringExtra(Intent.EXTRA_TEXT).contains(video));
		assertTrue(plus.isFinishing());
	}

	@Test
	public void updateCheckOffersUpdatePage() throws Exception {
		ConfigStub.versionCode = 2;
		MainActivity main = main();
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		String page = started("android.intent.action.VIEW").getDataString();
		assertTrue(page, page.contains("/update/"));
		UpdatesActivity updates = Robolectric.buildActivity(UpdatesActivity.class, new Intent().putExtra("url", page)).setup().get();
		assertEquals(page, shadowOf((WebView) updates.findViewById(R.id.web_view)).getLastLoadedUrl());
		assertTrue(main.getSharedPreferences("time_todo_prefs", 0).getLong("last_updates", 0) > 0);
	}

	@Test
	public void adsBannerAndLaunchPromotionUnlessConfigOff() throws Exception {
		app.getSharedPreferences("time_todo_prefs", 0).edit().putInt("launch_times", 3).commit();
		MainActivity main = main();
		until(() -> main.findViewById(R.id.promotion_view).getVisibility() == View.VISIBLE);
		assertTrue(shadowOf(main.webView).getLastLoadedUrl().contains("/promotion"));
		PromotionActivity promo = Robolectric.buildActivity(PromotionActivity.class).setup().get();
		assertTrue(shadowOf((WebView) promo.findViewById(R.id.web_view)).getLastLoadedUrl().endsWith("/promotion"));
		assertTrue(((ViewGroup) ((ViewGroup) main.findViewById(R.id.view_ad)).getChildAt(0)).getChildCount() > 0);
		((ITubeConfigService) WallManager.getInstance().getService("ITUBE_CONFIG_SERVICE")).getConfig()
				.populate(Collections.<String, Object>singletonMap("adEnabled", false));
		assertEquals(View.GONE, main().findViewById(R.id.view_ad).getVisibility());
	}

	@Test
	public void commentPromptAfterEnoughLaunches() throws Exception {
		RateDialogFragment.isRated = false;
		prefs().putInt("KEY_REMAIN_NO_COMMENT_COUNT", 0);
		MainActivity main = main();
		assertNotNull(main.getSupportFragmentManager().findFragmentByTag("rate_dialog"));
	}

	@Test
	public void backShowsExitPopupWithRateButton() throws Exception {
		MainActivity main = main();
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.exitPopup.isShowing());
		main.exitPopup.getContentView().findViewById(R.id.btn_gotorate).performClick();
		assertFalse(main.exitPopup.isShowing());
		assertNotNull(started("android.intent.action.VIEW"));
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.exitPopup.getContentView().findViewById(R.id.suretodelete).performClick();
		assertTrue(main.isFinishing());
	}

	@Test
	public void changeThemeStoresAndRestarts() throws Exception {
		MainActivity main = main();
		ChangeThemeActivity theme = Robolectric.buildActivity(ChangeThemeActivity.class).setup().get();
		theme.findViewById(R.id.apply_theme).performClick();
		assertEquals(app.getString(R.string.current_christmas_theme), ShadowToast.getTextOfLatestToast());
		assertEquals(R.style.AppTheme_Christmas, prefs().getIntOrDefault("theme", R.style.AppTheme_Christmas));
		theme.findViewById(R.id.classics_theme).performClick();
		theme.findViewById(R.id.apply_theme).performClick();
		assertEquals(R.style.AppTheme_Classics, prefs().getIntOrDefault("theme", 0));
		assertTrue(main.isFinishing() && theme.isFinishing());
		assertNotNull(started("ChangeThemeActivity"));
		theme = Robolectric.buildActivity(ChangeThemeActivity.class).setup().get();
		assertEquals(R.style.AppTheme_Classics, theme.theme);
		theme.onBackPressed();
		assertNotNull(started("MainActivity"));
	}

	@Test
	public void postCommentKeepsDraftOnFailure() throws Exception {
		MainActivity main = main();
		signIn();
		AdapterView<?> home = (AdapterView<?>) main.findViewById(R.id.list_view);
		until(() -> home.getItemAtPosition(1) != null);
		home.performItemClick(null, 1, 1);
		idle();
		Fragment detail = main.getSupportFragmentManager().findFragmentByTag("FragTag_VideoDetail");
		detail.getView().findViewById(R.id.relative_info).findViewById(R.id.btn_item_two).performClick();
		AbsListView comments = (AbsListView) detail.getView().findViewById(R.id.comment_list).findViewById(R.id.list_view);
		settle(); // the tab's first load answers before the new comment's reload
		detail.getView().findViewById(R.id.add_comment).performClick();
		Intent intent = started("AddCommentActivity");
		AddCommentActivity add = Robolectric.buildActivity(AddCommentActivity.class, intent).setup().get();
		String root = System.getProperty("poptube.youtube.root");
		System.setProperty("poptube.youtube.root", "http://127.0.0.1:1/");
		try {
			((android.widget.EditText) add.findViewById(R.id.comment)).setText("Nice video");
			add.findViewById(R.id.btn_complete).performClick();
			until(() -> "Nice video".equals(add.commentPrefs.getString("comment", null)));
			assertFalse(add.isFinishing());
		} finally {
			System.setProperty("poptube.youtube.root", root);
		}
		add.findViewById(R.id.btn_complete).performClick();
		until(add::isFinishing);
		assertNull(add.commentPrefs.getString("comment", null));
		shadowOf(main).receiveResult(intent, android.app.Activity.RESULT_OK, null);
		// The tab reloads the video's one page of comments, the new one first; a scroll past it loads no page again.
		until(() -> comments.getCount() > 0 && "Nice video".equals(((com.cyledex.itube.model.TrackInfo) comments.getItemAtPosition(0)).getThumbnailUrl()));
		int shown = comments.getCount();
		((AbsListView.OnScrollListener) detail).onScroll(comments, 0, shown, shown);
		((AbsListView.OnScrollListener) detail).onScrollStateChanged(comments, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		idle();
		assertEquals(shown, comments.getCount());
	}

	@Test
	public void faqShowsTheConfiguredPage() {
		FAQActivity faq = Robolectric.buildActivity(FAQActivity.class).setup().get();
		String page = shadowOf((WebView) faq.findViewById(R.id.web_view)).getLastLoadedUrl();
		assertTrue(page, page.startsWith(System.getProperty("poptube.faq.url") + "?av="));
	}

	@Test
	public void signInErrorRedirectStartsNoExchange() throws Exception {
		GoogleAuthActivity login = Robolectric.buildActivity(GoogleAuthActivity.class).setup().get();
		WebView web = (WebView) login.findViewById(R.id.web_view);
		shadowOf(web).getWebViewClient().onPageStarted(web, "http://localhost?error=access_denied", null);
		assertTrue(login.isFinishing());
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void updateCheckedOncePerDayAndEmptyCommentRefused() throws Exception {
		ConfigStub.versionCode = 2;
		app.getSharedPreferences("time_todo_prefs", 0).edit().putLong("last_updates", System.currentTimeMillis()).commit();
		main();
		idle();
		idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		AddCommentActivity add = Robolectric.buildActivity(AddCommentActivity.class, new Intent()).setup().get();
		add.findViewById(R.id.btn_complete).performClick();
		assertEquals("Please write a comment first", ShadowToast.getTextOfLatestToast());
		assertFalse(add.busy);
	}

	@Test
	public void channelCreationDoneOnHttpsClosesActivation() {
		ActivationActivity activation = Robolectric.buildActivity(ActivationActivity.class).setup().get();
		WebView web = (WebView) activation.findViewById(R.id.web_view);
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://m.youtube.com/channel_creation_done");
		assertTrue(activation.succeeded && activation.isFinishing());
	}

	@Test
	public void linkWithNoAppToOpenItStaysOnPage() {
		shadowOf((android.app.Application) app).checkActivities(true);
		PromotionActivity promo = Robolectric.buildActivity(PromotionActivity.class).setup().get();
		WebView web = (WebView) promo.findViewById(R.id.web_view);
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "market://details?id=com.zenvatix.poptube"));
		FAQActivity faq = Robolectric.buildActivity(FAQActivity.class).setup().get();
		web = (WebView) faq.findViewById(R.id.web_view);
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mailto:support@example.com"));
		assertFalse(promo.isFinishing() || faq.isFinishing());
	}
}
