/*
 * Plays every loaded upload when the play-all bar is tapped by handing the whole list to the
 * hosting BaseActivity. With nothing loaded, it shows a short centred toast instead.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.zenvatix.component.BaseActivity;
import com.zenvatix.poptube.R;

class PlayAllClickListener implements View.OnClickListener {

    final UploadsFragment fragment;

    PlayAllClickListener(UploadsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View arg0) {
        // The cast in the else branch requires the host activity to be a BaseActivity.
        if (fragment.videos.size() == 0) {
            Toast toast = Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.novideo_play_please_add), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            ((BaseActivity) fragment.getActivity()).playVideos(fragment.videos);
        }

    }

}
