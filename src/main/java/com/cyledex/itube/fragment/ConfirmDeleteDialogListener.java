/*
 * Starts deleting the selected videos once the user confirms: it shows a progress dialog reading
 * the delete message followed by 0/N, then asks the fragment to remove the first selected video.
 * WatchLaterHandler chains the remaining removals one at a time.
 */
package com.cyledex.itube.fragment;

import android.content.DialogInterface;

import com.zenvatix.poptube.R;
import com.zenvatix.widget.DeleteProgressDialog;
import com.google.api.services.youtube.model.Video;

class ConfirmDeleteDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    @Override
    public void onClick(DialogInterface dialogInterface, int which)
    {
        owner.owner.owner.dialog = new DeleteProgressDialog(owner.owner.owner.getActivity());
        owner.owner.owner.dialog.messageView.setText((new StringBuilder()).append(owner.owner.owner.getActivity().getString(R.string.delete_already)).append(0).append("/").append(owner.owner.owner.selectedVideos.size()).toString());
        owner.owner.owner.dialog.show();
        // deleteIndex must start at 0, because WatchLaterHandler uses it to pick the next selected
        // video and to update the N/total count.
        owner.owner.owner.deleteIndex = 0;
        Video video = owner.owner.owner.selectedVideos.get(0);
        owner.owner.owner.addVideo(video);
    }

    ConfirmDeleteDialogListener(DeleteClickListener6 listener)
    {
        owner = listener;
    }

    final DeleteClickListener6 owner;
}
