/*
 * Common surface of the player views: visibility, host lifecycle hooks, the backing player and the
 * current video rect. MiniPlayerView and StubVideoView implement it.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor.view;

import android.content.res.Configuration;
import android.graphics.Rect;

public interface VideoViewContract {

	void show();
	
	void hide();
	
	void onAttach();
	
	void onDetach();

	void onConfigChanged(Configuration oldConfig, Configuration newConfig);

	void onPause();

	void onResume();
	
	PlayerProxy getProxyView();

    Rect getVideoRect();
	

}
