/*
 * Calls reloadVideos on CategoryDetailFragment when the view it is attached to is clicked.
 */
package com.cyledex.itube.fragment;

import android.view.View;

class RefreshClickListener4 implements View.OnClickListener {
    final CategoryDetailFragment owner;

    RefreshClickListener4(CategoryDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.reloadVideos();
    }
}
