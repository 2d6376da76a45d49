/*
 * Shares the playlist controller's selected item from the settings popup. Each share button's id
 * selects a numeric type code, which is passed to ShareHelper.shareWithType along with the item's
 * title and its URI as a string.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor.view;

import android.view.View;

import com.cyledex.mediaplayer.mediaplayerrefactor.a.MediaItem;
import com.cyledex.res.AppResources;

class ShareClickListener implements View.OnClickListener
{
    final OtherSettingsView settingsView;

    ShareClickListener(OtherSettingsView settingsView) {
        this.settingsView = settingsView;
    }

    @Override
    public void onClick(View v)
    {
        // The item is fetched before the id is checked, so this runs on every click, including
        // taps on the content root.
        MediaItem item = settingsView.playerController.getSelectedItem();
        // Type codes by button: message 1, email 2, Facebook 3, Twitter 4, Google+ 5.
        if (v.getId() == AppResources.IdRes.tv_share_message) {
            settingsView.shareHelper.shareWithType(settingsView.getContext(), 1, item.getTitle(), item
                    .getUri().toString(), false);
        } else if (v.getId() == AppResources.IdRes.tv_share_email) {
            settingsView.shareHelper.shareWithType(settingsView.getContext(), 2, item.getTitle(),
                    item.getUri().toString(), false);
        } else if (v.getId() == AppResources.IdRes.tv_share_facebook) {
            settingsView.shareHelper.shareWithType(settingsView.getContext(), 3, item.getTitle(),
                    item.getUri().toString(), false);
        } else if (v.getId() == AppResources.IdRes.tv_share_googleplus) {
            settingsView.shareHelper.shareWithType(settingsView.getContext(), 5,
                    item.getTitle(), item.getUri().toString(), false);
        } else if (v.getId() == AppResources.IdRes.tv_share_twitter) {
            settingsView.shareHelper.shareWithType(settingsView.getContext(), 4, item.getTitle(),
                    item.getUri().toString(), false);
        }
    }
}
