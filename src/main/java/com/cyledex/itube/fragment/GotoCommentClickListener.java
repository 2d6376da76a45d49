/*
 * Handles the rate dialog's positive button by opening the rating page through the dialog
 * fragment, then storing KEY_IS_COMMENTED as true in the preference service fetched from
 * WallManager.
 */
package com.cyledex.itube.fragment;

import android.content.DialogInterface;

import com.cyledex.core.WallManager;
import com.cyledex.service.PreferenceStore;

class GotoCommentClickListener implements DialogInterface.OnClickListener {
final RateDialogFragment dialog;
	
	GotoCommentClickListener(RateDialogFragment dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		dialog.openRatingPage();
		((PreferenceStore) WallManager.getInstance().getService("PREFERENCE_SERVICE")).putBoolean("KEY_IS_COMMENTED", true);
	}
}
