/*
 * Long-click handler for the video results that shows a popup for the tapped video, anchored to
 * its row view.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;
import android.widget.AdapterView;

import com.cyledex.itube.util.PopupHelper;

class VideoItemLongClickListener implements android.widget.AdapterView.OnItemLongClickListener {
    final SearchFragment fragment;

    VideoItemLongClickListener(SearchFragment searchfragment)
    {
        fragment = searchfragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView adapterview, View view, int i, long l)
    {
        // Ids outside the list are rejected; either way true is returned, so the long press is
        // consumed and no regular click follows it.
        if (fragment.videos == null || l < 0 || l >= fragment.videos.size())
        {
            return true;
        }
        PopupHelper.showVideoPopup(fragment.getActivity(), view, fragment.videos.get((int)l));
        return true;
    }
}
