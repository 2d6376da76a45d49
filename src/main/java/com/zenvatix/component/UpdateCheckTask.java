/*
 * Runnable for a background thread that fetches the latest version info for MainActivity. It then
 * posts the info and the given Calendar to UpdateDialogTask on the UI thread. The info may be
 * null, and that task handles it.
 */
package com.zenvatix.component;

import com.cyledex.itube.util.UpdateChecker;

import java.util.Calendar;

class UpdateCheckTask implements Runnable
{
  final MainActivity activity;

  private final Calendar calendar;


  UpdateCheckTask(MainActivity activity, Calendar calendar)
  {
    this.activity = activity;
    this.calendar = calendar;
  }


  public void run()
  {
    UpdateChecker.VersionInfo info =
      UpdateChecker.fetchLatestVersion(activity);

    activity.runOnUiThread(new UpdateDialogTask(this, info, calendar));
  }
}
