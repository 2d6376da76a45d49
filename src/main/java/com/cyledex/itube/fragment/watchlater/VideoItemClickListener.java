/*
 * Item-click handler for the video results that looks up the tapped video in the search fragment's
 * list and has the hosting MainActivity play it.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;
import android.widget.AdapterView;

import com.zenvatix.component.MainActivity;
import com.google.api.services.youtube.model.Video;

class VideoItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final SearchFragment fragment;

    VideoItemClickListener(SearchFragment searchfragment)
    {
        fragment = searchfragment;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        if (fragment.videos == null || fragment.videos.size() == 0)
        {
            return;
        } else
        {
            // The row id indexes videos; a null or empty list already ended the click above with
            // no action.
            Video video = fragment.videos.get((int)l);
            ((MainActivity)fragment.getActivity()).playVideo(video);
            return;
        }
    }
}
