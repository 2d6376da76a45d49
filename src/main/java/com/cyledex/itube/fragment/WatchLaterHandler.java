/*
 * Runs the fragment's reactions to loader results on the handler's thread: page loaded, load
 * failed, empty list, video removed and removal failed. The removal case drives the delete
 * sequence started by ConfirmDeleteDialogListener by advancing deleteIndex and removing the next
 * selected video, until all are done and edit mode is left.
 */
package com.cyledex.itube.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zenvatix.component.MainActivity;
import com.zenvatix.poptube.R;

import java.util.List;

class WatchLaterHandler extends Handler
{
	/**
	 * Passed to the loader as the list to fetch.
	 */
	public static final int WATCH_LATER = 104;
	final WatchLaterFragment owner;
	
	WatchLaterHandler(WatchLaterFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		switch(msg.what)
		{
		// a page of videos arrived
		case 201:
			List videos = (List) msg.obj;
			owner.videos.addAll(videos);
			owner.showList();
			owner.videoAdapter.notifyDataSetChanged();			
			// A null next-page token means the last page has arrived, so the loading footer is
			// removed.
			if(owner.loader.getNextPageToken() == null)
			{
				owner.listView.removeFooterView(owner.footerView);
			}			
			break;
			
		// loading failed
		case 210:
			owner.showLoadFailed();
			break;
			
		// nothing to show
		case 202:
			owner.showToast(R.string.no_data);
			owner.showList();
			owner.listView.removeFooterView(owner.footerView);
			break;
			
		// one selected video was removed; go on with the next one
		case 301:
			// The removed video is found by identity in the videos list, which the adapter shares,
			// so its row can be taken out.
			owner.videoAdapter.removeItem(owner.videos.indexOf(owner.selectedVideos.get(owner.deleteIndex)));
			owner.deleteIndex++;
			owner.dialog.messageView.setText(owner.getActivity().getString(R.string.delete_already) + owner.deleteIndex + "/" + owner.selectedVideos.size());
			// For example, with three selected videos the first success sets deleteIndex to 1,
			// shows 1/3 and removes the second; after the third success (3/3) edit mode ends.
			if(owner.deleteIndex < owner.selectedVideos.size())				
			{
		    	owner.addVideo(owner.selectedVideos.get(owner.deleteIndex));				
			}
			else
			{
				Toast.makeText(owner.getActivity(), R.string.delete_successed, Toast.LENGTH_LONG).show();
				if(MainActivity.dialog != null)
					MainActivity.dialog.dismiss();
				owner.videoAdapter.setMultiSelectMode(false);
				owner.pageLoading = false;
				owner.editButton.setText(R.string.edit);
				owner.dialog.dismiss();
			}
			owner.videoAdapter.notifyDataSetChanged();			
			break;
			
		// removing a video failed
		case 310:
			owner.showToast(R.string.delete_failed);
			// A failure stops the sequence; any remaining selected videos are not attempted.
			if(owner.dialog != null)
				owner.dialog.dismiss();
			break;			
		}
	}
}
