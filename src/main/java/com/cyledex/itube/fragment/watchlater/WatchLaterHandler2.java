/*
 * Turns incoming message codes into fragment updates: page replies append to the shared videos
 * list, error replies report the failure, and removal replies drive a sequential batch delete.
 */
package com.cyledex.itube.fragment.watchlater;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zenvatix.component.MainActivity;
import com.zenvatix.poptube.R;
import com.google.api.services.youtube.model.Video;

import java.util.List;

/**
 * Handles the results of loading and deleting videos.
 */
class WatchLaterHandler2 extends Handler {
	WatchLaterHandler2(WatchLaterFragment2 fragment) {
    	owner = fragment;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// showVideos runs before the switch for every message, ending the loading state even for
		// error and delete replies.
		owner.showVideos();
		switch (msg.what) {
      	case 201: // '\311'
      	  List<Video> videos = (List<Video>) msg.obj;
      	  owner.videos.addAll(videos);
      	  owner.showVideos();
      	  return;
      	case 210: // '\322'
      	  owner.showLoadError();
      	  return;
      	case 202: // '\312'
      	  owner.showToast(R.string.no_data);
      	  owner.showVideos();
      	  return;
      	case 301:
      	  // The just-removed video is the entry at deleteIndex; its position in videos gives the
      	  // adapter row to drop.
      	  owner.videoAdapter.removeItem(owner.videos.indexOf(owner.videosToDelete.get(owner.deleteIndex)));
      	  owner.videoAdapter.notifyDataSetChanged();
      	  
      	  owner.deleteIndex += 1;
      	  owner.pageBar.messageView.setText(owner.getActivity().getString(R.string.delete_already)+owner.deleteIndex+"/"+owner.videosToDelete.size());
      	  // Example: with 3 videos queued, the first success makes deleteIndex 1, shows 1/3 and
      	  // sends the second; the third success makes it 3 and ends the batch.
      	  if (owner.deleteIndex < owner.videosToDelete.size())
      	  {
      	    owner.deleteVideo(owner.videosToDelete.get(owner.deleteIndex));
      	  }
      	  else
      	  {
      	   Toast.makeText(owner.getActivity(), R.string.delete_successed, Toast.LENGTH_LONG).show();
      	   if (MainActivity.dialog != null) {
      		   MainActivity.dialog.dismiss();
      	   }
      	   owner.videoAdapter.setMultiSelectMode(false);
      	   owner.editButton.setText(R.string.edit);
      	   owner.pageBar.dismiss();
      	  }
      	  return;
      	// A failed removal stops the batch: nothing further is sent and the progress dialog closes
      	// if one exists.
      	case 310: 
      	  owner.showToast(R.string.delete_failed);
      	  if (owner.pageBar != null) {
      	    owner.pageBar.dismiss();
      	  }
      	  return;
      	case 203: 
      	  List<Video> videoList = (List<Video>) msg.obj;
      	  owner.videos.addAll(videoList);
      	  owner.showVideos();
      	  return;
		}
	}

	final WatchLaterFragment2 owner;
}
