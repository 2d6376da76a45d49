/*
 * Plays the tapped grid item of CategoryDetailFragment through the activity.
 */
package com.cyledex.itube.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.zenvatix.component.BaseActivity;

class VideoItemClickListener6 implements AdapterView.OnItemClickListener {
    final CategoryDetailFragment owner;

    VideoItemClickListener6(CategoryDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position indexes videos directly, so the list must match the adapter's order;
        // a null or empty list does nothing.
        if (owner.videos != null) {
            if (owner.videos.size() != 0)
                ((BaseActivity) owner.getActivity()).playVideo(owner.videos.get(position));
        }
    }
}
