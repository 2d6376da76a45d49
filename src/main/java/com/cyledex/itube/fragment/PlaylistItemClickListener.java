/*
 * Handles taps on SubscriptionFragment's playlist rows. In multi-select mode a tap toggles the row
 * and refreshes the selection bar's labels. Otherwise it opens the tapped playlist's detail
 * screen.
 */
package com.cyledex.itube.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.zenvatix.component.MainActivity;
import com.zenvatix.poptube.R;

class PlaylistItemClickListener implements AdapterView.OnItemClickListener {
    final SubscriptionFragment fragment;

    PlaylistItemClickListener(SubscriptionFragment playlistFragment) {
        fragment = playlistFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (fragment.adapter.isMultiSelectMode()) {

            // The row id, cast to int, is the index used both for the adapter's selection and for
            // playlists.
            fragment.adapter.setSelected((int) id, !fragment.adapter.isSelected((int) id));
            int selectedCount = fragment.adapter.countSelected();
            // The label becomes the delete string followed by the count; for example, two selected
            // rows give the delete text followed by "(2)".
            MainActivity.dialog.deleteButton.setText((new StringBuilder(String.valueOf(fragment.getString(R.string.delete)))).append("(").append(selectedCount).append(")").toString());
            // Once every row is selected, the button offers to deselect all instead.
            if (fragment.adapter.areAllSelected()) {
                MainActivity.dialog.selectAllButton.setText(fragment.getResources().getString(R.string.noselectall));
            } else {
                MainActivity.dialog.selectAllButton.setText(fragment.getResources().getString(R.string.selectall));
            }
            fragment.adapter.notifyDataSetChanged();
        } else if (fragment.playlists.size() != 0) {
            fragment.openPlaylistDetail(fragment.playlists.get((int) id));
        }
    }
}
