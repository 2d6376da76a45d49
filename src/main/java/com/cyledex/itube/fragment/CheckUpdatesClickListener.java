/*
 * Starts the update check from the settings screen: it shows a progress dialog that outside
 * touches cannot dismiss, then hands the dialog to UpdateCheckRunnable on the WallManager
 * executor.
 */
package com.cyledex.itube.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.zenvatix.poptube.R;
import com.cyledex.core.WallManager;

class CheckUpdatesClickListener implements OnClickListener {
	final SettingsFragment owner;

	CheckUpdatesClickListener(SettingsFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		ProgressDialog progressDialog = new ProgressDialog(
				owner.getActivity(), AlertDialog.THEME_HOLO_LIGHT);
		progressDialog.setMessage(owner.getString(R.string.checking_updates));
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		// The check runs off the click thread, so UpdateResultRunnable is what later cancels this
		// dialog.
		WallManager.getInstance().getExecutor()
				.execute(new UpdateCheckRunnable(this, progressDialog));
	}
}
