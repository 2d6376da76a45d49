/*
 * Shows the outcome of an update check once WallManager runs it. It always cancels the progress
 * dialog first, then takes one of three paths. An available update gets a confirm dialog whose
 * positive button opens the update page. An up-to-date result gets a "latest version" toast, and a
 * null result, meaning the fetch failed, gets a failure toast. owner.owner.owner is the
 * SettingsFragment that started the check.
 */
package com.cyledex.itube.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;

import com.zenvatix.poptube.R;
import com.cyledex.itube.util.UpdateChecker.VersionInfo;

class UpdateResultRunnable implements Runnable {

	final UpdateCheckRunnable owner;

	private final ProgressDialog progressDialog;
	private final VersionInfo result;

	UpdateResultRunnable(UpdateCheckRunnable updateCheckRunnable,
			ProgressDialog progressDialog, VersionInfo result) {
		owner = updateCheckRunnable;
		this.progressDialog = progressDialog;
		this.result = result;
	}

	@Override
	public void run() {
		// The dialog is cancelled before any early return, so it never stays on screen.
		if (progressDialog != null) {
			progressDialog.cancel();
		}
		// A null result stands for a failed fetch, as opposed to a result that says no update is
		// available.
		if (result != null) {
			if (result.updateAvailable) {
				// Skipped when the fragment has detached, since the dialog needs an activity.
				if (owner.owner.owner.getActivity() == null) {
					return;
				}
				AlertDialog.Builder alertBuilder = new AlertDialog.Builder(
						owner.owner.owner.getActivity(),
						AlertDialog.THEME_HOLO_LIGHT);
				alertBuilder.setTitle(R.string.dlg_new_version_title);
				alertBuilder.setMessage(owner.owner.owner.getString(
						R.string.dlg_new_version_message, result.versionName));
				alertBuilder.setPositiveButton(R.string.sure,
						new UpdateConfirmListener(this, result));
				alertBuilder.setNegativeButton(R.string.cancel,
						new UpdateDismissListener(this));
				AlertDialog dialog = alertBuilder.create();
				// Only the buttons can close the dialog; touching outside it does nothing.
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
			} else {
				// The toasts also need an attached activity, so a detached fragment gets no
				// message.
				if (owner.owner.owner.getActivity() != null) {
					owner.owner.owner.showToast(owner.owner.owner.getString(R.string.lastest_version));
				}
			}
		} else {
			if (owner.owner.owner.getActivity() != null) {
				owner.owner.owner.showToast(owner.owner.owner.getString(R.string.check_updates_failed));
			}
		}
	}
}
