/*
 * Handles the selection bar's add-to button in the tablet playlist fragment: it stores the
 * adapter's checked videos in the fragment, then either toasts that nothing is chosen or opens the
 * playlist menu for those videos.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;

import com.zenvatix.poptube.R;
import com.cyledex.itube.util.PopupHelper;

/**
 * 添加到播放列表
 */
class AddToPlaylistClickListener3 implements View.OnClickListener {
    final EditClickListener2 editListener;

    AddToPlaylistClickListener3(EditClickListener2 editListener) {
        this.editListener = editListener;
    }

    @Override
    public void onClick(View arg0) {
        // Overwrites the fragment's selectedVideos on every press, so it always reflects the
        // checks at the moment of the click.
        editListener.fragment.selectedVideos = editListener.fragment.adapter.getCheckedVideos();

        if (editListener.fragment.selectedVideos.size() == 0) {
            editListener.fragment.showToast(R.string.choose_video_add);
        } else {
            PopupHelper.showVideoListMenu(editListener.fragment.getActivity(), editListener.fragment.selectedVideos);
        }
    }
}
