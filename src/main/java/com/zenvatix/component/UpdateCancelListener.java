/*
 * Negative-button handler for the update dialog; it runs no code of its own, and the dialog's
 * default button handling closes the dialog.
 */
package com.zenvatix.component;

import android.content.DialogInterface;

class UpdateCancelListener implements DialogInterface.OnClickListener
{
  final UpdateDialogTask parentTask;


  UpdateCancelListener(UpdateDialogTask parentTask)
  {
    this.parentTask = parentTask;
  }


  public void onClick(DialogInterface dialog, int which)
  {
  }
}
