/*
 * Task that PushInAnimator posts to WallManager. When it runs, it calls showDetail(false) on the
 * VideoDetailView it was built with.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor.view;

class DelayedHideRunnable implements Runnable {
    private final PushInAnimator owner;
    private final VideoDetailView videoDetailView;

    DelayedHideRunnable(PushInAnimator owner,
                               VideoDetailView videoDetailView) {
        this.owner = owner;
        this.videoDetailView = videoDetailView;
    }

    @Override
    public void run() {
        videoDetailView.showDetail(false);
    }
}
