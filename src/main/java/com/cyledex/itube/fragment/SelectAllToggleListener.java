/*
 * Select-all button of the playlist detail selection bar. Each click either selects every row or
 * clears the selection, then redraws the list and updates the three bar labels to match.
 */
package com.cyledex.itube.fragment;

import android.view.View;

import com.zenvatix.component.MainActivity;
import com.zenvatix.poptube.R;

class SelectAllToggleListener implements View.OnClickListener {

	final PlaylistDetailFragment owner;

	SelectAllToggleListener(PlaylistDetailFragment owner) {
		this.owner = owner;
	}
	
	public void onClick(View view) {
		
        // When some rows are unselected this selects all; the counts shown are the adapter's item
        // count, so a list of 12 shows "(12)" on both delete and add-to.
        if (!owner.adapter.areAllSelected()) {
            owner.adapter.selectAll();
            owner.adapter.notifyDataSetChanged();
            MainActivity.dialog.selectAllButton.setText(owner.getResources().getString(R.string.noselectall));
            MainActivity.dialog.deleteButton.setText(owner.getString(R.string.delete)+"("+ owner.adapter.getCount()+")");
            MainActivity.dialog.addToButton.setText(owner.getString(R.string.addto)+"("+ owner.adapter.getCount()+")");
        } else {
            // When every row is already selected, the selection is cleared and both counts read
            // "(0)".
            MainActivity.dialog.selectAllButton.setText(owner.getResources().getString(R.string.selectall));
        	owner.adapter.deselectAll();
        	owner.adapter.notifyDataSetChanged();
        	MainActivity.dialog.deleteButton.setText(owner.getString(R.string.delete)+"("+0+")");
    		MainActivity.dialog.addToButton.setText(owner.getString(R.string.addto)+"("+0+")");
        }
	}
}
