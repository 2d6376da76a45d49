/*
 * No-op VideoViewContract: every visibility and lifecycle call does nothing. Both getProxyView and
 * getVideoRect return null, so callers using this class must handle a null player and a null rect.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.widget.FrameLayout;

public class StubVideoView implements VideoViewContract {

	private Context context;
	
	public StubVideoView(Context context, FrameLayout layout) {
		this.context = context;
	}

	@Override
	public void show() {
		
	}
	

	@Override
	public void hide() {

	}

	@Override
	public void onAttach() {

	}

	@Override
	public void onDetach() {

	}

	@Override
	public PlayerProxy getProxyView() {
		return null;
	}

    @Override
    public Rect getVideoRect() {
        return null;
    }

	@Override
	public void onConfigChanged(Configuration oldConfig, Configuration newConfig) {
		
	}

	@Override
	public void onPause() {
		
	}

	@Override
	public void onResume() {
		
	}

}
