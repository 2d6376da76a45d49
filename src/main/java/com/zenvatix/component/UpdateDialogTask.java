/*
 * Runs on the UI thread with the result of UpdateCheckTask. When a result arrived, it stores the
 * check time in MainActivity's prefs. If a newer version is reported, it shows an alert with the
 * version name. The positive button opens the version's url through UpdateConfirmListener, and the
 * negative button only closes the alert.
 */
package com.zenvatix.component;

import android.app.AlertDialog;
import android.content.SharedPreferences;

import com.zenvatix.poptube.R;
import com.cyledex.itube.util.UpdateChecker;

import java.util.Calendar;

class UpdateDialogTask implements Runnable
{
  final UpdateCheckTask parentTask;

  private final UpdateChecker.VersionInfo info;
  private final Calendar calendar;


  UpdateDialogTask(UpdateCheckTask parentTask,
                            UpdateChecker.VersionInfo info,
				                    Calendar calendar)
  {
    this.parentTask = parentTask;
    this.info = info;
    this.calendar = calendar;
  }


  public void run()
  {
    // null means nothing was fetched; the time is then not stored and no dialog is shown.
    if( info != null )
    {
      final SharedPreferences.Editor prefsEditor = parentTask.activity.prefs.edit();
      // The time is saved after every fetch that returns a result, even when no update exists.
      prefsEditor.putLong("last_updates", calendar.getTimeInMillis());
      prefsEditor.commit();

      if( info.updateAvailable )
      {
        final AlertDialog.Builder builder = new AlertDialog.Builder(parentTask.activity, AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle( R.string.dlg_new_version_title);
        builder.setMessage(
          parentTask.activity.getString(
            R.string.dlg_new_version_message,
            info.versionName));
        builder.setPositiveButton( R.string.sure, new UpdateConfirmListener(this, info));
        builder.setNegativeButton( R.string.cancel, new UpdateCancelListener(this));

        final AlertDialog alert = builder.create();

        // Touches outside the alert do not dismiss it, so the user has to choose one of the two
        // buttons.
        alert.setCanceledOnTouchOutside(false);

        alert.show();
      }
    }
  }
}
