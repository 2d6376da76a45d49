/*
 * A long press outside multi-select mode opens the per-video popup menu for that item; inside that
 * mode the event is declined.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;
import android.widget.AdapterView;

import com.google.api.services.youtube.model.Video;
import com.cyledex.itube.util.PopupHelper;

class GridItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final WatchLaterFragment fragment;

    GridItemLongClickListener(WatchLaterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> arg0, View view, int arg2, long id) {
        if (!fragment.videoAdapter.isMultiSelectMode()) {
            // 显示菜单
            if (fragment.videos == null || id < 0 || id >= fragment.videos.size()) {
                return true;
            }
            Video v = fragment.videos.get((int) id);
            PopupHelper.showVideoPopup(fragment.getActivity(), view, v);
            return true;
        } else {
            return false;
        }
    }
}
