package com.cyledex.itube.fragment;

import android.content.DialogInterface;

/**
 * Cancel button of the delete confirmation; it does nothing beyond closing the dialog.
 */
class CancelDialogListener3
    implements android.content.DialogInterface.OnClickListener
{

    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
    }

    CancelDialogListener3(DeleteClickListener6 deleteclicklistener6)
    {
        owner = deleteclicklistener6;
    }

    final DeleteClickListener6 owner;
}
