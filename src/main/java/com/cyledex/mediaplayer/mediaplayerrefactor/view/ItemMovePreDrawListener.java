package com.cyledex.mediaplayer.mediaplayerrefactor.view;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Runs once after a delete: each row still shown starts at its saved top and slides to its new one.
 */
class ItemMovePreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    private final EditableListView listView;
    private final ViewTreeObserver observer;

    ItemMovePreDrawListener(EditableListView listView, ViewTreeObserver observer) {
        this.listView = listView;
        this.observer = observer;
    }

    @Override
    public boolean onPreDraw() {
        if (observer.isAlive()) {
            observer.removeOnPreDrawListener(this);
        }
        int first = listView.getFirstVisiblePosition();
        for (int i = 0; i < listView.getChildCount() && first + i < listView.getAdapter().getCount(); i++) {
            View child = listView.getChildAt(i);
            Integer oldTop = listView.topByItemId.get(listView.getAdapter().getItemId(first + i));
            if (oldTop != null && oldTop != child.getTop()) {
                child.setTranslationY(oldTop - child.getTop());
                child.animate().setDuration(150).translationY(0);
            }
        }
        listView.topByItemId.clear();
        listView.animating = false;
        return true;
    }
}
