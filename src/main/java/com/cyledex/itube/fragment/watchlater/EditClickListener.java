/*
 * Toggles the fragment between normal and multi-select mode from the edit button, swapping the
 * button label and the shared selection bar held in MainActivity.dialog.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;

import com.zenvatix.component.MainActivity;
import com.zenvatix.poptube.R;
import com.zenvatix.widget.SelectionBar;

class EditClickListener implements View.OnClickListener {
	EditClickListener(WatchLaterFragment2 fragment) {
		owner = fragment;
	}
	@Override
	public void onClick(View view) {
		owner.videoAdapter.setMultiSelectMode(!owner.videoAdapter.isMultiSelectMode());
		 
	      if (!owner.videoAdapter.isMultiSelectMode())
	      {
	    	owner.loadingMore = false;
	        MainActivity.dialog.dismiss();
	        owner.editButton.setText(R.string.edit);
	      }
	      else
	      {
	    	// Setting loadingMore while selecting stops LoadMoreScrollListener from fetching
	    	// another page mid-edit; leaving the mode clears it.
	    	owner.loadingMore = true;
	        owner.editButton.setText(R.string.cancel);
	        // A fresh bar is built on each entry, so its three buttons are wired here every time.
	        MainActivity.dialog = new SelectionBar(owner.getActivity(), true, owner.rootView);
	        MainActivity.dialog.addToButton.setOnClickListener(new AddClickListener(this));
	        MainActivity.dialog.deleteButton.setOnClickListener(new DeleteClickListener4(this));
	        MainActivity.dialog.selectAllButton.setOnClickListener(new SelectAllClickListener(this));
	        
	      }
	      owner.videoAdapter.notifyDataSetChanged();

	}
	final WatchLaterFragment2 owner;
}
