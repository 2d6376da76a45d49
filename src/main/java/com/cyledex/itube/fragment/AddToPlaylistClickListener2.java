/*
 * Handles the edit bar's add-to button by reading the watch-later list's current selection and
 * opening the playlist menu for it, or showing a toast when nothing is selected.
 */
package com.cyledex.itube.fragment;

import com.zenvatix.poptube.R;
import com.cyledex.itube.util.PopupHelper;

class AddToPlaylistClickListener2
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(android.view.View view)
    {
        // The selection is kept on the fragment rather than locally, so other edit-bar actions see
        // the same list.
        owner.owner.selectedVideos = owner.owner.videoAdapter.getSelectedVideos();
        if(owner.owner.selectedVideos.size() == 0)
            owner.owner.showToast(R.string.choose_video_add);
        else
            PopupHelper.showVideoListMenu(owner.owner.getActivity(), owner.owner.selectedVideos);
    }

    AddToPlaylistClickListener2(EditToggleClickListener3 listener)
    {
        owner = listener;
    }

    final EditToggleClickListener3 owner;
}
