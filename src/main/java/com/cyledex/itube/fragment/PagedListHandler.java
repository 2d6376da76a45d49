/*
 * Routes category detail fetch results to the owning fragment: 101 shows the error state, 102
 * appends a page and shows the grid, and 121 shows the grid with a no-videos-of-this-type toast.
 */
package com.cyledex.itube.fragment;

import android.os.Handler;
import android.os.Message;

import com.zenvatix.poptube.R;
import com.google.api.services.youtube.model.Video;

import java.util.List;

class PagedListHandler extends Handler {
	final CategoryDetailFragment owner;

	PagedListHandler(CategoryDetailFragment fragment) {
		super();
		this.owner = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 101:
			owner.showError();
			break;
		case 102:
			@SuppressWarnings("unchecked")
			List<Video> videos = (List<Video>) msg.obj;
			owner.videos.addAll(videos);
			owner.showGrid();

			// A null page token after a page is appended means it was the last page.
			if ((owner.presenter.getPageToken()) == null) {
				owner.showToast(R.string.no_more_data);
			}
			break;
		case 121:
			owner.showGrid();
			owner.showToast(R.string.no_thistype_videos);
			break;
		}

	}
}
