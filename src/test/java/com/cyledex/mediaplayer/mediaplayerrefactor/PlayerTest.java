package com.cyledex.mediaplayer.mediaplayerrefactor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioGroup;

import com.cyledex.core.WallManager;
import com.cyledex.itube.app.TestServices;
import com.cyledex.itube.provider.WidgetActivity;
import com.cyledex.mediaplayer.mediaplayerrefactor.BaseYouTubePlayerActivity.PlayerMode;
import com.cyledex.mediaplayer.mediaplayerrefactor.a.FileItem;
import com.cyledex.mediaplayer.mediaplayerrefactor.a.MediaItem;
import com.cyledex.mediaplayer.mediaplayerrefactor.a.Playlist2.PlaybackMode;
import com.cyledex.mediaplayer.mediaplayerrefactor.b.PlayerController;
import com.cyledex.mediaplayer.mediaplayerrefactor.view.FullScreenPlayList;
import com.cyledex.mediaplayer.mediaplayerrefactor.view.OtherSettingsView;
import com.cyledex.mediaplayer.mediaplayerrefactor.view.PopupView;
import com.cyledex.mediaplayer.mediaplayerrefactor.view.SmallPlayerView;
import com.cyledex.mediaplayer.mediaplayerrefactor.view.SleepTimerView;
import com.cyledex.res.AppResources.IdRes;
import com.cyledex.service.PreferenceStore;
import com.google.api.services.youtube.model.Thumbnail;
import com.google.api.services.youtube.model.ThumbnailDetails;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoContentDetails;
import com.google.api.services.youtube.model.VideoSnippet;
import com.google.api.services.youtube.model.VideoStatistics;
import com.google.api.client.util.DateTime;
import com.zenvatix.component.MainActivity;
import com.zenvatix.poptube.R;

import java.math.BigInteger;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

