/*
 * Receives PlaylistManager2's results on the handler's thread and applies them to the uploads
 * fragment. A page of videos is appended and shown, and an empty result or a failure updates the
 * loading state. Each delete success advances the batch by sending the next delete until every
 * selected video is done, while a delete failure ends the batch.
 */
package com.cyledex.itube.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zenvatix.component.MainActivity;
import com.zenvatix.poptube.R;

import java.util.List;

class UploadsHandler extends Handler {
	final UploadsFragment owner;

	UploadsHandler(UploadsFragment owner) {
		this.owner = owner;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch(msg.what) {
		case 201:
			List items = (List)msg.obj;
			// This code treats msg.obj as a List of videos.
			this.owner.videos.addAll(items);
			this.owner.showList();
			this.owner.adapter.notifyDataSetChanged();
			this.owner.videoApi.getNextPageToken();
			break;
		case 202:
			// The list is shown even with no data, so the progress indicator goes away.
			this.owner.showToast(R.string.no_data);
			this.owner.showList();
			break;
		case 210:
			this.owner.showLoadFailed();
			break;
		case 301:
			// The row removed is the index in videos of the selected video just deleted.
			this.owner.adapter.removeItem(this.owner.videos.indexOf(this.owner.selectedVideos.get(this.owner.deleteIndex)));
			this.owner.deleteIndex = this.owner.deleteIndex+1;
			// The progress text ends in done/total, for example "2/5" after the second of five
			// deletions.
			this.owner.dialog.messageView.setText(this.owner.getActivity().getString(R.string.delete_already)+this.owner.deleteIndex+"/"+this.owner.selectedVideos.size());
			// With 3 selected, deleteIndex is 3 after the third success, which is not below 3, so
			// the batch ends with a success toast.
			if(this.owner.deleteIndex < this.owner.selectedVideos.size()) {
				this.owner.videoApi.deleteVideo(this.owner.selectedVideos.get(this.owner.deleteIndex).getId(), this.owner.accessToken);
			} else {
				Toast.makeText(this.owner.getActivity(), R.string.delete_successed, Toast.LENGTH_LONG).show();
				leaveEditMode();
			}

			this.owner.adapter.notifyDataSetChanged();
			break;
		case 310:
			this.owner.showToast(R.string.delete_failed);
			// No videos after the failed one are attempted; the index resets so the next batch
			// starts at 0.
			this.owner.deleteIndex = 0;
			leaveEditMode();
			this.owner.adapter.notifyDataSetChanged();
			break;
		}

	}

	/**
	 * Ends a delete batch, whether it finished or failed: the selection bar, edit mode and progress
	 * dialog are all closed.
	 */
	private void leaveEditMode() {
		if(MainActivity.dialog != null) {
			MainActivity.dialog.dismiss();
		}
		this.owner.adapter.setMultiSelectMode(false);
		this.owner.pageLoading = false;
		this.owner.rightText.setText(R.string.edit);
		this.owner.dialog.dismiss();
	}
}
