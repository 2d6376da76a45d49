/*
 * Shows a rating prompt as a ConfirmDialog2 with a five-star header. The negative button goes to
 * NoThanksClickListener, and the positive button goes to GotoCommentClickListener, which calls
 * openRatingPage and then records KEY_IS_COMMENTED.
 */
package com.cyledex.itube.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.zenvatix.poptube.R;
import com.zenvatix.widget.ConfirmDialog2;
import com.cyledex.itube.util.RateAppUtil;

public class RateDialogFragment extends DialogFragment {

	public static boolean isRated = false;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		ConfirmDialog2 dialog = new ConfirmDialog2(getActivity());
		dialog.setTitle(R.string.title_goto_comment);
		dialog.setMessage(R.string.dlg_rate_notification);
		dialog.setHeaderImage(R.drawable.five_star);
		dialog.setNegativeButton(R.string.no_thanks, new NoThanksClickListener(this));
		dialog.setPositiveButton(R.string.goto_now, new GotoCommentClickListener(this));

		return dialog;
	}

	/**
	 * Package-private so the positive button's listener can open the rating page with the hosting
	 * activity.
	 */
	final void openRatingPage() {
		RateAppUtil.rateApp(getActivity());
	}
}
