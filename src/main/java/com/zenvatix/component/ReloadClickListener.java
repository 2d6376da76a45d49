/*
 * Calls unbindPlayer on MyPlaylistActivity whenever the view this listener is set on is clicked;
 * the activity does all the work.
 */
package com.zenvatix.component;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final MyPlaylistActivity activity;

    ReloadClickListener(MyPlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.unbindPlayer();
    }
}
