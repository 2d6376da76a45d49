/*
 * Negative-button handler for the delete confirmation; it does nothing, so cancelling leaves the
 * selection and multi-select mode as they were.
 */
package com.cyledex.itube.fragment.watchlater;

import android.content.DialogInterface;

class CancelDeleteListener2 implements DialogInterface.OnClickListener {
    final DeleteClickListener5 deleteListener;

    CancelDeleteListener2(DeleteClickListener5 deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
