/*
 * Plays the tapped video from ChannelDetailFragmentTablet's list through the hosting BaseActivity,
 * using the item id as the index. It does nothing while that list is null or empty.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;
import android.widget.AdapterView;

import com.zenvatix.component.BaseActivity;
import com.google.api.services.youtube.model.Video;

class ListItemClickListener implements AdapterView.OnItemClickListener {
    final ChannelDetailFragmentTablet fragment;

    ListItemClickListener(ChannelDetailFragmentTablet fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (fragment.videos == null || fragment.videos.size() == 0) {
            return;
        }
        Video entry = fragment.videos.get((int) id);
        ((BaseActivity) fragment.getActivity()).playVideo(entry);
    }
}
