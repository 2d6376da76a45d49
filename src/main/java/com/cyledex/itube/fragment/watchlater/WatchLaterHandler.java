/*
 * Receives the playlist loader's messages and updates the fragment. Pages are appended to videos,
 * failures go to showLoadFailure, and removal results advance or stop the one-by-one delete that
 * ConfirmDeleteDialogListener starts.
 */
package com.cyledex.itube.fragment.watchlater;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zenvatix.component.MainActivity;
import com.zenvatix.poptube.R;
import com.google.api.services.youtube.model.Video;

import java.util.List;

class WatchLaterHandler extends Handler {
    final WatchLaterFragment fragment;

    WatchLaterHandler(WatchLaterFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // showVideos runs for every message, so the spinner is hidden and loading cleared whatever
        // the outcome.
        fragment.showVideos();

        switch (msg.what) {
            case 201:
                List<Video> list = (List<Video>) msg.obj;
                fragment.videos.addAll(list);
                fragment.showVideos();
                break;
            case 202:
                fragment.showVideos();
                break;
            case 203:
                List<Video> videos = (List<Video>) msg.obj;
                fragment.videos.addAll(videos);
                fragment.showVideos();
                break;
            case 210:
                fragment.showLoadFailure();
                break;
            case 301:
                // The adapter row is found by looking up the current selected video in videos with
                // indexOf, not by deleteIndex.
                fragment.videoAdapter.removeItem(fragment.videos.indexOf(fragment.selectedVideos.get(fragment.deleteIndex)));
                fragment.deleteIndex++;

                // Example with three selected: after the first removal deleteIndex is 1 and the
                // text ends in "1/3", and the second video goes next. After the third removal it
                // reads "3/3" and the finishing branch runs.
                fragment.pageBar.messageView.setText(fragment.getActivity().getString(R.string.delete_already) + fragment.deleteIndex + "/"
                        + fragment.selectedVideos.size());
                if (fragment.deleteIndex < fragment.selectedVideos.size()) {
                    fragment.deleteVideo(fragment.selectedVideos.get(fragment.deleteIndex));
                } else {
                    Toast.makeText(fragment.getActivity(), R.string.delete_successed, Toast.LENGTH_LONG).show();
                    if (MainActivity.dialog != null) {
                        MainActivity.dialog.dismiss();
                    }
                    fragment.videoAdapter.setMultiSelectMode(false);
                    fragment.rightText.setText(R.string.edit);
                    fragment.pageBar.dismiss();
                }
                fragment.videoAdapter.notifyDataSetChanged();
                break;
            case 310:
                String fail = fragment.getString(R.string.delete_failed);
                // pageBar is assigned in ConfirmDeleteDialogListener, so it can be null for a
                // removal started through DeleteVideoCallback. No further removal is requested, so
                // the chain stops at the failed video.
                if (fragment.pageBar != null) {
                    fragment.pageBar.dismiss();
                }
                break;
        }
    }
}
