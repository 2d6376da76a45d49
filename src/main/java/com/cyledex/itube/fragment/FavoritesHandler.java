/*
 * Applies fetch and delete results to FavoritesFragment by message code. Page loads, empty results
 * and failures update the list state. Codes 301 and 310 drive the one-at-a-time batch delete that
 * pendingVideos and deleteIndex track.
 */
package com.cyledex.itube.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zenvatix.component.MainActivity;
import com.zenvatix.poptube.R;
import com.google.api.services.youtube.model.Video;

import java.util.List;

class FavoritesHandler extends Handler {

    private final FavoritesFragment fragment;

    FavoritesHandler(FavoritesFragment favoritesFragment) {
        fragment = favoritesFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {

            case 201:
                @SuppressWarnings("unchecked")
                List<Video> videos = (List<Video>) msg.obj;
                // msg.obj must be a List<Video>; the new page is appended after the rows already
                // shown.
                fragment.favoriteVideos.addAll(videos);
                fragment.showList();
                fragment.adapter.notifyDataSetChanged();
                fragment.videoSearchApi.getNextPageToken();
                break;
            case 202:
                fragment.showToast(R.string.no_data);
                fragment.showList();
                break;
            case 210:
                fragment.showLoadFailed();
                break;
            case 301:
                // Finds the just-deleted video's current row with indexOf (equals) in
                // favoriteVideos, because earlier removals shift the indexes.
                fragment.adapter.removeItem(fragment.favoriteVideos.indexOf(fragment.pendingVideos
                        .get(fragment.deleteIndex)));
                fragment.adapter.notifyDataSetChanged();
                fragment.deleteIndex++;
                // Progress label; for example, after the first of three deletes it ends in "1/3".
                fragment.dialog.messageView.setText(fragment.getActivity().getString(R.string.delete_already)
                        + fragment.deleteIndex
                        + "/"
                        + fragment.pendingVideos.size());

                // With 3 pending videos, deleteIndex values 1 and 2 start the next delete, and 3
                // ends the batch.
                if (fragment.deleteIndex < fragment.pendingVideos.size()) {
                    fragment.playVideo(fragment.pendingVideos.get(fragment.deleteIndex));
                } else {
                    Toast.makeText(fragment.getActivity(), R.string.delete_successed,
                            Toast.LENGTH_LONG).show();
                    if (MainActivity.dialog != null) {
                        MainActivity.dialog.dismiss();
                    }
                    fragment.adapter.setMultiSelectMode(false);
                    // Lets the scroll listener start pages again.
                    fragment.isLoading = false;
                    fragment.editButton.setText(R.string.edit);
                    fragment.dialog.dismiss();
                }

                break;
            case 310:
                // Closes only the fragment's dialog; no further pending video is requested, so the
                // batch stops here.
                if (fragment.dialog != null) {
                    fragment.dialog.dismiss();
                }
                break;
            default:
                break;

        }

    }
}
