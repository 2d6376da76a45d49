package com.cyledex.itube.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.cyledex.core.WallManager;
import com.cyledex.itube.app.TestServices;
import com.cyledex.itube.util.YoutubeAuth;
import com.cyledex.mediaplayer.mediaplayerrefactor.a.FileItem;
import com.cyledex.mediaplayer.mediaplayerrefactor.b.PlayerController;
import com.google.api.services.youtube.model.Playlist;
import com.google.api.services.youtube.model.Video;
import com.zenvatix.component.MainActivity;
import com.zenvatix.component.SearchConditionActivity;
import com.zenvatix.component.TypeSelectAct;
import com.zenvatix.poptube.R;
import com.zenvatix.widget.SelectedBar;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 4, 5, 6, 7, 9, 11, 12, 13, 14 and 16 from the main screen, on a phone and on a tablet screen. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ScreensTest {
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

	@BeforeClass
	public static void servers() {
		TestServices.start();
	}

	@Before
	public void ready() {
		RuntimeEnvironment.setQualifiers(screen);
		TestServices.awaitReady();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
	}

	private static void idle() {
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try { Thread.sleep(10); } catch (InterruptedException e) { }
		}
	}

	/** Runs the main looper until the condition holds (10 s at most). */
	private static void until(Callable<Boolean> c) throws Exception {
		for (int i = 0; i < 100 && !c.call(); i++) idle();
		assertTrue(c.call());
	}

	/** Selects a bottom tab and returns the top fragment of its holder. */
	private Fragment tab(int index, String holder) {
		main.bottomBar.setSelectedState(index);
		idle();
		return top(main.getSupportFragmentManager().findFragmentByTag(holder).getChildFragmentManager());
	}

	private static Fragment top(FragmentManager fm) {
		List<Fragment> l = fm.getFragments();
		for (int i = l.size() - 1; i >= 0; i--) if (l.get(i) != null && l.get(i).isAdded()) return l.get(i);
		return null;
	}

	private static AdapterView<?> list(Fragment f) {
		View v = f.getView().findViewById(R.id.list_view);
		return (AdapterView<?>) (v != null && v.isShown() ? v : f.getView().findViewById(R.id.grid_view));
	}

	/** The adapter position of the n-th data row (lists carry header rows). */
	private static int row(AdapterView<?> l, int n) {
		for (int i = 0; i < l.getAdapter().getCount(); i++) if (l.getAdapter().getItem(i) != null && n-- == 0) return i;
		return -1;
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

	private static void signIn() throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(YoutubeAuth.getAuthUrl().replace(" ", "%20")).openConnection();
		c.setInstanceFollowRedirects(false);
		YoutubeAuth.exchangeAuthCode(RuntimeEnvironment.getApplication(), c.getHeaderField("Location").split("code=")[1]);
	}

	/** Searches from the search tab and shows result tab 0 videos, 1 channels, 2 playlists. */
	private Fragment search(String words, int kind) throws Exception {
		Fragment s = tab(1, "search");
		AutoCompleteTextView input = (AutoCompleteTextView) s.getView().findViewById(R.id.searchvideo);
		((SelectedBar) s.getView().findViewById(R.id.select_con)).setSelectedState(kind);
		input.setText(words);
		input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		idle();
		return s;
	}

	private static String playing() {
		return ((FileItem) ((PlayerController) WallManager.getInstance().getService("SERVICE_PLAY_LIST")).getSelectedItem()).getLabel();
	}

	@Test
	public void homeShowsMostPopularByTimeCategoryAndPlays() throws Exception {
		final Fragment home = tab(0, "youtube");
		final AdapterView<?> l = list(home);
		until(() -> row(l, 0) >= 0);
		((SelectedBar) home.getView().findViewById(R.id.timeselect)).setSelectedState(1);
		until(() -> row(l, 0) >= 0);
		home.getView().findViewById(R.id.left_text).performClick();
		Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(TypeSelectAct.class.getName(), picker.getComponent().getClassName());
		shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("category_id", "10").putExtra("title", "Music"));
		until(() -> row(l, 0) >= 0);
		assertEquals("Music", ((TextView) home.getView().findViewById(R.id.left_text)).getText().toString());
		Video first = (Video) l.getItemAtPosition(row(l, 0));
		assertEquals("10", first.getSnippet().getCategoryId());
		tap(l, row(l, 0));
		assertEquals(first.getId(), playing());
	}

	@Test
	public void searchSuggestsFindsVideosChannelsPlaylistsAndKeepsHistory() throws Exception {
		Fragment s = search("rail", 0);
		AutoCompleteTextView input = (AutoCompleteTextView) s.getView().findViewById(R.id.searchvideo);
		AdapterView<?> videos = in(s, phone ? R.id.video_list : R.id.video_grid);
		until(() -> row(videos, 0) >= 0);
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
		s.getView().findViewById(R.id.clear_history_btn).performClick();
		input.performClick();
		assertEquals(0, input.getAdapter().getCount());
		input.setText("qqzzxxnothing");
		input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		until(() -> main.getString(R.string.no_request_data).equals(ShadowToast.getTextOfLatestToast()));
		((SelectedBar) s.getView().findViewById(R.id.select_con)).setSelectedState(0);
		s.getView().findViewById(R.id.select_condi).performClick();
		assertEquals(SearchConditionActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	@Test
	public void channelPageShowsUploadsAndSubscribes() throws Exception {
		signIn();
		Fragment s = search("northwind", 1);
		AdapterView<?> channels = in(s, R.id.channel_list);
		until(() -> row(channels, 0) >= 0);
		tap(channels, row(channels, 0));
		Fragment c = top(s.getFragmentManager());
		AdapterView<?> videos = in(c, R.id.video_list);
		until(() -> row(videos, 0) >= 0);
		TextView subscribe = (TextView) c.getView().findViewById(R.id.subscribe_channel);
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
		Fragment p = top(s.getFragmentManager());
		AdapterView<?> videos = list(p);
		until(() -> row(videos, 0) >= 0);
		assertEquals(title, ((TextView) p.getView().findViewById(R.id.title_tv)).getText().toString());
		p.getView().findViewById(R.id.playlist_bar).performClick();
		idle();
		assertEquals(((Video) videos.getItemAtPosition(row(videos, 0))).getId(), playing());
	}
}
