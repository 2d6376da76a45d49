package com.cyledex.itube.fragment;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Wired to the auto-play button, but clicking it has no effect.
 */
class AutoPlayClickListener implements OnClickListener {
	final SettingsFragment owner;

	AutoPlayClickListener(SettingsFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
	}
}
