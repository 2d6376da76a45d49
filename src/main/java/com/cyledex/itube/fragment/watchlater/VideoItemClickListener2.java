/*
 * Plays a tapped grid item. The row id is taken as the index into the fragment's shown list, and
 * the video found there is handed to the host MainActivity.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;
import android.widget.AdapterView;

import com.zenvatix.component.MainActivity;
import com.google.api.services.youtube.model.Video;

class VideoItemClickListener2 implements AdapterView.OnItemClickListener {
    final YoutubeTabletFragment fragment;

    VideoItemClickListener2(YoutubeTabletFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Taps are ignored while the shown list is null or empty.
        if (fragment.videos == null || fragment.videos.size() == 0) {
            return;
        }
        Video video = fragment.videos.get((int) l);
        ((MainActivity) fragment.getActivity()).playVideo(video);
    }
}
