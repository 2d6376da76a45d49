/*
 * Plays the video behind a pager page when its thumbnail is clicked, reducing the stored page
 * number modulo the list size at click time.
 */
package com.cyledex.itube.adapter;

import android.view.View;

import com.zenvatix.component.BaseActivity;
import com.google.api.services.youtube.model.Video;

class VideoPagerClickListener implements View.OnClickListener {
    final VideoPagerAdapter owner;
    private final int position;

    VideoPagerClickListener(VideoPagerAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if(owner.videos==null || owner.videos.size() == 0){
            return;
        }
        // For example, page 7 with 4 videos plays video 3; owner.context must be a BaseActivity.
        int dataIndex = position%owner.videos.size();
        ((BaseActivity)owner.context).playVideo(owner.videos.get(dataIndex));
    }
    
}
