/*
 * Exposes a SmallPlayerView through the PlayerProxy interface and listens for the YouTube player's
 * initialization result. load must be called before initialization succeeds, because initialized
 * only becomes true when a view is present at that moment, and release clears both the view and
 * the flag. Methods that need a ready player are guarded by initialized and do nothing, or return
 * 0 or false, before then. Methods that only touch the view itself are guarded by a non-null
 * playerView. Bound changes and animations are posted through WallManager as tasks that read
 * playerView from this wrapper.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor.view;

import android.animation.Animator;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.cyledex.core.WallManager;
import com.cyledex.mediaplayer.mediaplayerrefactor.util.PlayerTouchHandler;
import com.cyledex.res.AppResources;

@SuppressWarnings("rawtypes" )
public class YoutubePlayerWrapper implements YouTubePlayer.OnInitializedListener, PlayerProxy<SmallPlayerView> {
	private PlayerProxy.PlayerListener<YoutubePlayerWrapper>	listener;
	/**
	 * Package-private so that ResetTransformTask and ScaleAnimationTask can reach the view.
	 */
	SmallPlayerView	playerView;
	private boolean					initialized	= false;

	@Override
	public void load( SmallPlayerView playerView ){
		// The wrapper registers for the initialization result before it stores the view and
		// reports the start of loading.
		playerView.addInitListener(this);
		this.playerView = playerView;

		if(this.listener != null){
			listener.onLoadStart(this);
		}
	}

	@Override
	public void release(){
		// After release, every call is a no-op until load is called again.
		playerView = null;
		initialized = false;
	}

	@Override
	public void setOnLoadListener( PlayerProxy.PlayerListener listener ){
		this.listener = listener;
	}

	@Override
	public void pause(){
		if(initialized){
			playerView.pause();
		}
	}

	@Override
	public void resume(){
		if(initialized){
			playerView.checkVideoDetail();
		}
	}

	@Override
	public void setRect( int x,int y,int width,int height ){
		if(playerView != null){
			playerView.setBounds(x, y, width, height);

			// Any scale or translation left by animateRect is cleared after the new bounds are
			// applied, so the view is shown exactly at those bounds.
			WallManager.getInstance().post(new ResetTransformTask(this));
		}
	}

	@Override
	public void setActionCallback( PlayerProxy.ActionCallback callback ){
		if(playerView != null){
			playerView.setOnYoutubePlayerViewClickListener(callback);
		}
	}

	@Override
	public void setShowPlayerControls( boolean showing ){
		if(playerView != null){
			playerView.setIsShowPlayerCtrlView(showing);
		}
	}

	@Override
	public void resetGestures(){
		if(playerView != null){
			playerView.resetGestures();
		}
	}

	@Override
	public void setControlMode( PlayerTouchHandler.ControlMode mode ){
		if(playerView != null){
			playerView.setToucheMode(mode);
		}
	}

	@Override
	public void setControlsVisible( boolean visible ){
		if(playerView != null){
			playerView.setControlsVisible(visible);
		}
	}

	@Override
	public void play(){
		if(initialized){
			playerView.play();
		}
	}

	@Override
	public void exitFullscreen(){
		if(initialized){
			playerView.pause();
		}
	}

	@Override
	public boolean isPlaying(){
		// Before initialization, reports not playing instead of asking the view.
		return initialized ? playerView.isPlaying() : false;
	}

	@Override
	public void stopPlayback(){
		if(initialized){
			playerView.stopPlayback();
		}
	}

	@Override
	public int getControlFlags(){
		// Returns 0, meaning no flags, until the player has been initialized.
		return initialized ? playerView.getFullscreenControlFlags() : 0;
	}

	@Override
	public void setFullscreen( boolean fullscreen ){
		if(initialized){
			playerView.setFullscreen(fullscreen);
		}
	}

	@Override
	public void setUseProgressView( boolean useProgressView ){
		if(playerView != null){
			playerView.setIsUseYoutubePlayerProgressView(useProgressView);
		}
	}

	@Override
	public void setShowing( boolean visible,int padding ){
		// Both branches apply the same padding on every side; only the background differs.
		if(playerView != null){
			if(visible){
				playerView.setBackgroundResource(AppResources.DrawableRes.npyplayer_bg_smalltvsss);
				playerView.setPadding(padding, padding, padding, padding);
			}else{
				playerView.setBackgroundDrawable(null);
				playerView.setPadding(padding, padding, padding, padding);
			}
		}
	}

	@Override
	public void setFullscreenListener( YouTubePlayer.OnFullscreenListener listener ){
		if(initialized){
			playerView.setOnFullscreenListener(listener);
		}
	}

	@Override
	public int getCurrentTime(){
		return initialized ? playerView.getCurrentPosition() : 0;
	}

	@Override
	public int getDuration(){
		return initialized ? playerView.getDurationMillis() : 0;
	}

	@Override
	public void seekRelative( int millis ){
		if(initialized){
			playerView.seekRelative(millis);
		}
	}

	@Override
	public void seekTo( int timeMillis ){
		if(initialized){
			playerView.seekTo(timeMillis);
		}
	}

	@Override
	public void setPlayerStyle( YouTubePlayer.PlayerStyle playerStyle ){
		if(initialized){
			playerView.setPlayerStyle(playerStyle);
		}
	}

	@Override
	public boolean isRunning(){
		return playerView != null ? playerView.isRunning() : false;
	}

	@Override
	public void setControlFlags( int flags ){
		if(initialized){
			playerView.setFullscreenControlFlags(flags);
		}
	}

	@Override
	public void setConfigChangeListener( SmallPlayerView.ConfigChangeListener configChangeListener ){
		if(initialized){
			playerView.setOnConfigurationChangedListener(configChangeListener);
		}
	}

	@Override
	public void setDisplayMode( PlayerProxy.SizeCallback callback ){
		if(playerView != null){
			playerView.setPlayPorgrassCallBack(callback);
		}
	}

	@Override
	public void onInitializationFailure( YouTubePlayer.Provider provider,YouTubeInitializationResult youTubeInitializationResult ){
		initialized = false;
		if(listener != null){
			// The initialization result is passed on wrapped in a RuntimeException, and the
			// wrapper stays uninitialized.
			listener.onLoadError(this, new RuntimeException(youTubeInitializationResult.toString()));
		}
	}

	@Override
	public void onInitializationSuccess( YouTubePlayer.Provider provider,YouTubePlayer player,
			boolean wasRestored ){
		// The player argument is not kept: the wrapper counts as initialized only if a view is
		// still attached, so a release before success leaves it uninitialized.
		initialized = playerView != null;
		if(listener != null){
			listener.onLoaded(this);
		}
	}

	/**
	 * Returns the view's measured size placed at its layout margins, such as margins (10,20) with
	 * a size of 320x180 giving Rect(10,20,330,200). With no view it returns an empty rect. The
	 * view's layout params must be FrameLayout params, or the cast throws.
	 */
	public Rect getPlayerBounds(){
		Rect bounds = new Rect();
		if(playerView != null){
			int width = playerView.getMeasuredWidth();
			int height = playerView.getMeasuredHeight();
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)playerView.getLayoutParams();
			int leftMargin = layoutParams.leftMargin;
			int topMargin = layoutParams.topMargin;
			bounds.set(leftMargin, topMargin, leftMargin + width, topMargin + height);
		}
		return bounds;
	} // getPlayerBounds()

	@Override
	public void animateRect( Rect startRect,Rect endRect,Animator.AnimatorListener listener ){
		final float startWidth = startRect.width();
		final float endWidth = endRect.width();
		final float startHeight = startRect.height();
		final float endHeight = endRect.height();
		final float startX = startRect.left;
		final float endX = endRect.left;
		final float startY = startRect.top;
		final float endY = endRect.top;
		if(playerView != null){
			WallManager.getInstance().post(new ScaleAnimationTask(this, endWidth, startWidth, endHeight,
					startHeight, endX, startX, endY, startY, listener));
		}
	} // animateRect()

	@Override
	public void onUnbind(){
	    // Stops playback without releasing the view, so the wrapper can still be used afterwards.
	    if(playerView != null){
	        playerView.stopPlayback();
	    }
	}

	@Override
	public void stopVideo(){
		// Only hides the view, without stopping playback.
		if(playerView != null)
			playerView.setVisibility(View.GONE);
	}
}
