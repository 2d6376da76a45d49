/*
 * Handles taps on watch-later rows. In multi-select mode a tap toggles that row's selection and
 * refreshes the counts on the edit bar dialog's buttons. Otherwise it plays the tapped video
 * through the hosting BaseActivity.
 */
package com.cyledex.itube.fragment;

import com.zenvatix.component.BaseActivity;
import com.zenvatix.component.MainActivity;
import com.zenvatix.poptube.R;
import com.google.api.services.youtube.model.Video;

class WatchLaterItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    @Override
    public void onItemClick(android.widget.AdapterView parent, android.view.View view, int position, long id)
    {
        if(owner.videoAdapter.isMultiSelectMode())
        {
            // The row id, not the position, indexes the selection and the videos list.
            owner.videoAdapter.setSelected((int)id, !owner.videoAdapter.isSelected((int)id));
            int selectedCount = owner.videoAdapter.countSelected();
            // The count is appended in parentheses; with two rows selected, for example, the
            // delete label reads as the delete string followed by (2).
            MainActivity.dialog.deleteButton.setText((new StringBuilder()).append(owner.getString(R.string.delete)).append("(").append(selectedCount).append(")").toString());
            MainActivity.dialog.addToButton.setText((new StringBuilder()).append(owner.getString(R.string.addto)).append("(").append(selectedCount).append(")").toString());
            // The select-all button switches its label to deselect once every row is selected.
            if(owner.videoAdapter.areAllSelected())
                MainActivity.dialog.selectAllButton.setText(owner.getResources().getString(R.string.noselectall));
            else
                MainActivity.dialog.selectAllButton.setText(owner.getResources().getString(R.string.selectall));
            owner.videoAdapter.notifyDataSetChanged();
        } else
        if(owner.videos.size() != 0)
        {
            // Guarded by the non-empty check so a tap before any page loads does nothing.
            Video video = owner.videos.get((int)id);
            ((BaseActivity)owner.getActivity()).playVideo(video);
        }
    }

    
    WatchLaterItemClickListener(WatchLaterFragment fragment)
    {
        owner = fragment;
    }

	 final WatchLaterFragment owner;
}
