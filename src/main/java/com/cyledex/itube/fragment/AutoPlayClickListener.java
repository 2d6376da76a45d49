package com.cyledex.itube.fragment;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Flips the play-next-automatically toggle and stores the new state, which the player reads when
 * a video ends.
 */
class AutoPlayClickListener implements OnClickListener {
	final SettingsFragment owner;

	AutoPlayClickListener(SettingsFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		view.setSelected(!view.isSelected());
		owner.preferenceStore.putBoolean("key_auto_play", view.isSelected());
	}
}
