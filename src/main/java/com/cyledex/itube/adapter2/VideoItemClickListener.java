/*
 * Item-click handler for a category's video grid; it looks up the tapped video in the list given
 * at bind time and asks the activity to play it.
 */
package com.cyledex.itube.adapter2;

import android.view.View;
import android.widget.AdapterView;

import com.zenvatix.component.BaseActivity;
import com.google.api.services.youtube.model.Video;

import java.util.List;

class VideoItemClickListener implements AdapterView.OnItemClickListener {

    private final List videos;

    final CategoryAdapter owner;

    VideoItemClickListener(CategoryAdapter owner, List videos) {
        this.owner = owner;
        this.videos = videos;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The grid position indexes the same list that was passed to VideoListAdapter2 in
        // CategoryAdapter.getView; the context is cast directly, so it must be a BaseActivity.
        Video video = (Video) this.videos.get(position);
        ((BaseActivity) this.owner.context).playVideo(video);
    }
}
