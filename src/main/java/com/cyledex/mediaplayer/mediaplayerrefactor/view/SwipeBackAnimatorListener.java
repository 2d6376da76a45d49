package com.cyledex.mediaplayer.mediaplayerrefactor.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Ends the swipe once the row is back in place, so touches are handled again.
 */
class SwipeBackAnimatorListener extends AnimatorListenerAdapter {
    private final EditableListView listView;
    private final View rowView;

    SwipeBackAnimatorListener(EditableListView listView, View rowView) {
        this.listView = listView;
        this.rowView = rowView;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        rowView.animate().setListener(null);
        listView.animating = false;
    }
}
