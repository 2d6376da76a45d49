/*
 * Applies the results that PlaylistManager2 posts for the uploads fragment, chosen by msg.what.
 * Pages of videos are appended to the fragment's videos list, and failures or empty results show
 * feedback. Deleting a selection runs as a chain: each success message removes one item, advances
 * currentIndex and sends the next delete, and the last one closes edit mode and the progress
 * dialog.
 */
package com.cyledex.itube.fragment.watchlater;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zenvatix.component.MainActivity;
import com.zenvatix.poptube.R;
import com.google.api.services.youtube.model.Video;

import java.util.List;

class PlaylistHandler extends Handler {

    final UploadsFragment fragment;

    PlaylistHandler(UploadsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {

        super.handleMessage(msg);
        // Runs before the switch for every message, so the spinner is hidden and loading is
        // cleared in each case, which lets paging start again.
        fragment.showList();

        switch (msg.what) {

            // loading failed
            case 210:
                fragment.showLoadFailed();
                break;
            // a page of videos arrived
            case 201:
                List<Video> list = (List<Video>) msg.obj;
                // Appends rather than replaces, so each page lands after the earlier ones.
                fragment.videos.addAll(list);
                fragment.showList();
                break;
            // Handled exactly like the 201 case.
            case 203:
                List<Video> videos = (List<Video>) msg.obj;
                fragment.videos.addAll(videos);
                fragment.showList();
                break;
            // nothing found
            case 202:
                fragment.showToast(R.string.no_data);
                fragment.showList();
                break;

            // one selected video was deleted; continue with the next one
            case 301:
                // The adapter position is found by looking up the just-deleted selected video in
                // videos.
                fragment.adapter.removeItem(fragment.videos.indexOf(fragment.selectedVideos.get(fragment.currentIndex)));
                fragment.currentIndex++;
                // Example with 3 selected: after the first success currentIndex becomes 1, the
                // dialog shows "1/3" and the second video is requested.
                fragment.pageBar.messageView.setText(fragment.getActivity().getString(R.string.delete_already) + fragment.currentIndex + "/" + fragment.selectedVideos.size());
                if (fragment.currentIndex < fragment.selectedVideos.size()) {
                    fragment.youtubeRequests.deleteVideo(fragment.selectedVideos.get(fragment.currentIndex).getId(), fragment.accessToken);
                } else {
                    // After the last delete, edit mode is closed the same way
                    // WatchLaterEditReceiver does it, and the progress dialog is dismissed as
                    // well.
                    Toast.makeText(fragment.getActivity(), R.string.delete_successed, Toast.LENGTH_LONG).show();
                    if (MainActivity.dialog != null) MainActivity.dialog.dismiss();
                    fragment.adapter.setMultiSelectMode(false);
                    fragment.editButton.setText(R.string.edit);
                    fragment.pageBar.dismiss();
                }
                fragment.adapter.notifyDataSetChanged();
                break;
            // deleting failed
            case 310:
                // Only a toast is shown here; no further delete request is sent.
                fragment.showToast(R.string.delete_failed);
                break;
            default:
                break;
        }
    }
}
