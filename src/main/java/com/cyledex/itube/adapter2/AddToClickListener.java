/*
 * Shows the video popup for the one video this listener was built with, anchored on the add-to
 * button of the grid cell that was tapped.
 */
package com.cyledex.itube.adapter2;

import android.view.View;

import com.google.api.services.youtube.model.Video;
import com.cyledex.itube.util.PopupHelper;

class AddToClickListener implements View.OnClickListener {

    private final VideoGridAdapter.ViewHolder holder;
    private final Video video;
    final VideoGridAdapter gridAdapter;

    AddToClickListener(VideoGridAdapter videoGridAdapter, VideoGridAdapter.ViewHolder viewHolder, Video video) {
        this.gridAdapter = videoGridAdapter;
        this.holder = viewHolder;
        this.video = video;
    }

    @Override
    public void onClick(View view) {
        // Reads the adapter's context when the click happens and anchors the popup on the holder's
        // button.
        PopupHelper.showVideoPopup(gridAdapter.context, holder.addToButton, video);
    }
}
