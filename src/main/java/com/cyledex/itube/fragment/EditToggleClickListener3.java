/*
 * Toggles the watch-later list between normal and multi-select mode from the edit button. Entering
 * the mode shows an EditBarDialog stored in the static MainActivity.dialog and wires its add-to,
 * delete and select-all buttons to listeners that reach the fragment through this object. Leaving
 * the mode dismisses that dialog.
 */
package com.cyledex.itube.fragment;

import com.zenvatix.component.MainActivity;
import com.zenvatix.poptube.R;
import com.zenvatix.widget.EditBarDialog;

class EditToggleClickListener3
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(android.view.View view)
    {
        owner.videoAdapter.setMultiSelectMode(!owner.videoAdapter.isMultiSelectMode());
        if(owner.videoAdapter.isMultiSelectMode())
        {
            // pageLoading stays true while in multi-select mode, so the scroll listener does not
            // load more pages during editing.
            owner.pageLoading = true;
            owner.editButton.setText(R.string.cancel);
            MainActivity.dialog = new EditBarDialog(owner.getActivity(), true, owner.rootView);
            MainActivity.dialog.addToButton.setOnClickListener(new AddToPlaylistClickListener2(this));
            MainActivity.dialog.deleteButton.setOnClickListener(new DeleteClickListener6(this));
            MainActivity.dialog.selectAllButton.setOnClickListener(new SelectAllClickListener4(this));
        } else
        {
            owner.pageLoading = false;
            // Relies on the dialog created when the mode was switched on, since each click flips
            // the mode.
            MainActivity.dialog.dismiss();
            owner.editButton.setText(R.string.edit);
        }
        owner.videoAdapter.notifyDataSetChanged();
    }

    EditToggleClickListener3(WatchLaterFragment fragment)
    {
        owner = fragment;
    }

	 final WatchLaterFragment owner;
}
