/*
 * Hosts four player views (full screen, video detail, mini TV, mini controller) over one root
 * layout, with a single SmallPlayerView proxy shared between them and loaded into each view's
 * proxy. A subclass supplies the root layout and calls initialize, which builds the views,
 * attaches the proxy and broadcasts its creation so other instances unbind theirs. switchMode
 * picks a transition object from the pair of current and next modes, then records the next mode.
 * Playlist requests are accepted only while playerReady is true, which onInitializationSuccess
 * sets and detachProxy clears. onResume registers the player-event receiver that onPause
 * unregisters, and onStart re-attaches a proxy that unbindPlayer removed.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.cyledex.core.WallManager;
import com.cyledex.service.PreferenceStore;
import com.cyledex.mediaplayer.mediaplayerrefactor.a.FileItem;
import com.cyledex.mediaplayer.mediaplayerrefactor.a.MediaItem;
import com.cyledex.mediaplayer.mediaplayerrefactor.a.MediaRecord;
import com.cyledex.mediaplayer.mediaplayerrefactor.b.PlayerController;
import com.cyledex.itube.util.DeviceUtils;
import com.cyledex.mediaplayer.mediaplayerrefactor.view.ActionStarter;
import com.cyledex.mediaplayer.mediaplayerrefactor.view.DetailToUnknownTransition;
import com.cyledex.mediaplayer.mediaplayerrefactor.view.FullScreenTransition;
import com.cyledex.mediaplayer.mediaplayerrefactor.view.FullScreenView;
import com.cyledex.mediaplayer.mediaplayerrefactor.view.FullToDetailTransition;
import com.cyledex.mediaplayer.mediaplayerrefactor.view.FullToMiniTransition;
import com.cyledex.mediaplayer.mediaplayerrefactor.view.FullscreenTransition;
import com.cyledex.mediaplayer.mediaplayerrefactor.view.HideTransition;
import com.cyledex.mediaplayer.mediaplayerrefactor.view.MiniControllerTransition;
import com.cyledex.mediaplayer.mediaplayerrefactor.view.MiniPlayerView;
import com.cyledex.mediaplayer.mediaplayerrefactor.view.MiniToDetailTransition;
import com.cyledex.mediaplayer.mediaplayerrefactor.view.MiniToFullTransition;
import com.cyledex.mediaplayer.mediaplayerrefactor.view.MiniTvTransitionB;
import com.cyledex.mediaplayer.mediaplayerrefactor.view.PushInAnimator;
import com.cyledex.mediaplayer.mediaplayerrefactor.view.RectAnimationStarter;
import com.cyledex.mediaplayer.mediaplayerrefactor.view.SmallPlayerView;
import com.cyledex.mediaplayer.mediaplayerrefactor.view.StubVideoView;
import com.cyledex.mediaplayer.mediaplayerrefactor.view.UnknownSwitcher;
import com.cyledex.mediaplayer.mediaplayerrefactor.view.VideoDetailView;
import com.cyledex.mediaplayer.mediaplayerrefactor.view.VideoDetailWithMiniTvTransition;
import com.cyledex.mediaplayer.mediaplayerrefactor.view.ViewStarter;
import com.cyledex.res.AppResources;

import java.util.List;

import org.apache.log4j.Logger;

public abstract class BaseYouTubePlayerActivity extends FragmentActivity implements ViewTreeObserver.OnGlobalLayoutListener,
		YouTubePlayer.OnInitializedListener {

	/**
	 * Package-visible so PlayerEventReceiver logs under the same logger.
	 */
	static final Logger LOG = Logger.getLogger("BaseYouTubePlayerActivity");

	/**
	 * The intent carries this activity's toString as "instance_name"; every instance's
	 * InstanceNameReceiver unbinds its player unless the name is its own.
	 */
	public static final String ACTION_CREATE_NEW_YOUTUBE_PLAYER = "BaseYouTubePlayerActivity_ACTION_CREATE_NEW_YOUTUBE_PLAYER";

	/**
	 * Fetched in setupPlayers; the playlist methods use it only after playerReady is true.
	 */
	private PlayerController playListService;

	/**
	 * Transition helpers started by switchMode for one pair of current and next modes each; read
	 * switchMode rather than the field names to see which pair a helper serves.
	 */
	private MiniControllerTransition videoDetailTransition = new MiniControllerTransition();
	private FullscreenTransition miniTvSwitcher = new FullscreenTransition();
	private HideTransition miniTvTransition = new HideTransition();
	private MiniToDetailTransition miniTvToVideoDetail = new MiniToDetailTransition();
	private ActionStarter fullScreenToUnknown = new ActionStarter();
	private FullScreenTransition fullScreenTransition = new FullScreenTransition();
	private RectAnimationStarter miniTvToUnknown = new RectAnimationStarter();
	private FullToDetailTransition fullScreenToVideoDetail = new FullToDetailTransition();
	private ViewStarter unknownToVideoDetail = new ViewStarter();
	private MiniToFullTransition miniTvToFullScreen = new MiniToFullTransition();
	private FullToMiniTransition fullScreenToMiniTv = new FullToMiniTransition();
	private DetailToUnknownTransition videoDetailToUnknown = new DetailToUnknownTransition();
	/**
	 * Package-visible because PlayerEventReceiver also starts it for the close-detail event.
	 */
	UnknownSwitcher unknownSwitcher = new UnknownSwitcher();
	private PushInAnimator miniTvToDetailTransition = new PushInAnimator();
	private FrameLayout rootLayout;
	/**
	 * Set in onInitializationSuccess and cleared in detachProxy; while false, the playlist methods
	 * only show a toast.
	 */
	private boolean playerReady = false;
	private MiniTvTransitionB miniTvTransitionB = new MiniTvTransitionB();
	private VideoDetailWithMiniTvTransition videoDetailWithMiniTvTransition = new VideoDetailWithMiniTvTransition();

	/**
	 * Set at the end of setupPlayers; onStart and unbindPlayer check it so the proxy is never
	 * attached or detached before the views exist.
	 */
	private boolean initialized = false;

	protected abstract FrameLayout getRootLayout();

	private FullScreenView fullScreenPlayer;
	VideoDetailView videoDetailPlayer;
	MiniPlayerView miniTvPlayer;
	SmallPlayerView proxyControl;
	private StubVideoView miniControllerPlayer;
	/**
	 * Starts as UNKNOWN, so a fresh setupPlayers hides every view; PlayerEventReceiver writes it
	 * directly to record a mode without running a transition.
	 */
	PlayerMode currentMode = PlayerMode.UNKNOWN;
	private boolean proxyAttached = false;
	/**
	 * A copy of the configuration last seen, passed as the old value on the next change.
	 */
	private Configuration lastConfig;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		destroyed = false;
		lastConfig = new Configuration(getResources().getConfiguration());
	}

	@Override
	protected void onPause() {
		// The views exist only after setupPlayers, and onResume registers eventReceiver under the
		// same condition, so this unregister always pairs with a registration.
		if (fullScreenPlayer != null && miniTvPlayer != null && videoDetailPlayer != null) {
			unregisterReceiver(eventReceiver);
			// Background play as chosen in Settings: 0 (the default) pauses, 1 keeps playing, 2
			// keeps playing with the detail view's video moved to the mini TV.
			int backplay = ((PreferenceStore) WallManager.getInstance().getService("PREFERENCE_SERVICE"))
					.getIntOrDefault("key_backplay", 0);
			if (backplay == 0) {
				fullScreenPlayer.onPause();
				miniTvPlayer.onPause();
				videoDetailPlayer.onPause();
			} else if (backplay == 2 && currentMode == PlayerMode.VIDEO_DETAIL) {
				switchMode(PlayerMode.MINI_TV);
			}
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (fullScreenPlayer != null && miniTvPlayer != null && videoDetailPlayer != null) {
			fullScreenPlayer.onResume();
			miniTvPlayer.onResume();
			videoDetailPlayer.onResume();
			// Receives the player events that PlayerEventReceiver maps to mode switches, close and
			// pause, including the one sendCloseEvent sends.
			IntentFilter iF = new IntentFilter();
			iF.addAction("com.npyoutubeplayer.playerevent");
			registerReceiver(eventReceiver, iF);
		}
	}

	private String instanceName;
	private BroadcastReceiver instanceReceiver;

	/**
	 * The subclass must call this once its layout exists, since getRootLayout is read first. The
	 * layout listener runs on a later pass, after setupPlayers has created the mini TV and the
	 * proxy it reads. The broadcast goes out before this instance's receiver is registered, and
	 * InstanceNameReceiver also skips intents carrying this activity's own name.
	 */
	protected void initialize(String name, Bundle savedInstanceState) {
		rootLayout = getRootLayout();
		instanceName = name;
		addLayoutListener();
		setupPlayers(savedInstanceState);

		// Tell other player instances that a new player was created
		final Intent intent = new Intent(ACTION_CREATE_NEW_YOUTUBE_PLAYER);
		// The activity's toString serves as its identity here, not instanceName.
		intent.putExtra("instance_name", this.toString());
		sendBroadcast(intent);

		instanceReceiver = new InstanceNameReceiver(this);
		final IntentFilter instanceNameFilter = new IntentFilter();
		instanceNameFilter.addAction(ACTION_CREATE_NEW_YOUTUBE_PLAYER);

		registerReceiver(instanceReceiver, instanceNameFilter);
	}

	private void addLayoutListener() {
		ViewTreeObserver observer = rootLayout.getViewTreeObserver();
		observer.addOnGlobalLayoutListener(this);
	}

	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	private void removeLayoutListener() {

		ViewTreeObserver observer = rootLayout.getViewTreeObserver();
		// API 16 renamed the removal method; older releases only have the deprecated one.
		if (Build.VERSION.SDK_INT >= 16) {
			observer.removeOnGlobalLayoutListener(this);
		} else {
			observer.removeGlobalOnLayoutListener(this);
		}
	}

	@Override
	public void onGlobalLayout() {
		int layoutWidth = rootLayout.getMeasuredWidth();
		int layoutHeight = rootLayout.getMeasuredHeight();
		Rect miniTvInitRect = miniTvPlayer.getInitRect();
		proxyControl.setBounds(layoutWidth - miniTvInitRect.width(), layoutHeight, miniTvInitRect.width(),
				miniTvInitRect.height());

		removeLayoutListener();
	}

	public enum PlayerMode {
		/**
		 * VIDEO_DETAIL_READY has no branch in switchMode, and MINI_CONTROLLER's branch is empty,
		 * so switching to either only records the mode.
		 */
		FULL_SCREEN, VIDEO_DETAIL, MINI_TV, MINI_CONTROLLER, VIDEO_DETAIL_READY, VIDEO_DETAIL_WITH_MINI_TV, UNKNOWN
	}

	/**
	 * Returns at once when the mode is unchanged. A pair with no matching branch still records the
	 * new mode without any transition: MINI_CONTROLLER to MINI_TV just sets MINI_TV.
	 */
	public void switchMode(PlayerMode nextMode) {
		if (nextMode == currentMode) {
			return;
		}
		LOG.info("from " + currentMode.toString() + " to " + nextMode.toString());
		if (PlayerMode.FULL_SCREEN == nextMode) {
			if (currentMode == PlayerMode.MINI_TV) {
				miniTvTransition.apply(miniTvPlayer, fullScreenPlayer);
			} else if (currentMode == PlayerMode.VIDEO_DETAIL) {
				// The full-screen view's video is loaded into the detail view before the
				// transition between the two starts.
				MediaItem video = fullScreenPlayer.getVideoInfo();
				videoDetailPlayer.loadVideo(video);
				miniTvToVideoDetail.start(videoDetailPlayer, fullScreenPlayer);
			} else if (currentMode == PlayerMode.UNKNOWN) {
				fullScreenToUnknown.showTarget(fullScreenPlayer);
			} else if (currentMode == PlayerMode.VIDEO_DETAIL_WITH_MINI_TV) {
				videoDetailPlayer.hide();
				miniTvTransition.apply(miniTvPlayer, fullScreenPlayer);
			}

		} else if (PlayerMode.MINI_CONTROLLER == nextMode) {
			// nothing to do for the mini controller
		} else if (PlayerMode.MINI_TV == nextMode) {
			if (currentMode == PlayerMode.VIDEO_DETAIL) {
				videoDetailTransition.start(videoDetailPlayer, miniTvPlayer);
			} else if (currentMode == PlayerMode.FULL_SCREEN) {
				fullScreenTransition.start(fullScreenPlayer, miniTvPlayer);
			} else if (currentMode == PlayerMode.UNKNOWN) {
				miniTvToUnknown.scheduleRectAnimation(miniTvPlayer);
			}
		} else if (PlayerMode.VIDEO_DETAIL == nextMode) {
			if (currentMode == PlayerMode.MINI_TV) {
				MediaItem video = miniTvPlayer.getVideoInfo();
				MediaItem oldVideoDetail = videoDetailPlayer.getVideoInfo();
				// The detail view is reloaded only when it holds no video or a different media id,
				// so switching back to the same video does not load it again.
				if (oldVideoDetail == null || video.getMediaId() != oldVideoDetail.getMediaId()) {
					videoDetailPlayer.loadVideo(video);
				}
				miniTvSwitcher.apply(miniTvPlayer, videoDetailPlayer);
			} else if (currentMode == PlayerMode.FULL_SCREEN) {
				fullScreenToVideoDetail.start(fullScreenPlayer, videoDetailPlayer);
			} else if (currentMode == PlayerMode.UNKNOWN) {
				unknownToVideoDetail.show(videoDetailPlayer);
			} else if (currentMode == PlayerMode.VIDEO_DETAIL_WITH_MINI_TV) {
				MediaItem video = miniTvPlayer.getVideoInfo();
				videoDetailPlayer.loadVideo(video);
				miniTvToDetailTransition.animateIn(videoDetailPlayer, miniTvPlayer);
			}
		} else if (PlayerMode.UNKNOWN == nextMode) {
			if (currentMode == PlayerMode.MINI_TV) {
				miniTvToFullScreen.start(miniTvPlayer);
			} else if (currentMode == PlayerMode.FULL_SCREEN) {
				fullScreenToMiniTv.start(fullScreenPlayer);
			} else if (currentMode == PlayerMode.VIDEO_DETAIL) {
				videoDetailToUnknown.start(videoDetailPlayer);
			} else if (currentMode == PlayerMode.VIDEO_DETAIL_WITH_MINI_TV) {
				unknownSwitcher.start(videoDetailPlayer);
			}
		}else if(PlayerMode.VIDEO_DETAIL_WITH_MINI_TV == nextMode){
			if(currentMode == PlayerMode.MINI_TV){
				miniTvTransitionB.start(videoDetailPlayer, miniTvPlayer);
			}else if(currentMode == PlayerMode.FULL_SCREEN){
				// From full screen this starts the same transition as the FULL_SCREEN to UNKNOWN
				// case.
				fullScreenToMiniTv.start(fullScreenPlayer);
			}else if(currentMode == PlayerMode.VIDEO_DETAIL){
				videoDetailWithMiniTvTransition.start(videoDetailPlayer, miniTvPlayer);
			}else if(currentMode == PlayerMode.UNKNOWN){
				miniTvTransitionB.start(videoDetailPlayer, miniTvPlayer);
			}
		}
		// Recorded after the transition is started, so the transitions above still see the old
		// mode in currentMode.
		currentMode = nextMode;
	}

	/**
	 * The detail view gets the key first; the full-screen view sees it only if the detail view is
	 * absent or declines it. Returns false when neither view consumes it.
	 */
	protected boolean dispatchPlayerKey(int keyCode, KeyEvent event) {
		if (videoDetailPlayer != null && videoDetailPlayer.onKeyDown(keyCode, event)) {
			return true;
		} else if (fullScreenPlayer != null && fullScreenPlayer.onKeyDown(keyCode, event)) {
			return true;
		}
		return false;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// The previous configuration is kept as a copy from the last change (or onCreate), so the
		// handlers receive both the previous and the new values.
		Configuration oldConfig = lastConfig;
		lastConfig = new Configuration(newConfig);
		super.onConfigurationChanged(newConfig);

		// The views are null until setupPlayers runs, so changes arriving before initialize are
		// only stored in lastConfig.
		if (fullScreenPlayer != null && miniTvPlayer != null && videoDetailPlayer != null) {
			fullScreenPlayer.onConfigChanged(oldConfig, newConfig);
			miniTvPlayer.onConfigChanged(oldConfig, newConfig);
			videoDetailPlayer.onConfigChanged(oldConfig, newConfig);
		}

		if (proxyControl != null) {
			proxyControl.dispatchConfigurationChanged(oldConfig, newConfig);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// If the superclass throws IllegalStateException while saving, the error is logged and the
		// process ends through System.exit(0) instead of the exception propagating.
		try {
			super.onSaveInstanceState(outState);
		} catch (IllegalStateException e) {
			Logger.getLogger("BaseYouTubePlayerActivity").error("YouTube RemoteEmbeddedPlayer error!", e);
			System.exit(0);
		}
	}
	
	/**
	 * set after onDestroy call 
	 */
	private boolean destroyed;
	
	public boolean isDestroyedFlag(){
		return destroyed;
	}

	@Override
	protected void onDestroy() {
		// Set before teardown so any caller checking isDestroyedFlag during the steps below
		// already sees true.
		destroyed = true;
		if (fullScreenPlayer != null && miniTvPlayer != null && videoDetailPlayer != null) {
			fullScreenPlayer.onDetach();
			miniTvPlayer.onDetach();
			videoDetailPlayer.onDetach();
			// Each view's proxy is released after the view's onDetach.
			fullScreenPlayer.getProxyView().release();
			miniTvPlayer.getProxyView().release();
			videoDetailPlayer.getProxyView().release();
		}
		if (proxyControl != null) {
			proxyControl.release();
			proxyControl = null;
		}
		// Null when initialize never ran, in which case there is nothing to unregister.
		if (null != instanceReceiver) {
			unregisterReceiver(instanceReceiver);
		}

		super.onDestroy();
	}

	/**
	 * The detail and mini TV views come from overridable factories. Only the view matching
	 * currentMode is shown; VIDEO_DETAIL_WITH_MINI_TV, VIDEO_DETAIL_READY and UNKNOWN fall to the
	 * last branch, which hides every view.
	 */
	public void setupPlayers(Bundle savedInstanceState) {
		Log.d("dddd", "mroot = " + rootLayout);
		playListService = (PlayerController) WallManager.getInstance().getService(ServiceNames.PLAY_LIST_SERVICE);

		this.fullScreenPlayer = new FullScreenView(this, this.rootLayout);
		videoDetailPlayer = createVideoDetailPlayer(this, rootLayout);
		this.miniTvPlayer = createMiniTvPlayer(this, rootLayout);
		this.miniControllerPlayer = new StubVideoView(this, rootLayout);

		if (PlayerMode.FULL_SCREEN == currentMode) {
			videoDetailPlayer.hide();
			miniTvPlayer.hide();
			miniControllerPlayer.hide();
			fullScreenPlayer.show();
		} else if (PlayerMode.MINI_CONTROLLER == currentMode) {
			fullScreenPlayer.hide();
			videoDetailPlayer.hide();
			miniTvPlayer.hide();
			miniControllerPlayer.show();
		} else if (PlayerMode.MINI_TV == currentMode) {
			fullScreenPlayer.hide();
			videoDetailPlayer.hide();
			miniControllerPlayer.hide();
			miniTvPlayer.show();
		} else if (PlayerMode.VIDEO_DETAIL == currentMode) {
			fullScreenPlayer.hide();
			miniTvPlayer.hide();
			miniControllerPlayer.hide();
			videoDetailPlayer.show();
		} else {
			fullScreenPlayer.hide();
			miniTvPlayer.hide();
			miniControllerPlayer.hide();
			videoDetailPlayer.hide();
		}
		// The proxy is attached only after all three views it is loaded into exist.
		attachProxy();
		initialized = true;

	}

	/**
	 * Builds a new proxy each time, so a re-attach from onStart after detachProxy gets a fresh
	 * one. initializePlayer receives this activity, which implements OnInitializedListener, and
	 * playerReady waits for onInitializationSuccess.
	 */
	private void attachProxy() {
		this.proxyControl = new SmallPlayerView(this, rootLayout);
		fullScreenPlayer.getProxyView().load(proxyControl);
		videoDetailPlayer.getProxyView().load(proxyControl);
		miniTvPlayer.getProxyView().load(proxyControl);

		proxyControl.initializePlayer(instanceName, this);
		proxyAttached = true;
	}

	/**
	 * The proxy is hidden and removed before the view-side references are released. playerReady is
	 * cleared, so playlist calls show a toast until the player initializes again.
	 */
	private void detachProxy() {
		proxyControl.setVisibility(View.GONE);
		proxyControl.releaseAndRemove();
		proxyControl = null;

		fullScreenPlayer.getProxyView().release();
		videoDetailPlayer.getProxyView().release();
		miniTvPlayer.getProxyView().release();
		proxyAttached = false;
		playerReady = false;
	}

	protected MiniPlayerView createMiniTvPlayer(Context c, FrameLayout parentView) {
		return new MiniPlayerView(c, parentView);
	}

	/**
	 * A video whose id is already in the playlist service is ignored. A new one is added, and if
	 * the proxy is idle and the service can advance, the next item is played in the mini TV with
	 * the fullscreen flag set.
	 */
	public void enqueueVideo(MediaItem video) {
		if (playerReady) {
			PlayerController playListService = (PlayerController) WallManager.getInstance().getService(
					ServiceNames.PLAY_LIST_SERVICE);
			MediaItem videoInService = playListService.getItemById(video.getMediaId());
			if (videoInService == null) {
				playListService.addItem(video);
				if (!proxyControl.isRunning() && playListService.canNext()) {
					setFullscreenFlags(true);
					showMiniTv(playListService.next());
				}
			}
		} else {
			Toast.makeText(BaseYouTubePlayerActivity.this, "The player is initializing!", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Replaces the service's list; when it was empty before (count 0 or less), the first video
	 * opens in the detail view, so videos must then be non-empty.
	 */
	public void setPlaylist(List<MediaItem> videos) {
		if (playerReady) {
			int originalCount = playListService.getCount();
			playListService.setPlaylist(videos);
			if (originalCount <= 0) {
				showVideoDetail(videos.get(0));
			}
		} else {
			Toast.makeText(BaseYouTubePlayerActivity.this, "The player is initializing!", Toast.LENGTH_LONG).show();
		}
	}

	public void saveHelper(MediaRecord record){
		if (playerReady) {
			// The record is passed as-is to the playlist service's restoreState.
			playListService.restoreState(record);
		} else {
			Toast.makeText(BaseYouTubePlayerActivity.this, "The player is initializing!", Toast.LENGTH_LONG).show();
		}
	}
	
	

	/**
	 * Clears before setting, so the first video always opens in the detail view; videos must be
	 * non-empty.
	 */
	public void playPlaylist(List<MediaItem> videos) {
		if (playerReady) {
			playListService.clear();
			playListService.setPlaylist(videos);
			showVideoDetail(videos.get(0));
		} else {
			Toast.makeText(BaseYouTubePlayerActivity.this, "The player is initializing!", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onStart() {
		LOG.info(this + " onStart mCurrentType:" + currentMode);
		super.onStart();
		// Re-attaches the proxy after unbindPlayer detached it, but only once setupPlayers has
		// created the views it loads into.
		if (!proxyAttached) {
			if (initialized) {
				attachProxy();
			}

		}
	}

	/**
	 * Called when another instance announces itself. A player in VIDEO_DETAIL or FULL_SCREEN is
	 * moved to VIDEO_DETAIL_WITH_MINI_TV with the mini TV hidden, and the view that held playback
	 * has its proxy unbound. In other modes only the shared proxy is detached.
	 */
	void unbindPlayer() {
		LOG.info("unbindPlayer");
		if (proxyAttached && initialized) {
			if (this.getMode() == PlayerMode.VIDEO_DETAIL) {
				this.switchMode(PlayerMode.VIDEO_DETAIL_WITH_MINI_TV);
				miniTvPlayer.hide();
				videoDetailPlayer.getProxyView().onUnbind();
			} else if (this.getMode() == PlayerMode.FULL_SCREEN) {
				this.switchMode(PlayerMode.VIDEO_DETAIL_WITH_MINI_TV);
				miniTvPlayer.hide();
				fullScreenPlayer.getProxyView().onUnbind();
			} else if (this.getMode() == PlayerMode.VIDEO_DETAIL_WITH_MINI_TV) {
				if (miniTvPlayer.isShown()) {
					miniTvPlayer.hide();
					miniTvPlayer.getProxyView().onUnbind();
				}
			}
			detachProxy();
		}
	}

	public void onVideoSelected(MediaItem video) {
		if (playerReady) {
			// With the mini TV visible, only the detail information changes and current playback
			// continues; playVideo is not called.
			if (miniTvPlayer.isShown()) {
				showVideoDetailWithMiniTv(video);
			} else {
				// Lookup is done before showVideoDetail, which starts playback of the video through
				// playVideo.
				MediaItem playingVideo = playListService.getItemById(video.getMediaId());
				showVideoDetail(video);
				if (playingVideo == null) {

					playListService.playItem(video);
				} else {

					playListService.playItemById(playingVideo.getMediaId());
				}
			}
		} else {
			Toast.makeText(BaseYouTubePlayerActivity.this, "The player is initializing!", Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Playback starts first and sets the mini TV and full-screen info; the detail view's info is
	 * set before the transition runs.
	 */
	public void showVideoDetail(MediaItem video) {
		playVideo(video);
		videoDetailPlayer.setVideoInfo(video);
		switchMode(PlayerMode.VIDEO_DETAIL);
	}

	/**
	 * Does not start playback; the mode switch runs before the detail view gets the new info.
	 */
	public void showVideoDetailWithMiniTv(MediaItem video) {
		switchMode(PlayerMode.VIDEO_DETAIL_WITH_MINI_TV);
		videoDetailPlayer.setVideoInfo(video);

	}

	public void showMiniTv(MediaItem video) {
		playVideo(video);
		switchMode(PlayerMode.MINI_TV);
	}

	/**
	 * The video must be a FileItem, or the cast throws ClassCastException; its label is what the
	 * proxy plays. proxyControl is null after detachProxy, which also clears playerReady, the flag
	 * that callers check.
	 */
	public void playVideo(MediaItem video) {
		LOG.info("play:" + video.getMediaId());
		FileItem fileItem=(FileItem)video;
		proxyControl.playVideo(fileItem.getLabel());
		miniTvPlayer.setVideoInfo(video);
		fullScreenPlayer.setVideoInfo(video);
	}

	/**
	 * Every instance whose eventReceiver is registered, i.e. resumed, handles this through
	 * closePlayer.
	 */
	public void sendCloseEvent() {
		final Intent intent = new Intent();
		intent.putExtra("player_event_key", "PLAYER_EVENT_TYPE_CLOSE");
		intent.setAction("com.npyoutubeplayer.playerevent");
		sendBroadcast(intent);
	}

	// youtube event receiver
	private BroadcastReceiver eventReceiver = new PlayerEventReceiver(this);

	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
		LOG.info("onInitializationSuccess");
		playerReady = true;
		MediaItem video = playListService.getSelectedItem();
		if (video != null) {
			switch (currentMode) {
			case FULL_SCREEN:
				showMiniTv(video);
				break;
			case VIDEO_DETAIL:
				playVideo(video);
				miniTvPlayer.show();
				break;
			case VIDEO_DETAIL_WITH_MINI_TV:
				playVideo(video);
				miniTvPlayer.show();
				break;
			case MINI_TV:
				showMiniTv(video);
				break;
			case UNKNOWN:
				showMiniTv(video);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Request code passed with the recoverable-error dialog.
	 */
	public static final int REQUEST_RECOVER_ERROR = 1;

	@Override
	public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
		
		if (result.isUserRecoverableError()) {
			result.getErrorDialog(BaseYouTubePlayerActivity.this, REQUEST_RECOVER_ERROR).show();
		} else {
			String errormsg = String.format(getResources().getString(AppResources.StringRes.error_player), result.toString());
			Toast.makeText(BaseYouTubePlayerActivity.this, errormsg, Toast.LENGTH_LONG).show();
		}

	}

	protected VideoDetailView createVideoDetailPlayer(Context c, FrameLayout parentView) {
		return new VideoDetailView(c, parentView);
	}

	public PlayerMode getMode() {
		return this.currentMode;
	}

	/**
	 * Records the mode without running any transition.
	 */
	public void setMode(PlayerMode playerMode) {
		this.currentMode = playerMode;
	}

	/**
	 * Replaces the reference only; the views' proxies are not reloaded with it.
	 */
	public void setProxyControl(SmallPlayerView proxyControl) {
		this.proxyControl = proxyControl;

	}

	public SmallPlayerView getProxyControl() {
		return proxyControl;
	}

	/**
	 * Used by PlayerEventReceiver for the close event.
	 */
	static void closePlayerStatic(BaseYouTubePlayerActivity activity) {
		activity.closePlayer();
	}

	/**
	 * Stops playback, then clears and pauses the playlist. In VIDEO_DETAIL_WITH_MINI_TV the detail
	 * view is reset and the mini TV hidden with that mode kept; any other mode switches to
	 * UNKNOWN. The action bar is hidden only when the mode ended up different from
	 * VIDEO_DETAIL_WITH_MINI_TV.
	 */
	void closePlayer() {

		if (proxyControl != null) {
			proxyControl.stopPlayback();
		}
		// playListService is set in setupPlayers, so this needs initialize to have run.
		playListService.clear();
		playListService.pause();

		if (currentMode == PlayerMode.VIDEO_DETAIL_WITH_MINI_TV) {
			videoDetailPlayer.reset();
			miniTvPlayer.hide();
			currentMode = PlayerMode.VIDEO_DETAIL_WITH_MINI_TV;
		} else {
			switchMode(PlayerMode.UNKNOWN);
		}

		fullScreenPlayer.resetClock();
		setFullscreenFlags(false);
		LOG.info("getActionBar().hide()");
		if(currentMode!=PlayerMode.VIDEO_DETAIL_WITH_MINI_TV){
			getActionBar().hide();
		}
	}

	/**
	 * Acts only with a proxy present and on a phone. Bit 0x4 is set only when fullscreen is
	 * requested in portrait, and cleared whenever fullscreen is false: flags 0x1 become 0x5, and
	 * 0x5 become 0x1.
	 */
	public void setFullscreenFlags(boolean fullscreen) {
		if(proxyControl!=null){
			if ("phone" == DeviceUtils.getDeviceType(this)) {
				if (fullscreen) {
					if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
						int fullscreenControlFlags = this.proxyControl.getFullscreenControlFlags();
						fullscreenControlFlags |= 0x4;
						this.proxyControl.setFullscreenControlFlags(fullscreenControlFlags);
					}
				} else {
					int fullscreenControlFlags = this.proxyControl.getFullscreenControlFlags();
					fullscreenControlFlags &= ~0x4;
					this.proxyControl.setFullscreenControlFlags(fullscreenControlFlags);
				}
			}
		}
	}

}
