/*
 * Opens a video popup for a long-pressed grid item and uses the row id as the list index. The
 * listener always returns true, so the long press counts as handled even when the id is out of
 * range.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;
import android.widget.AdapterView;

import com.cyledex.itube.util.PopupHelper;

class VideoItemLongClickListener2 implements AdapterView.OnItemLongClickListener {
    final YoutubeTabletFragment fragment;

    VideoItemLongClickListener2(YoutubeTabletFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (fragment.videos == null || l < 0 || l >= fragment.videos.size()) {
            return true;
        }
        PopupHelper.showVideoPopup(fragment.getActivity(), view, fragment.videos.get((int) l));
        return true;
    }
}
