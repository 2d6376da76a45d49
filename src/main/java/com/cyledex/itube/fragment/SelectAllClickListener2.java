/*
 * Toggles selection of every item in the subscription adapter and updates the shared delete
 * dialog's buttons. Selecting all relabels the toggle and puts the full count on the delete
 * button; deselecting restores the label and shows a count of zero.
 */
package com.cyledex.itube.fragment;

import android.view.View;

import com.zenvatix.component.MainActivity;
import com.zenvatix.poptube.R;

class SelectAllClickListener2 implements View.OnClickListener {
    final SubscriptionFragment fragment;

    SelectAllClickListener2(SubscriptionFragment subscriptionFragment) {
        this.fragment = subscriptionFragment;
    }

    @Override
    public void onClick(View view) {
        if (!this.fragment.adapter.areAllSelected()) {
            this.fragment.adapter.selectAll();
            this.fragment.adapter.notifyDataSetChanged();
            MainActivity.dialog.selectAllButton.setText(this.fragment.getResources().getString(R.string.noselectall));
            // Example: with 7 rows the delete button reads the delete string followed by "(7)".
            MainActivity.dialog.deleteButton.setText(this.fragment.getString(R.string.delete) + "(" + this.fragment.adapter.getCount() + ")");
            return;
        }
        MainActivity.dialog.selectAllButton.setText(this.fragment.getResources().getString(R.string.selectall));
        this.fragment.adapter.deselectAll();
        this.fragment.adapter.notifyDataSetChanged();
        MainActivity.dialog.deleteButton.setText(this.fragment.getString(R.string.delete) + "(" + 0 + ")");
    }
}
