/*
 * Toggles between selecting and clearing every video in the tablet fragment's grid from the
 * selection bar's select-all button, then relabels that button and writes the count onto the
 * delete and add-to buttons. MainActivity.dialog is non-null here because EditClickListener2
 * creates it before building this listener.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;

import com.zenvatix.component.MainActivity;
import com.zenvatix.poptube.R;

/**
 * 全选
 */
class SelectAllClickListener4 implements View.OnClickListener {
    final EditClickListener2 editListener;

    SelectAllClickListener4(EditClickListener2 editListener) {
        this.editListener = editListener;
    }

    @Override
    public void onClick(View arg0) {
        // Selecting all shows adapter.getCount(), e.g. 12 videos give delete and add-to labels
        // ending in (12); clearing writes (0) directly without asking the adapter.
        if (!editListener.fragment.adapter.areAllSelected()) {
            editListener.fragment.adapter.selectAll();
            editListener.fragment.adapter.notifyDataSetChanged();
            // The button now offers the opposite action, so the next press takes the else branch.
            MainActivity.dialog.selectAllButton.setText(editListener.fragment.getResources().getString(R.string.noselectall));
            MainActivity.dialog.deleteButton.setText(editListener.fragment.getString(R.string.delete) + "("
                    + editListener.fragment.adapter.getCount() + ")");
            MainActivity.dialog.addToButton.setText(editListener.fragment.getString(R.string.addto) + "("
                    + editListener.fragment.adapter.getCount() + ")");
        } else {
            MainActivity.dialog.selectAllButton.setText(editListener.fragment.getResources().getString(R.string.selectall));
            editListener.fragment.adapter.deselectAll();
            editListener.fragment.adapter.notifyDataSetChanged();
            MainActivity.dialog.deleteButton.setText(editListener.fragment.getString(R.string.delete) + "(0)");
            MainActivity.dialog.addToButton.setText(editListener.fragment.getString(R.string.addto) + "(0)");
        }
    }
}
