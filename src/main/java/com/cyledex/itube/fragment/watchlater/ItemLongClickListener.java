/*
 * Handles long presses on the fragment's grid, looking the video up by row id in the fragment's
 * videos list.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;
import android.widget.AdapterView;

import com.google.api.services.youtube.model.Video;
import com.cyledex.itube.util.PopupHelper;

/**
 * Shows context menu on long click.
 */
class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
	ItemLongClickListener(WatchLaterFragment2 fragment) {
    	owner = fragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
	    // Returning false in selection mode leaves the long press unconsumed.
	    if (owner.videoAdapter.isMultiSelectMode())
	      return false;
	    // An id outside the loaded list is consumed without a popup, so the get below never runs
	    // out of range.
	    if (owner.videos == null || id < 0 || id >= owner.videos.size())
	      return true;
	    PopupHelper.showVideoPopup(owner.getActivity(), view, owner.videos.get((int)id));
	    return true;
	}

	final WatchLaterFragment2 owner;
}
