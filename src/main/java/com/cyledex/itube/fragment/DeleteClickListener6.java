/*
 * Handles the edit bar's delete button by reading the adapter's selection into the fragment and
 * showing a confirm dialog. ConfirmDeleteDialogListener starts the removal, and
 * CancelDialogListener3 does nothing.
 */
package com.cyledex.itube.fragment;

import com.zenvatix.poptube.R;
import com.zenvatix.widget.ConfirmDialog;

class DeleteClickListener6
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(android.view.View view)
    {
        owner.owner.selectedVideos = owner.owner.videoAdapter.getSelectedVideos();
        // An empty selection ends here with a toast, so the confirm path never receives an empty
        // list.
        if(owner.owner.selectedVideos.size() == 0)
        {
            owner.owner.showToast(R.string.choose_video_delete);
        } else
        {
            ConfirmDialog confirmDialog = new ConfirmDialog(owner.owner.getActivity());
            confirmDialog.setMessage(R.string.sure_delete);
            confirmDialog.setNegativeButton(R.string.cancel, new CancelDialogListener3(this));
            confirmDialog.setPositiveButton(R.string.sure, new ConfirmDeleteDialogListener(this));
            confirmDialog.show();
        }
    }

    DeleteClickListener6(EditToggleClickListener3 listener)
    {
        owner = listener;
    }
    

    final EditToggleClickListener3 owner;
}
