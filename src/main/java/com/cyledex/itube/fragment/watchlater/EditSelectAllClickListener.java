/*
 * Toggles the uploads grid between all items selected and none, from the selection bar's
 * select-all button. It then relabels that button and writes the new count on the delete and add
 * buttons.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;

import com.zenvatix.component.MainActivity;
import com.zenvatix.poptube.R;

class EditSelectAllClickListener implements View.OnClickListener {

    final EditModeClickListener fragment;
    EditSelectAllClickListener(EditModeClickListener fragment){
        this.fragment=fragment;
    }
    @Override
    public void onClick(View v) {

        if(!fragment.fragment.adapter.areAllSelected()){
            fragment.fragment.adapter.selectAll();
            fragment.fragment.adapter.notifyDataSetChanged();
            MainActivity.dialog.selectAllButton.setText(fragment.fragment.getResources().getString(R.string.noselectall));
            // With every item selected, the count equals adapter.getCount(); for 12 items the
            // delete button shows its text followed by "(12)".
            MainActivity.dialog.deleteButton.setText(fragment.fragment.getString(R.string.delete)+"("+fragment.fragment.adapter.getCount()+")");
            MainActivity.dialog.addToButton.setText(fragment.fragment.getString(R.string.addto)+"("+fragment.fragment.adapter.getCount()+")");
        }
        else{
            MainActivity.dialog.selectAllButton.setText(fragment.fragment.getResources().getString(R.string.selectall));
            fragment.fragment.adapter.deselectAll();
            fragment.fragment.adapter.notifyDataSetChanged();
            // After deselecting, both counts are written as a literal 0 instead of being read back
            // from the adapter.
            MainActivity.dialog.deleteButton.setText(fragment.fragment.getString(R.string.delete)+"("+0+")");
            MainActivity.dialog.addToButton.setText(fragment.fragment.getString(R.string.addto)+"("+0+")");
        }
    }
}
