package com.cyledex.mediaplayer.mediaplayerrefactor.view;

import android.content.Context;

/**
 * View specific to Playlist component.
 */
public class PlayListView extends BaseListView {

    /**
     * Only the Context constructor exists, so this view is built from code.
     */
    public PlayListView(Context context) {
        super(context);
    }

}