/** Playing a video through the player stand-in (detail, mini player, full screen, queue modes, sleep timer). */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest extends TestServices {
	/** A channel of stubs/data/catalog.json (Pixel Arcade) and its shortest video (270 s). */
	private static final String CHANNEL = "UCU6AhWNmZTvUAp-COuneHeK", VIDEO = "j5f7wrD_pX-";

	/** The main screen of the running test: the app has one, so it is closed before the next test opens its own. */
	private static ActivityController<MainActivity> shown;

	@Before
	public void clearState() {
		queue().clear();
	}

	@After
	public void closeMain() {
		if (shown != null) shown.destroy();
		shown = null;
	}

	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private static PlayerController queue() {
		return (PlayerController) WallManager.getInstance().getService("SERVICE_PLAY_LIST");
	}

	private static Video video(String id) {
		BigInteger one = BigInteger.ONE;
		return new Video().setId(id).setSnippet(new VideoSnippet().setTitle("Title " + id).setChannelTitle("Channel")
				.setChannelId(CHANNEL).setPublishedAt(new DateTime(0L)).setDescription("")
				.setThumbnails(new ThumbnailDetails().setMedium(new Thumbnail().setUrl("http://127.0.0.1/" + id + ".jpg"))))
				.setContentDetails(new VideoContentDetails().setDuration("PT1M"))
				.setStatistics(new VideoStatistics().setViewCount(one).setLikeCount(one).setDislikeCount(one));
	}

	/** Opens the main screen, signs in and plays the video. */
	private static MainActivity playing(String id) throws Exception {
		shown = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity a = shown.get();
		idle(1000);
		signIn();
		a.playVideo(video(id));
		idle(1000);
		return a;
	}

	private static void back(MainActivity a) {
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle(1500);
	}

	/** A finger's tap on the view: down and up on one spot. */
	private static void tap(View v) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	private static String selected() {
		return ((FileItem) queue().getSelectedItem()).getLabel();
	}

	@Test
	public void playsInDetailMiniAndFullScreenThenAdvancesAndCloses() throws Exception {
		MainActivity a = playing(VIDEO);
		a.queueVideo(video("nwyZJfNmPFs"));
		idle(1000);
		SmallPlayerView player = a.getProxyControl();
		assertEquals(PlayerMode.VIDEO_DETAIL, a.getMode());
		assertTrue(player.isPlaying());
		assertEquals(2, queue().getCount());
		until(() -> a.findViewById(R.id.channel_layout).hasOnClickListeners()); // the pad binds the page when its load answers
		a.findViewById(R.id.channel_layout).performClick();
		Intent channel = shadowOf(a).getNextStartedActivity();
		assertEquals(WidgetActivity.class.getName(), channel.getComponent().getClassName());
		assertEquals(CHANNEL, channel.getStringExtra("channel_id"));
		// The first tap on a title shows its description, the second hides it (the pad has two panels).
		View page = a.findViewById(R.id.group_video_decoration);
		for (int[] pair : new int[][] {{R.id.video_name, R.id.video_description}, {R.id.video_name_land, R.id.video_description_land}}) {
			View name = page.findViewById(pair[0]), text = a.findViewById(pair[1]);
			if (name == null) continue; // the phone has no landscape panel
			assertEquals(View.GONE, text.getVisibility());
			name.performClick();
			assertEquals(View.VISIBLE, text.getVisibility());
			name.performClick();
			assertEquals(View.GONE, text.getVisibility());
		}
		if (a.findViewById(R.id.video_name_land) != null) { // pad landscape: the buttons beside the player do what portrait's do
			settle(); // the page's own rating and subscription loads answer first
			for (int id : new int[] {R.id.like_count_land, R.id.dislike_count_land, R.id.subscribe_channel_land,
					R.id.subscribe_channel_land, R.id.dislike_count_land}) {
				View b = a.findViewById(id);
				boolean was = b.isSelected();
				b.performClick();
				until(() -> b.isSelected() != was);
			}
		}

		a.getActionBar().getCustomView().findViewById(IdRes.detail_tv_to_small_tv).performClick();
		idle(1500);
		assertEquals(PlayerMode.MINI_TV, a.getMode());
		player.findViewById(IdRes.view_fullscrean).performClick();
		idle(1500);
		assertEquals(PlayerMode.FULL_SCREEN, a.getMode());
		tap(player.getChildAt(0)); // brings up the controls and the bar with the battery state
		idle(100);
		assertTrue(a.getActionBar().isShowing());
		a.getActionBar().getCustomView().findViewById(IdRes.iv_other_setting).performClick();
		for (View v : ((ShadowWindowManagerImpl) Shadow.extract(a.getWindowManager())).getViews())
			if (v instanceof OtherSettingsView) v.findViewById(IdRes.tv_share_message).performClick();
		assertTrue(shadowOf(a).getNextStartedActivity().getStringExtra("sms_body").contains("watch?v=" + VIDEO));
		back(a); // closes the settings panel
		assertEquals(PlayerMode.FULL_SCREEN, a.getMode());
		back(a);
		assertEquals(PlayerMode.MINI_TV, a.getMode());
		assertTrue(player.isPlaying());

		idle(270000);
		assertEquals("nwyZJfNmPFs", selected());
		assertTrue(player.isPlaying());

		player.findViewById(IdRes.view_close).performClick();
		idle(1000);
		assertEquals(PlayerMode.UNKNOWN, a.getMode());
		assertEquals(0, queue().getCount());
		assertFalse(player.isPlaying());
	}

	@Test
	@Config(qualifiers = "w1280dp-h800dp-xlarge-land")
	public void playsTheSameOnATabletScreen() throws Exception {
		playsInDetailMiniAndFullScreenThenAdvancesAndCloses();
	}

	@Test
	public void theFullScreenQueuePanelStopsListeningWhenTheScreenCloses() throws Exception {
		MainActivity a = playing(VIDEO);
		a.getActionBar().getCustomView().findViewById(IdRes.detail_tv_to_small_tv).performClick();
		idle(1500);
		a.getProxyControl().findViewById(IdRes.view_fullscrean).performClick();
		idle(1500);
		tap(a.getProxyControl().getChildAt(0));
		a.getActionBar().getCustomView().findViewById(IdRes.iv_list).performClick();
		idle(500);
		List<?> listeners = ReflectionHelpers.getField(queue(), "listeners");
		assertTrue(listeners.stream().anyMatch(l -> l instanceof FullScreenPlayList));
		shown.destroy();
		shown = null;
		assertFalse(listeners.stream().anyMatch(l -> l instanceof FullScreenPlayList));
	}

	@Test
	public void closingTheDetailOpenedBesideTheMiniTvKeepsTheMiniTv() throws Exception {
		MainActivity a = playing(VIDEO);
		a.sendBroadcast(new android.content.Intent("com.npyoutubeplayer.playerevent").putExtra("player_event_key",
				"player_event_type_switchminimize"));
		idle(1500);
		a.playVideo(video("bthrjjBYKe0"));
		idle(1000);
		assertEquals(PlayerMode.VIDEO_DETAIL_WITH_MINI_TV, a.getMode());
		back(a);
		assertEquals(PlayerMode.MINI_TV, a.getMode());
		assertEquals(VIDEO, selected());
		a.getProxyControl().findViewById(IdRes.view_close).performClick();
		a.playVideo(video(VIDEO)); // memory play: resumes where it was closed
		idle(500);
		assertTrue(a.getProxyControl().getCurrentPosition() > 4000);
	}

	@Test
	public void queueOrderFollowsThePlaybackMode() {
		List<MediaItem> items = new ArrayList<MediaItem>();
		for (String id : new String[] {"a", "b", "c"}) {
			FileItem item = new FileItem();
			item.setLabel(id);
			item.setMediaId(id.hashCode());
			items.add(item);
		}
		PlayerController q = queue();
		q.setPlaylist(items);
		q.setCurrentIndex(2);
		assertFalse(q.canNext());
		q.setPlaybackMode(PlaybackMode.MODE_LOOP);
		assertEquals("a", ((FileItem) q.next()).getLabel());
		q.setPlaybackMode(PlaybackMode.MODE_SINGLE_LOOP);
		assertEquals("a", ((FileItem) q.next()).getLabel());
		q.setPlaybackMode(PlaybackMode.MODE_RANDOM);
		assertNotEquals("a", ((FileItem) q.next()).getLabel());
	}

	@Test
	public void skippingBackOnAQueueFilledWhileNothingPlaysGivesItsLastVideo() {
		PlayerController q = queue();
		for (String id : new String[] {"a", "b", "c"}) {
			FileItem item = new FileItem();
			item.setLabel(id);
			item.setMediaId(id.hashCode());
			q.addItem(item);
		}
		q.setPlaybackMode(PlaybackMode.MODE_LOOP);
		assertEquals("c", ((FileItem) q.skipBack()).getLabel());
	}

	@Test
	public void randomModeAfterAShorterPlaylistGivesItsVideos() {
		List<MediaItem> three = new ArrayList<MediaItem>(), two = new ArrayList<MediaItem>();
		for (String id : new String[] {"a", "b", "c", "d", "e"}) {
			FileItem item = new FileItem();
			item.setLabel(id);
			item.setMediaId(id.hashCode());
			(three.size() < 3 ? three : two).add(item);
		}
		PlayerController q = queue();
		q.setPlaylist(three);
		q.setPlaybackMode(PlaybackMode.MODE_LIST);
		q.setPlaybackMode(PlaybackMode.MODE_RANDOM);
		q.clear(); // the player is closed, then a shorter playlist plays
		q.setPlaylist(two);
		assertTrue(two.contains(q.next()));
		assertTrue(two.contains(q.next()));
	}

	@Test
	public void sleepTimerPausesThePlayerWhenItRunsOut() throws Exception {
		MainActivity a = playing("T3Wi973ipfL"); // 2 h long
		SleepTimerView timer = new SleepTimerView(a);
		timer.show(PopupView.PopupSide.RIGHT);
		((RadioGroup) timer.findViewById(IdRes.rg_clock)).check(IdRes.rb_clock_time_15);
		idle(14 * 60000);
		assertTrue(a.getProxyControl().isPlaying());
		idle(2 * 60000);
		assertFalse(a.getProxyControl().isPlaying());
	}

	@Test
	public void leavingKeepsPlayingInTheMiniTvAndTheEndStaysWithoutAutoPlay() throws Exception {
		PreferenceStore prefs = (PreferenceStore) WallManager.getInstance().getService("PREFERENCE_SERVICE");
		prefs.putInt("key_backplay", 2); // the Settings choices (ScreensTest taps them)
		prefs.putBoolean("key_auto_play", false);
		MainActivity a = playing(VIDEO);
		a.queueVideo(video("nwyZJfNmPFs"));
		new Instrumentation().callActivityOnPause(a); // the app goes to the background
		idle(1500);
		assertEquals(PlayerMode.MINI_TV, a.getMode());
		assertTrue(a.getProxyControl().isPlaying());
		idle(270000);
		assertEquals(VIDEO, selected());
		assertFalse(a.getProxyControl().isPlaying());
	}
}
