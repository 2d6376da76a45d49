/*
 * Handles the add-to button on the uploads selection bar. It copies the adapter's checked videos
 * into the uploads fragment, then either shows a toast that none are chosen or opens the
 * video-list menu for them.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;

import com.zenvatix.poptube.R;
import com.cyledex.itube.util.PopupHelper;

class AddSelectedClickListener implements View.OnClickListener {

    final EditModeClickListener fragment;

    AddSelectedClickListener(EditModeClickListener fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View arg0) {
        // The selection is kept on the fragment rather than in a local, so the other edit-mode
        // handlers read the same list.
        fragment.fragment.selectedVideos = fragment.fragment.adapter.getCheckedVideos();
        if (fragment.fragment.selectedVideos.size() == 0) {
            fragment.fragment.showToast(R.string.choose_video_add);
        } else {
            PopupHelper.showVideoListMenu(fragment.fragment.getActivity(), fragment.fragment.selectedVideos);
        }

    }
}
