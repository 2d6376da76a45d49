/*
 * Negative-button handler of the delete confirmation. It takes no action, so the checked items and
 * selectedVideos stay as they are.
 */
package com.cyledex.itube.fragment.watchlater;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
    final DeleteSelectedClickListener fragment;

    DialogCancelListener(DeleteSelectedClickListener fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
