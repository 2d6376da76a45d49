/*
 * Opens a popup menu for the long-pressed video in the tablet fragment's grid.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;
import android.widget.AdapterView;

import com.google.api.services.youtube.model.Video;
import com.cyledex.itube.util.PopupHelper;

class VideoItemLongClickListener4 implements AdapterView.OnItemLongClickListener {
    final PlaylistDetailTabletFragment fragment;

    VideoItemLongClickListener4(PlaylistDetailTabletFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Ids outside videos are ignored; returning true in every case consumes the long press, so
        // no item click follows it.
        if (fragment.videos == null || id < 0 || id >= fragment.videos.size()) {
            return true;
        }
        Video video = fragment.videos.get((int) id);

        PopupHelper.showVideoPopup(fragment.getActivity(), view, video);

        return true;

    }
}
