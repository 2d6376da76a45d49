/*
 * Select-all button of the uploads selection bar, reaching the uploads fragment through the edit
 * toggle. A click selects every row when any is unselected, or clears the whole selection
 * otherwise. It then redraws the list and sets the bar's select-all label and its delete and
 * add-to counts.
 */
package com.cyledex.itube.fragment;

import android.view.View;

import com.zenvatix.component.MainActivity;
import com.zenvatix.poptube.R;

class SelectAllToggleListener2 implements View.OnClickListener {
	
	final EditToggleClickListener2 owner;

	SelectAllToggleListener2(EditToggleClickListener2 owner) {
		this.owner = owner;
	}

	public void onClick(View view) {
        if (!owner.owner.adapter.areAllSelected()) {
            owner.owner.adapter.selectAll();
            owner.owner.adapter.notifyDataSetChanged();
            MainActivity.dialog.selectAllButton.setText(owner.owner.getResources().getString(R.string.noselectall));
            // The count is the adapter's item count, for example "(20)" for 20 rows, not a
            // separate tally.
            MainActivity.dialog.deleteButton.setText(owner.owner.getString(R.string.delete)+"("+ owner.owner.adapter.getCount()+")");
            MainActivity.dialog.addToButton.setText(owner.owner.getString(R.string.addto)+"("+ owner.owner.adapter.getCount()+")");
        } else {
            MainActivity.dialog.selectAllButton.setText(owner.owner.getResources().getString(R.string.selectall));
        	owner.owner.adapter.deselectAll();
        	owner.owner.adapter.notifyDataSetChanged();
        	// After clearing, both counts are written as a literal 0.
        	MainActivity.dialog.deleteButton.setText(owner.owner.getString(R.string.delete)+"("+0+")");
    		MainActivity.dialog.addToButton.setText(owner.owner.getString(R.string.addto)+"("+0+")");
        }
	}
}
