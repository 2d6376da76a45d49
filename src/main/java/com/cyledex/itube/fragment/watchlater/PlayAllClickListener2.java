/*
 * Play-all action on the playlist bar. With no loaded videos it shows a centred short toast asking
 * the user to add some. Otherwise it hands the whole loaded list to the hosting BaseActivity to
 * play.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.zenvatix.component.BaseActivity;
import com.zenvatix.poptube.R;

class PlayAllClickListener2 implements View.OnClickListener {
    final WatchLaterFragment fragment;

    PlayAllClickListener2(WatchLaterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.videos.size() == 0) {
            Toast toast = Toast.makeText(fragment.getActivity(),
                    fragment.getResources().getString(R.string.novideo_play_please_add), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            ((BaseActivity) fragment.getActivity()).playVideos(fragment.videos);
        }
    }
}
