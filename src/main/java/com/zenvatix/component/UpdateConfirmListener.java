/*
 * Positive-button handler for the update dialog. It reaches MainActivity through UpdateDialogTask
 * and UpdateCheckTask, and asks it to open the version info's url, passing the activity itself as
 * the context.
 */
package com.zenvatix.component;

import android.content.DialogInterface;

import com.cyledex.itube.util.UpdateChecker;

class UpdateConfirmListener implements DialogInterface.OnClickListener
{
  final UpdateDialogTask parentTask;

  private final UpdateChecker.VersionInfo info;


  UpdateConfirmListener(UpdateDialogTask parentTask, UpdateChecker.VersionInfo info)
  {
    this.parentTask = parentTask;
    this.info = info;
  }


  public void onClick(DialogInterface dialog, int which)
  {
    parentTask.parentTask.activity.openConfigUrl(
      parentTask.parentTask.activity,
      info.url);
  }
}
