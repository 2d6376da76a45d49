/*
 * Handles the positive button of the new-version dialog by reaching the SettingsFragment through
 * the owner chain and opening the localized page for the update's URL.
 */
package com.cyledex.itube.fragment;

import android.content.DialogInterface;

import com.cyledex.itube.util.UpdateChecker.VersionInfo;

class UpdateConfirmListener implements android.content.DialogInterface.OnClickListener {

	final UpdateResultRunnable owner;
	private final VersionInfo update;

	UpdateConfirmListener(UpdateResultRunnable updateResultRunnable,
			VersionInfo result) {
		owner = updateResultRunnable;
		update = result;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The chain runs UpdateResultRunnable to UpdateCheckRunnable to CheckUpdatesClickListener
		// to SettingsFragment.
		owner.owner.owner.owner.openLocalizedPage(owner.owner.owner.owner.getActivity(),
				update.url);
	}

}
