/*
 * Shows a VideoDetailView by calling its own show method; nothing else happens here.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor.view;

import com.cyledex.mediaplayer.mediaplayerrefactor.BaseYouTubePlayerActivity;

public class ViewStarter {

    private BaseYouTubePlayerActivity player;

    public void show(VideoDetailView videoDetailView) {
        videoDetailView.show();
    }

}
