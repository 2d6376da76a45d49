/*
 * Opens the video popup for one video when its row's add button is clicked, using the owning
 * adapter's context and passing null as the second argument.
 */
package com.cyledex.itube.adapter;

import android.view.View;

import com.google.api.services.youtube.model.Video;
import com.cyledex.itube.util.PopupHelper;

class VideoAddClickListener2 implements View.OnClickListener {
    final VideoListAdapter2 owner;
    private final Video video;

    VideoAddClickListener2(VideoListAdapter2 owner, Video video) {
        this.owner = owner;
        this.video = video;
    }

    @Override
    public void onClick(View view) {
        PopupHelper.showVideoPopup(owner.context, null, video);
    }
}
