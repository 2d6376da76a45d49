/*
 * Cancel handler for the playlist delete confirmation. Its click does nothing, and it holds a
 * reference to the DeleteClickListener3 that created it.
 */
package com.cyledex.itube.fragment;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    final DeleteClickListener3 listener;

    EmptyDialogClickListener(DeleteClickListener3 deleteClickListener) {
        listener = deleteClickListener;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
    }
}
