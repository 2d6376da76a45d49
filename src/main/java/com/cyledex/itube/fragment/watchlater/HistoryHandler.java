/*
 * Receives YouTubeSearcher results for HistoryFragment under message code 201: an arg1 of 1 or 2
 * appends the video list in obj to the grid and shows it, and an arg1 of 3 reports a failed load
 * through showEmpty.
 */
package com.cyledex.itube.fragment.watchlater;

import android.os.Handler;
import android.os.Message;

import com.google.api.services.youtube.model.Video;

import java.util.List;

class HistoryHandler extends Handler {
	
	final HistoryFragment owner;
	
	HistoryHandler(HistoryFragment owner) {
		this.owner = owner;
	}
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 201:
			if (msg.arg1 == 1) {
				List<Video> vs = (List<Video>) msg.obj;
				owner.videos.addAll(vs);
				owner.showList();
			} else if (msg.arg1 == 2) {
				List<Video> vs = (List<Video>) msg.obj;
				owner.videos.addAll(vs);
				owner.showList();
			} else if (msg.arg1 == 3) {
				owner.showEmpty();
			}
			break;
		}
	}

}
