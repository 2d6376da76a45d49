/*
 * Fetches the latest version info on the WallManager executor, then passes the same progress
 * dialog and the result, which may be null, to WallManager as an UpdateResultRunnable for display.
 */
package com.cyledex.itube.fragment;

import android.app.ProgressDialog;

import com.cyledex.core.WallManager;
import com.cyledex.itube.util.UpdateChecker;
import com.cyledex.itube.util.UpdateChecker.VersionInfo;

class UpdateCheckRunnable implements Runnable {
	final CheckUpdatesClickListener owner;
	private final ProgressDialog progressDialog;

	UpdateCheckRunnable(CheckUpdatesClickListener owner,
			ProgressDialog progressDialog) {
		this.owner = owner;
		this.progressDialog = progressDialog;
	}

	@Override
	public void run() {
		VersionInfo result = UpdateChecker.fetchLatestVersion(owner.owner
				.getActivity());
		WallManager.getInstance().post(
				new UpdateResultRunnable(this, progressDialog, result));
	}
}
