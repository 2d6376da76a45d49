/*
 * Opens the per-video popup for a long-pressed item in ChannelDetailFragmentTablet's list, with
 * the id as the index. A null list or an out-of-range id shows nothing, yet every path returns
 * true and consumes the press.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;
import android.widget.AdapterView;

import com.google.api.services.youtube.model.Video;
import com.cyledex.itube.util.PopupHelper;

class ListItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final ChannelDetailFragmentTablet fragment;

    ListItemLongClickListener(ChannelDetailFragmentTablet fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (fragment.videos == null || id < 0 || id >= fragment.videos.size()) {
            return true;
        }
        Video entry = fragment.videos.get((int) id);
        PopupHelper.showVideoPopup(fragment.getActivity(), view, entry);
        return true;
    }
}
