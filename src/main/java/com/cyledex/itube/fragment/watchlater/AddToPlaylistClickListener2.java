/*
 * Handles the selection bar's add-to button. It copies the adapter's checked videos into the
 * fragment's shared selectedVideos. It then either warns that nothing is chosen or opens the
 * playlist menu for those videos.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;

import com.zenvatix.poptube.R;
import com.cyledex.itube.util.PopupHelper;

class AddToPlaylistClickListener2 implements View.OnClickListener {
    final SelectModeClickListener parent;

    AddToPlaylistClickListener2(SelectModeClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.parent.selectedVideos = parent.parent.videoAdapter.getCheckedVideos();
        if (parent.parent.selectedVideos.size() == 0) {
            parent.parent.showToast(R.string.choose_video_add);
        } else {
            PopupHelper.showVideoListMenu(parent.parent.getActivity(), parent.parent.selectedVideos);
        }
    }
}
