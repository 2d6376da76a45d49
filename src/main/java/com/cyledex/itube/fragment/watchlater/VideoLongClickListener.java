/*
 * Shows the per-video popup for a long-pressed playlist detail item in any mode. It always returns
 * true, consuming the press, and does nothing for a null list or an id outside it.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;
import android.widget.AdapterView;

import com.google.api.services.youtube.model.Video;
import com.cyledex.itube.util.PopupHelper;

class VideoLongClickListener implements AdapterView.OnItemLongClickListener {

    final PlaylistDetailFragment fragment;

    VideoLongClickListener(PlaylistDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (fragment.videos == null || id < 0 || id >= fragment.videos.size()) {
            return true;
        }
        PopupHelper.showVideoPopup(fragment.getActivity(), view, fragment.videos.get((int) id));
        return true;
    }
}
