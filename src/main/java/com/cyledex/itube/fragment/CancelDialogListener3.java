/*
 * Negative-button handler for the delete confirmation; onClick does nothing, so cancelling leaves
 * the selection and edit mode unchanged.
 */
package com.cyledex.itube.fragment;

import android.content.DialogInterface;

class CancelDialogListener3
    implements android.content.DialogInterface.OnClickListener
{

    @Override
    public void onClick(DialogInterface dialogInterface, int which)
    {
    }

    CancelDialogListener3(DeleteClickListener6 listener)
    {
        owner = listener;
    }

    final DeleteClickListener6 owner;
}
