/*
 * Attaches the push-right-in animation to the detail view, then posts a DelayedHideRunnable to
 * WallManager. As a result, showDetail(false) runs on a later turn rather than inside this call.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor.view;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.cyledex.core.WallManager;
import com.cyledex.res.AppResources;

public class PushInAnimator {
    public void animateIn(VideoDetailView videoDetailView, MiniPlayerView miniPlayerView) {
        Animation animation =
                AnimationUtils.loadAnimation(videoDetailView.getContext(), AppResources.AnimRes.npyplayer_push_right_in);

        videoDetailView.setAnimation(animation);
        WallManager.getInstance().post(new DelayedHideRunnable(this, videoDetailView));
    }

}
