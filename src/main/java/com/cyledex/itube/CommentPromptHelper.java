package com.cyledex.itube;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.cyledex.core.WallManager;
import com.cyledex.itube.fragment.RateDialogFragment;
import com.cyledex.service.PreferenceStore;

/**
 * Asks for a rating once SplashAct has counted KEY_REMAIN_NO_COMMENT_COUNT down to 0 and the user has not rated
 * (KEY_IS_COMMENTED); asked once a process until rated.
 */
public class CommentPromptHelper {
	private static final String TAG = "rate_dialog";
	private final FragmentActivity activity;

	public CommentPromptHelper(FragmentActivity activity) {
		this.activity = activity;
	}

	public void showCommentDialog() {
		PreferenceStore store = (PreferenceStore) WallManager.getInstance().getService("PREFERENCE_SERVICE");
		if (RateDialogFragment.isRated || store.contains("KEY_IS_COMMENTED")
				|| store.getIntOrDefault("KEY_REMAIN_NO_COMMENT_COUNT", 6) > 0)
			return;
		RateDialogFragment.isRated = true;
		new RateDialogFragment().show(activity.getSupportFragmentManager(), TAG);
	}

	/** Leaving the screen (Home) closes an open prompt; it is not asked again in this process. */
	public void checkHomeScreen() {
		DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(TAG);
		if (dialog != null)
			dialog.dismissAllowingStateLoss();
	}
}
