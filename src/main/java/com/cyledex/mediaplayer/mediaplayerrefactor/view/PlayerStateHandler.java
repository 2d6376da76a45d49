/*
 * Reacts to state changes of the YouTube player behind a SmallPlayerView. It keeps initState and
 * playbackState current, stores resume positions in historyStore, and advances the playlist taken
 * from the SERVICE_PLAY_LIST service. Errors are handled by kind: some record the position and
 * show the controls, some skip to the next item or leave the player, and some throw the player
 * fragment away and build a new one. When a video ends, or cannot be played, and there is no next
 * item, the host activity's mode decides whether to open the detail view or leave fullscreen.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor.view;

import android.app.FragmentTransaction;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubePlayer;
import com.cyledex.core.WallManager;
import com.cyledex.service.PreferenceStore;
import com.cyledex.mediaplayer.mediaplayerrefactor.BaseYouTubePlayerActivity;
import com.cyledex.mediaplayer.mediaplayerrefactor.BaseYouTubePlayerActivity.PlayerMode;
import com.cyledex.mediaplayer.mediaplayerrefactor.a.FileItem;
import com.cyledex.mediaplayer.mediaplayerrefactor.a.MediaItem;
import com.cyledex.mediaplayer.mediaplayerrefactor.b.PlayerController;
import com.cyledex.mediaplayer.mediaplayerrefactor.view.SmallPlayerView.InitState;
import com.cyledex.mediaplayer.mediaplayerrefactor.view.SmallPlayerView.PlaybackState;

class PlayerStateHandler implements YouTubePlayer.PlayerStateChangeListener {
	final SmallPlayerView owner;

	PlayerStateHandler( SmallPlayerView owner ){
		this.owner = owner;
	}

	public void onAdStarted(){
		owner.getLogger().debug("onAdStarted");
	} // onAdStarted()

	public void onError( YouTubePlayer.ErrorReason reason ){
		owner.getLogger().error("YouTubePlayer onError:" + reason.toString());
		// Both states are set to error first, and the restricted-content branch below overrides
		// them with ENDED.
		owner.initState = InitState.STATE_ERROR;
		owner.playbackState = PlaybackState.STATE_ERROR;
		switch(reason){
			case EMBEDDING_DISABLED:
			case BLOCKED_FOR_APP:
			case NETWORK_ERROR:
			case UNAUTHORIZED_OVERLAY:
			case PLAYER_VIEW_TOO_SMALL:
			case PLAYER_VIEW_NOT_VISIBLE:
			case EMPTY_PLAYLIST:
			case AUTOPLAY_DISABLED:
			case USER_DECLINED_HIGH_BANDWIDTH:
			case UNKNOWN:
				/*
				 * 如果是网络异常，存储记录
				 * 如果是用户访问限制，则显示UI
				 */
				owner.getLogger().debug(
						"record onError position:" + owner.player.getCurrentTimeMillis() + "  mPlayVideoId:"
								+ owner.currentVideoId + "  mPlayer.getDurationMillis()"
								+ owner.player.getDurationMillis());
				// The current position is saved so the video can later resume from the point where
				// the error occurred.
				owner.historyStore.savePosition(owner.currentVideoId, owner.player.getCurrentTimeMillis());
				owner.setControlsVisible(true);
				break;
			case NOT_PLAYABLE:
			case USER_DECLINED_RESTRICTED_CONTENT:
			{
				// An item that cannot be played counts as ended, so the code moves on the same way
				// it does after a normal finish.
				owner.initState = InitState.STATE_ENDED;
				owner.playbackState = PlaybackState.STATE_ENDED;
				PlayerController playListManager = (PlayerController)WallManager.getInstance().getService(
						"SERVICE_PLAY_LIST");
				MediaItem currentItem = playListManager.getSelectedItem();
				if(currentItem != null){
					String path = currentItem.getPath();
					// A duration of 0 is Toast.LENGTH_SHORT.
					Toast.makeText(owner.getContext(), path + " USER_DECLINED_RESTRICTED_CONTENT", 0).show();
				}
				if(playListManager.canNext()){
					FileItem next = (FileItem)playListManager.next();
					// The next item's label is used as the video id to play.
					owner.playVideo(next.getLabel());
				}else{
					PlayerMode mode = ( (BaseYouTubePlayerActivity)owner.getContext() ).getMode();
					if(mode.equals(PlayerMode.VIDEO_DETAIL_WITH_MINI_TV) || mode.equals(PlayerMode.MINI_TV)){
						owner.openDetail();
					}else if(mode.equals(PlayerMode.FULL_SCREEN)){
						owner.setFullscreen(false);
					}
				}
			}
				break;
			// INTERNAL_ERROR releases the player and then falls through, so it shares the full
			// teardown that follows with UNEXPECTED_SERVICE_DISCONNECTION.
			case INTERNAL_ERROR:
				owner.player.release();
			case UNEXPECTED_SERVICE_DISCONNECTION:
				owner.player = null;
				owner.running = false;
				// commitAllowingStateLoss lets the fragment be removed even after the activity has
				// saved its state, when a normal commit would throw.
				FragmentTransaction ft = owner.host.getFragmentManager().beginTransaction();
				ft.remove(owner.fragment).commitAllowingStateLoss();
				owner.fragment = null;
				// Initialization restarts from videoId with a new fragment, because the old player
				// and fragment have both been discarded.
				owner.initializePlayer(owner.videoId, null);
				break;
		}
	} // onError()

	public void onLoaded( String videoId ){
		owner.getLogger().debug("onLoaded mIsRunning:" + owner.running + "  paramString:" + videoId);
		// A load finished while the owner is not running leaves the video cued without starting
		// it.
		if(owner.running){
			owner.player.play();
			owner.playbackState = PlaybackState.STATE_PLAYING;
		}
	} // onLoaded()

	public void onLoading(){
		owner.playbackState = PlaybackState.STATE_LOADING;
		owner.getLogger().debug("onLoading");
	} // onLoading()

	public void onVideoEnded(){
		owner.initState = InitState.STATE_ENDED;
		owner.playbackState = PlaybackState.STATE_ENDED;
		owner.getLogger().debug("onVideoEnded");
		// -2 is stored as the marker for a video that has played to its end.
		owner.historyStore.savePosition(owner.currentVideoId, -2L);
		PlayerController playListManager = (PlayerController)WallManager.getInstance().getService("SERVICE_PLAY_LIST");
		// Moves on only while the play-next-automatically setting is on (its default).
		PreferenceStore prefs = (PreferenceStore)WallManager.getInstance().getService("PREFERENCE_SERVICE");
		if(playListManager.canNext() && prefs.getBooleanOrDefault("key_auto_play", true)){
			FileItem next = (FileItem)playListManager.next();
			owner.initState = InitState.STATE_RUNNING;
			owner.currentVideoId = next.getLabel();
			owner.running = true;
			// The position is narrowed to int for loadVideo. A stored 45000 resumes at 45000, the
			// finished marker -2 restarts at 0, and any other negative value calls loadVideo
			// without a start time.
			int endpos = (int)owner.historyStore.loadPosition(owner.currentVideoId);
			if(endpos == -2){
				endpos = 0;
			}
			if(endpos >= 0){
				owner.player.loadVideo(owner.currentVideoId, endpos);
			}else{
				owner.player.loadVideo(owner.currentVideoId);
			}
		}else{
			// In any mode other than the three checked here, playback simply stops once the list
			// ends.
			PlayerMode mode = ( (BaseYouTubePlayerActivity)owner.getContext() ).getMode();
			if(mode.equals(PlayerMode.VIDEO_DETAIL_WITH_MINI_TV) || mode.equals(PlayerMode.MINI_TV)){
				owner.openDetail();
			}else if(mode.equals(PlayerMode.FULL_SCREEN)){
				owner.setFullscreen(false);
			}
		}
	} // onVideoEnded()

	public void onVideoStarted(){
		owner.getLogger().debug("onVideoStarted");
	} // onVideoStarted()
} // class PlayerStateHandler
