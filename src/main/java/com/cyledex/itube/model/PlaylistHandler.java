/*
 * Android Handler that keeps a reference to the PlaylistManager it is created for.
 */
package com.cyledex.itube.model;

import android.os.Handler;
import android.os.Message;

class PlaylistHandler extends Handler {

	final PlaylistManager manager;

	PlaylistHandler(PlaylistManager m) {
		super();
		manager = m;
	}

	@Override
	public void handleMessage(Message msg) {

	}
}
