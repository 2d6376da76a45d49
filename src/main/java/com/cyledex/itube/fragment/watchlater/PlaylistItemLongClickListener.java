/*
 * Opens the per-video popup on a long press in the uploads grid when not in edit mode.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;
import android.widget.AdapterView;

import com.google.api.services.youtube.model.Video;
import com.cyledex.itube.util.PopupHelper;

class PlaylistItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final UploadsFragment fragment;

    PlaylistItemLongClickListener(UploadsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        // Returning false leaves the long press unconsumed while multi-select is active.
        if (fragment.adapter.isMultiSelectMode()) {
            return false;
        } else {
            // A null list or an id outside the list is consumed without showing anything.
            if (fragment.videos == null || id < 0 || id >= fragment.videos.size()) {
                return true;
            }
            PopupHelper.showVideoPopup(fragment.getActivity(), view, fragment.videos.get((int) id));
            return true;
        }

    }
}
