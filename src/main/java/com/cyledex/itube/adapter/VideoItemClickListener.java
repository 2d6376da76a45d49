package com.cyledex.itube.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.zenvatix.component.BaseActivity;
import com.google.api.services.youtube.model.Video;

import java.util.List;

/**
 * Plays the tapped video; the click position indexes videos directly, so the list must be the
 * one the AdapterView shows, in the same order.
 */
class VideoItemClickListener implements AdapterView.OnItemClickListener {
    final CategoryAdapter owner;
    private final List videos;

    VideoItemClickListener(CategoryAdapter owner, List videos) {
        this.owner = owner;
        this.videos = videos;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ((BaseActivity) owner.context).playVideo((Video) videos.get(position));
    }

}
