/*
 * Sends the tapped playlist's id to broadcast receivers under the "myplaylist.action" action, then
 * closes MyPlaylistActivity.
 */
package com.zenvatix.component;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class PlaylistItemClickListener implements AdapterView.OnItemClickListener {
    final MyPlaylistActivity activity;


    PlaylistItemClickListener(MyPlaylistActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row id, not the position, is used as the index into playlists, so the adapter's ids
        // must match list indexes.
        String playlistid = activity.playlists.get((int) id)
                .getId();
        Intent data = new Intent("myplaylist.action");
        // Receivers must read the id with the key spelled "myplayst_id".
        data.putExtra("myplayst_id", playlistid);
        activity.sendBroadcast(data);
        activity.finish();
    }
}
