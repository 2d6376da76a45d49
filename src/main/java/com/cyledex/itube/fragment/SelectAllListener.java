/*
 * Toggles select-all for the history list's selection bar. It selects or deselects every adapter
 * item, redraws, and relabels all three bar buttons to match.
 */
package com.cyledex.itube.fragment;

import android.view.View;

import com.zenvatix.component.MainActivity;
import com.zenvatix.poptube.R;

class SelectAllListener implements View.OnClickListener {
    final HistoryFragment historyFragment;

    SelectAllListener(HistoryFragment frag) {
        historyFragment = frag;
    }

    @Override
    public void onClick(View v) {

        // When not every item is selected, all are selected and the counts show
        // adapter.getCount(). For example, 12 items give the delete text followed by "(12)", and
        // the same for add-to. The select-all label switches to noselectall.
        if (!historyFragment.adapter.areAllSelected()) {
            historyFragment.adapter.selectAll();
            historyFragment.adapter
                    .notifyDataSetChanged();
            // MainActivity.dialog must be the bar created by setEditMode(false).
            MainActivity.dialog.selectAllButton
                    .setText(historyFragment.getResources()
                            .getString(R.string.noselectall));
            MainActivity.dialog.deleteButton
                    .setText(historyFragment
                            .getString(R.string.delete)
                            + "("
                            + historyFragment.adapter.getCount()
                            + ")");
            MainActivity.dialog.addToButton.setText(historyFragment
                    .getString(R.string.addto)
                    + "("
                    + historyFragment.adapter.getCount()
                    + ")");

        } else {
            // Otherwise every item is deselected, the label returns to selectall, and both counts
            // reset to "(0)".
            MainActivity.dialog.selectAllButton
                    .setText(historyFragment.getResources()
                            .getString(R.string.selectall));
            historyFragment.adapter.deselectAll();
            historyFragment.adapter
                    .notifyDataSetChanged();

            MainActivity.dialog.deleteButton
                    .setText(historyFragment
                            .getString(R.string.delete)
                            + "("
                            + 0
                            + ")");
            MainActivity.dialog.addToButton.setText(historyFragment
                    .getString(R.string.addto)
                    + "("
                    + 0
                    + ")");
        }
    }
}
