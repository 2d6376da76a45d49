package com.cyledex.itube.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyledex.core.WallManager;
import com.cyledex.itube.AccountManager;
import com.cyledex.itube.app.TestServices;
import com.cyledex.itube.playlist.HistoryServiceImpl;
import com.cyledex.itube.service.AuthService;
import com.cyledex.itube.state.AppState;
import com.cyledex.itube.youtube.PlaylistManager2;
import com.cyledex.mediaplayer.mediaplayerrefactor.a.FileItem;
import com.cyledex.mediaplayer.mediaplayerrefactor.b.PlayerController;
import com.google.api.client.json.GenericJson;
import com.google.api.services.youtube.model.Playlist;
import com.google.api.services.youtube.model.Subscription;
import com.google.api.services.youtube.model.Video;
import com.cyledex.service.PreferenceStore;
import com.zenvatix.component.AreaSelectAct;
import com.zenvatix.component.ChangeThemeActivity;
import com.zenvatix.component.FAQActivity;
import com.zenvatix.component.MainActivity;
import com.zenvatix.component.MyPlaylistActivity;
import com.zenvatix.component.SearchConditionActivity;
import com.zenvatix.component.TypeSelectAct;
import com.zenvatix.poptube.R;
import com.zenvatix.widget.SelectedBar;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The main screen's tabs and pages (home, search, channel, playlist, history, my subscriptions, my playlists, watch
 * later / favorites / uploads, add to, settings), on a phone and on a tablet screen.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ScreensTest extends TestServices {
	@ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
	public static List<Object[]> screens() {
		return Arrays.asList(new Object[] {"w360dp-h640dp-normal-port"}, new Object[] {"w1280dp-h800dp-xlarge-land"});
	}

	private final boolean phone;
	private final String screen;
	private MainActivity main;

	public ScreensTest(String screen) {
		this.screen = screen;
		phone = screen.contains("normal");
	}

	@Before
	public void openMain() {
		RuntimeEnvironment.setQualifiers(screen);
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
	}

	/** Selects a bottom tab and returns the screen shown in its holder's container. */
	private Fragment tab(int index, String holder, int root) {
		main.bottomBar.setSelectedState(index);
		idle();
		return main.getSupportFragmentManager().findFragmentByTag(holder).getChildFragmentManager().findFragmentById(root);
	}

	/** The screen most recently opened in a container of the fragment's manager. */
	private static Fragment top(Fragment f, int root) {
		return f.getFragmentManager().findFragmentById(root);
	}

	private static AdapterView<?> list(Fragment f) {
		View v = f.getView().findViewById(R.id.list_view);
		return (AdapterView<?>) (v != null ? v : f.getView().findViewById(R.id.grid_view));
	}

	/** The adapter position of the n-th data row (lists carry header rows). */
	private static int row(AdapterView<?> l, int n) {
		for (int i = 0; i < l.getAdapter().getCount(); i++) if (l.getAdapter().getItem(i) != null && n-- == 0) return i;
		return -1;
	}

	private static int rows(AdapterView<?> l) {
		int n = 0;
		while (row(l, n) >= 0) n++;
		return n;
	}

	/** Ends a scroll as a finger would, so the screen's scroll listener can load the next page. */
	private static void scrollToEnd(AdapterView<?> l) {
		AbsListView.OnScrollListener s = ReflectionHelpers.getField(l, "mOnScrollListener");
		int n = l.getCount(), shown = l.getChildCount();
		s.onScroll((AbsListView) l, n - shown, shown, n);
		s.onScrollStateChanged((AbsListView) l, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		idle();
	}

	private static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	private static Object service(String name) {
		return WallManager.getInstance().getService(name);
	}

	private static void tap(AdapterView<?> l, int position) {
		l.performItemClick(l.getAdapter().getView(position, null, l), position, l.getItemIdAtPosition(position));
		idle();
	}

	/** The list or grid inside one of a screen's list blocks. */
	private static AdapterView<?> in(Fragment f, int block) {
		View b = f.getView().findViewById(block), v = b.findViewById(R.id.list_view);
		return (AdapterView<?>) (v != null ? v : b.findViewById(R.id.grid_view));
	}

	/** Opens one entry of the account tab (signed in) and returns the screen it shows. */
	private Fragment account(int phoneId, int tabletId) throws Exception {
		Fragment a = tab(3, "account_fragment", R.id.account_root).getFragmentManager().findFragmentByTag("account_fgt");
		// The page shows its logout button once the user's channel has loaded (the pad then opens my channel itself).
		until(() -> a.getView().findViewById(R.id.right_text).getVisibility() == View.VISIBLE);
		a.getView().findViewById(phone ? phoneId : tabletId).performClick();
		idle();
		return top(a, phone ? R.id.account_root : R.id.details);
	}

	private static List<String> ids(AdapterView<?> l) {
		List<String> r = new ArrayList<String>();
		for (int i = 0; row(l, i) >= 0; i++) r.add(((GenericJson) l.getAdapter().getItem(row(l, i))).get("id").toString());
		return r;
	}

	/** Searches from the search tab and shows result tab 0 videos, 1 channels, 2 playlists. */
	private Fragment search(String words, int kind) throws Exception {
		Fragment s = tab(1, "search", R.id.search_root);
		AutoCompleteTextView input = (AutoCompleteTextView) s.getView().findViewById(R.id.searchvideo);
		((SelectedBar) s.getView().findViewById(R.id.select_con)).setSelectedState(kind);
		input.setText(words);
		input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		idle();
		return s;
	}

	private static String playing() {
		return ((FileItem) ((PlayerController) service("SERVICE_PLAY_LIST")).getSelectedItem()).getLabel();
	}

	/** Setup: adds videos to one of the signed-in user's playlists through the app's playlist requests. */
	private static void addTo(int playlist, String... videos) throws Exception {
		List<Integer> replies = new ArrayList<Integer>();
		PlaylistManager2 requests = new PlaylistManager2(new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message m) { replies.add(m.what); }
		});
		for (String v : videos) requests.addVideoToPlaylist(v, playlist, ((AuthService) service("ITUBE_OAUTH_SERVICE")).getAccessToken());
		until(() -> Collections.frequency(replies, PlaylistManager2.ADD_PLAYLIST_OK_WHAT) == videos.length);
	}

	/** Removes the first row of a video list screen through its edit bar. */
	private static void removeFirst(Fragment f) throws Exception {
		AdapterView<?> l = list(f);
		int n = rows(l);
		f.getView().findViewById(R.id.right_text).performClick();
		tap(l, row(l, 0));
		MainActivity.dialog.deleteButton.performClick();
		confirm();
		until(() -> rows(l) == n - 1);
	}

	@Test
	public void homeShowsMostPopularByTimeCategoryAndPlays() throws Exception {
		final Fragment home = tab(0, "youtube", R.id.youtube_root);
		final AdapterView<?> l = list(home);
		until(() -> row(l, 0) >= 0);
		int page = rows(l);
		scrollToEnd(l);
		until(() -> rows(l) > page);
		((SelectedBar) home.getView().findViewById(R.id.timeselect)).setSelectedState(1);
		until(() -> row(l, 0) >= 0);
		home.getView().findViewById(R.id.left_text).performClick();
		Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(TypeSelectAct.class.getName(), picker.getComponent().getClassName());
		// "All" and the catalog's 14 categories, also when the picker is opened again.
		assertEquals(15, ((ListView) Robolectric.buildActivity(TypeSelectAct.class, picker).setup().get().findViewById(R.id.typelist)).getCount());
		TypeSelectAct types = Robolectric.buildActivity(TypeSelectAct.class, picker).setup().get();
		ListView typeList = types.findViewById(R.id.typelist);
		assertEquals(15, typeList.getCount());
		tap(typeList, 3); // Music, the catalog's third category
		shadowOf(main).receiveResult(picker, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
		until(() -> row(l, 0) >= 0);
		assertEquals("Music", ((TextView) home.getView().findViewById(R.id.left_text)).getText().toString());
		Video first = (Video) l.getItemAtPosition(row(l, 0));
		assertEquals("10", first.getSnippet().getCategoryId());
		tap(l, row(l, 0));
		assertEquals(first.getId(), playing());
		// Done without a new choice keeps Music.
		home.getView().findViewById(R.id.left_text).performClick();
		picker = shadowOf(main).getNextStartedActivityForResult().intent;
		types = Robolectric.buildActivity(TypeSelectAct.class, picker).setup().get();
		types.findViewById(R.id.complete_type).performClick();
		shadowOf(main).receiveResult(picker, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
		assertEquals("Music", ((TextView) home.getView().findViewById(R.id.left_text)).getText().toString());
		assertEquals("10", ((Video) l.getItemAtPosition(row(l, 0))).getSnippet().getCategoryId());
		// The region picker: a row chooses the United Kingdom, Done keeps it.
		for (int done = 0; done < 2; done++) {
			home.getView().findViewById(R.id.areatype).performClick();
			Intent regions = shadowOf(main).getNextStartedActivityForResult().intent;
			AreaSelectAct area = Robolectric.buildActivity(AreaSelectAct.class, regions).setup().get();
			if (done == 0) tap((ListView) area.findViewById(R.id.typelist), 47);
			else area.findViewById(R.id.complete_type).performClick();
			shadowOf(main).receiveResult(regions, shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
			assertEquals(R.drawable.gb, shadowOf(home.getView().findViewById(R.id.areatype).getBackground()).getCreatedFromResId());
		}
	}

	@Test
	public void homeLoadsFurtherPagesAfterAFailedPage() throws Exception {
		final Fragment home = tab(0, "youtube", R.id.youtube_root);
		final AdapterView<?> l = list(home);
		until(() -> row(l, 0) >= 0);
		int page = rows(l);
		String root = System.getProperty("poptube.youtube.root");
		System.setProperty("poptube.youtube.root", "http://127.0.0.1:1/");
		try {
			scrollToEnd(l);
			until(() -> main.getString(R.string.loadfailed).equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			System.setProperty("poptube.youtube.root", root);
		}
		assertEquals(page, rows(l));
		// The failed page does not stop paging: the next scroll to the end loads it.
		scrollToEnd(l);
		until(() -> rows(l) > page);
	}

	@Test
	public void searchSuggestsFindsVideosChannelsPlaylistsAndKeepsHistory() throws Exception {
		Fragment s = search("rail", 0);
		AutoCompleteTextView input = (AutoCompleteTextView) s.getView().findViewById(R.id.searchvideo);
		AdapterView<?> videos = in(s, phone ? R.id.video_list : R.id.video_grid);
		until(() -> row(videos, 0) >= 0);
		s.getView().findViewById(R.id.select_condi).performClick();
		assertEquals(SearchConditionActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
		((SelectedBar) s.getView().findViewById(R.id.select_con)).setSelectedState(1);
		until(() -> row(in(s, R.id.channel_list), 0) >= 0);
		((SelectedBar) s.getView().findViewById(R.id.select_con)).setSelectedState(2);
		until(() -> row(in(s, R.id.search_playlist), 0) >= 0);
		input.setText("trai");
		until(() -> input.getAdapter().getCount() > 0 && input.isPopupShowing());
		assertTrue(String.valueOf(input.getAdapter().getItem(0)).startsWith("trai"));
		input.setText("");
		input.performClick();
		assertEquals("rail", input.getAdapter().getItem(0));
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View again = tab(1, "search", R.id.search_root).getView();
		ViewGroup chips = (ViewGroup) again.findViewById(R.id.history_layout);
		assertEquals("rail", ((TextView) chips.getChildAt(0)).getText().toString());
		again.findViewById(R.id.clear_history_btn).performClick();
		assertEquals(0, chips.getChildCount());
		input.performClick();
		assertEquals(0, input.getAdapter().getCount());
		input.setText("qqzzxxnothing");
		input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		until(() -> main.getString(R.string.no_request_data).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void videoSearchKeepsToTheSearchRegion() throws Exception {
		// The catalog's only video about Cornwall may be watched in Great Britain alone; searches ask for the US.
		search("cornwall", 0);
		until(() -> main.getString(R.string.no_request_data).equals(ShadowToast.getTextOfLatestToast()));
		AppState.SearchFilters.regionCode = "gb";
		try {
			AdapterView<?> videos = in(search("cornwall", 0), phone ? R.id.video_list : R.id.video_grid);
			until(() -> row(videos, 0) >= 0);
			assertEquals("fvkU4mBmNRh", ((Video) videos.getItemAtPosition(row(videos, 0))).getId());
		} finally {
			AppState.SearchFilters.regionCode = "us";
		}
	}

	@Test
	public void closedPagesLeaveNoListenersBehind() throws Exception {
		signIn();
		List<?> ads = ReflectionHelpers.getField(service("ITUBE_INTERSTITIALAD_SERVICE"), "listeners");
		AccountManager accounts = main.removeLayoutListener();
		List<?> logins = ReflectionHelpers.getField(accounts, "loginListeners"), syncs = ReflectionHelpers.getField(accounts, "syncListeners");
		Fragment s = search("rail", 0);
		AdapterView<?> videos = in(s, phone ? R.id.video_list : R.id.video_grid);
		until(() -> row(videos, 1) >= 0);
		tap(videos, row(videos, 0));
		settle();
		List<Integer> before = Arrays.asList(ads.size(), logins.size(), syncs.size());
		// The second video's detail page replaces the first one's.
		tap(videos, row(videos, 1));
		settle();
		// A channel page and a playlist page, each opened and closed.
		for (int kind = 1; kind <= 2; kind++) {
			search(kind == 1 ? "northwind" : "rail", kind);
			AdapterView<?> l = in(s, kind == 1 ? R.id.channel_list : R.id.search_playlist);
			until(() -> row(l, 0) >= 0);
			tap(l, row(l, 0));
			settle();
			s.getFragmentManager().popBackStackImmediate();
		}
		assertEquals(before, Arrays.asList(ads.size(), logins.size(), syncs.size()));
	}

	@Test
	public void channelPageShowsUploadsAndSubscribes() throws Exception {
		signIn();
		Fragment s = search("northwind", 1);
		AdapterView<?> channels = in(s, R.id.channel_list);
		until(() -> row(channels, 0) >= 0);
		tap(channels, row(channels, 0));
		Fragment c = top(s, R.id.search_root);
		AdapterView<?> videos = in(c, R.id.video_list);
		until(() -> row(videos, 0) >= 0);
		TextView subscribe = (TextView) c.getView().findViewById(R.id.subscribe_channel);
		settle(); // the page's own subscription check answers first
		boolean was = subscribe.isSelected();
		subscribe.performClick();
		until(() -> subscribe.isSelected() != was);
		subscribe.performClick();
		until(() -> subscribe.isSelected() == was);
	}

	@Test
	public void playlistPageShowsItsVideosAndPlaysAll() throws Exception {
		Fragment s = search("rail", 2);
		AdapterView<?> playlists = in(s, R.id.search_playlist);
		until(() -> row(playlists, 0) >= 0);
		String title = ((Playlist) playlists.getItemAtPosition(row(playlists, 0))).getSnippet().getTitle();
		tap(playlists, row(playlists, 0));
		Fragment p = top(s, R.id.search_root);
		AdapterView<?> videos = list(p);
		until(() -> row(videos, 0) >= 0);
		assertEquals(title, ((TextView) p.getView().findViewById(R.id.title_tv)).getText().toString());
		p.getView().findViewById(R.id.playlist_bar).performClick();
		idle();
		assertEquals(((Video) videos.getItemAtPosition(row(videos, 0))).getId(), playing());
		p.getView().findViewById(R.id.right_text).performClick();
		MainActivity.dialog.selectAllButton.performClick();
		assertEquals(main.getString(R.string.noselectall), MainActivity.dialog.selectAllButton.getText().toString());
		MainActivity.dialog.addToButton.performClick();
		assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.add_to_favorite_btn));
	}

	@Test
	public void historyShowsPagesOf25AndDeletesTheSelection() throws Exception {
		HistoryServiceImpl history = (HistoryServiceImpl) service("HISTORY_SERVICE");
		JsonArray videos = JsonParser.parseReader(new FileReader("stubs/data/catalog.json")).getAsJsonObject().getAsJsonArray("videos");
		for (int i = 0; i < 30; i++) history.deletePlayback(videos.get(i).getAsJsonArray().get(0).getAsString());
		Fragment f = tab(2, "history_fragment", R.id.history_root);
		AdapterView<?> l = list(f);
		until(() -> rows(l) == 25);
		scrollToEnd(l);
		until(() -> rows(l) == 30);
		if (!phone) { // the pad's long-press menu removes the one video
			int r = row(l, 0);
			l.getOnItemLongClickListener().onItemLongClick(l, l.getChildAt(r), r, l.getItemIdAtPosition(r));
			TextView remove = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_btn2);
			assertEquals("Remove from history", remove.getText().toString());
			remove.performClick();
			until(() -> rows(l) == 29);
		}
		f.getView().findViewById(R.id.right_text).performClick();
		MainActivity.dialog.selectAllButton.performClick();
		MainActivity.dialog.deleteButton.performClick();
		confirm();
		until(() -> rows(l) == 0);
		assertEquals(0, history.getHistoryPage(0, 25).getTotal());
	}

	@Test
	public void mySubscriptionsShowTheNewContentBadgeAndOpenAChannel() throws Exception {
		signIn();
		((PreferenceStore) service("PREFERENCE_SERVICE")).putLong("login_time", 0);
		Fragment subs = account(R.id.mychannel, R.id.mychannel);
		AdapterView<?> l = list(subs);
		until(() -> rows(l) == 3);
		boolean badge = false;
		for (int i = 0; i < 3; i++) badge |= l.getAdapter().getView(row(l, i), null, l).findViewById(R.id.has_new).getVisibility() == View.VISIBLE;
		assertTrue(badge);
		String title = ((Subscription) l.getItemAtPosition(row(l, 0))).getSnippet().getTitle();
		tap(l, row(l, 0));
		Fragment c = top(subs, phone ? R.id.account_root : R.id.details);
		until(() -> title.equals(((TextView) c.getView().findViewById(R.id.channeltitle)).getText().toString()));
	}

	@Test
	public void mySubscriptionsRefreshWithoutRepeatingRows() throws Exception {
		if (phone) return;
		signIn();
		AdapterView<?> l = list(account(R.id.mychannel, R.id.mychannel));
		until(() -> rows(l) == 3);
		main.sendBroadcast(new Intent(com.cyledex.itube.fragment.watchlater.SubscriptionFragment.REFRESH_ACTION));
		settle();
		assertEquals(3, rows(l));
	}

	@Test
	public void theChannelAnsweringAfterThePadAppWasLeftStillShowsMyChannel() throws Exception {
		if (phone) return;
		signIn();
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		main = c.get();
		Fragment a = tab(3, "account_fragment", R.id.account_root);
		until(() -> a.getView().findViewById(R.id.right_text).getVisibility() == View.VISIBLE);
		c.pause().saveInstanceState(new Bundle()).stop();
		main.removeLayoutListener().loadChannelWithToken();
		settle();
		c.restart().resume();
		idle();
		assertTrue(top(a, R.id.details) instanceof com.cyledex.itube.fragment.watchlater.SubscriptionFragment);
	}

	@Test
	public void myPlaylistsAreCreatedDeletedOpenedAndPlayed() throws Exception {
		signIn();
		Fragment p = account(R.id.playlist, R.id.myplaylist);
		AdapterView<?> l = list(p);
		until(() -> rows(l) > 0);
		int n = rows(l);
		p.getView().findViewById(R.id.add_playlist).performClick();
		Dialog add = ShadowDialog.getLatestDialog();
		((EditText) add.findViewById(R.id.playlistname)).setText("Road trip");
		((EditText) add.findViewById(R.id.playlistdes)).setText("Coast");
		add.findViewById(R.id.btn_positive).performClick();
		until(() -> rows(l) == n + 1);
		p.getView().findViewById(R.id.right_text).performClick();
		for (int i = 0; i <= n; i++)
			if ("Road trip".equals(((Playlist) l.getItemAtPosition(row(l, i))).getSnippet().getTitle())) tap(l, row(l, i));
		MainActivity.dialog.deleteButton.performClick();
		confirm();
		until(() -> rows(l) == n);
		String title = ((Playlist) l.getItemAtPosition(row(l, 0))).getSnippet().getTitle();
		tap(l, row(l, 0));
		Fragment d = top(p, phone ? R.id.account_root : R.id.details);
		AdapterView<?> videos = list(d);
		until(() -> rows(videos) > 0);
		assertEquals(title, ((TextView) d.getView().findViewById(R.id.title_tv)).getText().toString());
		d.getView().findViewById(R.id.playlist_bar).performClick();
		idle();
		assertEquals(((Video) videos.getItemAtPosition(row(videos, 0))).getId(), playing());
	}

	@Test
	public void watchLaterFavoritesAndUploadsListPlayAndRemove() throws Exception {
		signIn();
		Fragment uploads = account(R.id.uploads_layout, R.id.uploads);
		until(() -> rows(list(uploads)) > 0);
		String upload = ids(list(uploads)).get(0);
		String[] two = phone ? new String[] {"4MGBLeV0-9b", "TYlbHHoHG9U"} : new String[] {"HKXIIezPfFK", "1ohaoehyQm6"};
		addTo(PlaylistManager2.WATCH_LATER_PLAYLIST, upload);
		addTo(PlaylistManager2.WATCH_LATER_PLAYLIST, two);
		addTo(PlaylistManager2.FAVORITES_PLAYLIST, two);
		removeFirst(uploads);
		Fragment favorites = account(R.id.favorites, R.id.favorites);
		until(() -> rows(list(favorites)) > 1);
		removeFirst(favorites);
		removeFirst(favorites);
		main.onBackPressed();
		Fragment w = account(R.id.watch_later, R.id.watch_later);
		AdapterView<?> l = list(w);
		until(() -> rows(l) > 1);
		List<String> before = ids(l);
		assertFalse(before.contains(upload));
		w.getView().findViewById(R.id.playlist_bar).performClick();
		idle();
		assertEquals(before.get(0), playing());
		removeFirst(w);
		removeFirst(w);
		assertEquals(before.subList(2, before.size()), ids(l));
	}

	@Test
	public void videosAreAddedToWatchLaterFavoritesPlaylistsAndSubscriptions() throws Exception {
		signIn();
		AdapterView<?> home = list(tab(0, "youtube", R.id.youtube_root));
		until(() -> rows(home) > 1);
		Video v = (Video) home.getItemAtPosition(row(home, 1));
		home.getAdapter().getView(row(home, 1), null, home).findViewById(R.id.add_to).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.add_to_watch_later_btn).performClick();
		until(() -> main.getString(R.string.oper_successed).equals(ShadowToast.getTextOfLatestToast()));
		home.getAdapter().getView(row(home, 1), null, home).findViewById(R.id.add_to).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.add_to_playlist_btn).performClick();
		assertEquals(MyPlaylistActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		Fragment w = account(R.id.watch_later, R.id.watch_later);
		AdapterView<?> later = list(w);
		until(() -> ids(later).contains(v.getId()));
		w.getView().findViewById(R.id.right_text).performClick();
		MainActivity.dialog.selectAllButton.performClick();
		MainActivity.dialog.addToButton.performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.add_to_favorite_btn).performClick();
		Dialog adding = ShadowDialog.getLatestDialog();
		until(() -> !adding.isShowing());
		AdapterView<?> favorites = list(account(R.id.favorites, R.id.favorites));
		until(() -> ids(favorites).containsAll(ids(later)));
		if (phone) return;
		// On the pad a history tile's long press opens the tablet video menu; its first button adds to playing.
		((HistoryServiceImpl) service("HISTORY_SERVICE")).deletePlayback(v.getId());
		AdapterView<?> history = list(tab(2, "history_fragment", R.id.history_root));
		until(() -> rows(history) > 0);
		int r = row(history, 0);
		history.getOnItemLongClickListener().onItemLongClick(history, history.getChildAt(r), r, history.getItemIdAtPosition(r));
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_btn1).performClick();
		assertNotNull(((PlayerController) service("SERVICE_PLAY_LIST")).getItemById(((Video) history.getItemAtPosition(r)).getId().hashCode()));
	}

	@Test
	public void settingsRowsToggleMemoryPlayAndOpenFaqMailAndUpdates() throws Exception {
		main.bottomBar.setSelectedState(4);
		idle();
		View s = main.getSupportFragmentManager().findFragmentByTag("settings_fragment").getView();
		PreferenceStore prefs = (PreferenceStore) service("PREFERENCE_SERVICE");
		View memory = s.findViewById(R.id.sw_memoryplay);
		boolean was = prefs.getBooleanOrDefault("key_memory_play", true);
		memory.performClick();
		assertEquals(!was, prefs.getBooleanOrDefault("key_memory_play", true));
		assertEquals(!was, memory.isSelected());
		View auto = s.findViewById(R.id.sw_auto_playnext);
		assertTrue(auto.isSelected());
		auto.performClick();
		assertFalse(auto.isSelected() || prefs.getBooleanOrDefault("key_auto_play", true));
		s.findViewById(R.id.tv_backplay).performClick();
		idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.rb_smalltv_play).performClick();
		assertEquals(2, prefs.getIntOrDefault("key_backplay", 0));
		assertTrue(((TextView) s.findViewById(R.id.tv_backplay)).getText().toString().endsWith("small window"));
		s.findViewById(R.id.view_change_theme).performClick();
		assertEquals(ChangeThemeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		until(() -> s.findViewById(R.id.showad_iv_right).getVisibility() == View.VISIBLE);
		s.findViewById(R.id.showad_iv_right).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		s.findViewById(R.id.view_faq).performClick();
		assertEquals(FAQActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		s.findViewById(R.id.view_questions_or_tips).performClick();
		assertEquals(Intent.ACTION_SENDTO, shadowOf(main).getNextStartedActivity().getAction());
		s.findViewById(R.id.view_check_updates).performClick();
		Dialog checking = ShadowDialog.getLatestDialog();
		until(() -> !checking.isShowing());
	}

	@Test
	public void backgroundPlayChoiceIsStoredAfterTheDialogIsRecreated() throws Exception {
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		main = c.get();
		idle();
		main.bottomBar.setSelectedState(4);
		idle();
		main.getSupportFragmentManager().findFragmentByTag("settings_fragment").getView().findViewById(R.id.tv_backplay).performClick();
		idle();
		c.recreate();
		idle();
		DialogFragment d = (DialogFragment) c.get().getSupportFragmentManager().findFragmentByTag("BackplayDlg");
		d.getDialog().findViewById(R.id.rb_play).performClick();
		assertEquals(1, ((PreferenceStore) service("PREFERENCE_SERVICE")).getIntOrDefault("key_backplay", 0));
	}

	@Test
	public void signedOutAccountEntriesAskToSignIn() throws Exception {
		Fragment a = tab(3, "account_fragment", R.id.account_root);
		a.getView().findViewById(R.id.watch_later).performClick();
		idle();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertNull(a.getFragmentManager().findFragmentByTag("watch_later_fragment"));
	}

	@Test
	public void deletingWithNothingSelectedOnlyAsksForAChoice() throws Exception {
		((HistoryServiceImpl) service("HISTORY_SERVICE")).deletePlayback("zHVwAxh6k2-");
		Fragment f = tab(2, "history_fragment", R.id.history_root);
		until(() -> rows(list(f)) == 1);
		f.getView().findViewById(R.id.right_text).performClick();
		MainActivity.dialog.deleteButton.performClick();
		assertEquals(main.getString(R.string.choose_video_delete), ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
