/*
 * No-op handler for the delete confirmation's cancel button, so cancelling leaves history data and
 * edit mode unchanged.
 */
package com.cyledex.itube.fragment;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final DeleteClickListener2 deleteClick;

    CancelClickListener(DeleteClickListener2 listener) {
        deleteClick = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
