package com.cyledex.mediaplayer.mediaplayerrefactor.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Once the row has slid out, restores it for reuse and deletes its item; the rows below then move
 * up (ItemMovePreDrawListener).
 */
class DeleteAnimatorListener extends AnimatorListenerAdapter {
    private final EditableListView listView;
    private final View rowView;

    DeleteAnimatorListener(EditableListView listView, View rowView) {
        this.listView = listView;
        this.rowView = rowView;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        rowView.animate().setListener(null);
        rowView.setAlpha(1);
        rowView.setTranslationX(0);
        listView.saveItemTops(rowView);
    }
}
