/*
 * Negative button of the delete confirmation; its empty body means cancelling starts no deletion
 * and leaves the checked videos untouched.
 */
package com.cyledex.itube.fragment.watchlater;

import android.content.DialogInterface;

class CancelDeleteDialogListener implements DialogInterface.OnClickListener {
    final DeleteClickListener3 parent;

    CancelDeleteDialogListener(DeleteClickListener3 parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
