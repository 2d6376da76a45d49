/*
 * Flips the memory-play button's selected state and stores the new value under key_memory_play,
 * which SettingsFragment reads at setup with true as its default.
 */
package com.cyledex.itube.fragment;

import android.view.View;
import android.view.View.OnClickListener;

class MemoryPlayClickListener implements OnClickListener {
	final SettingsFragment owner;

	MemoryPlayClickListener(SettingsFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		if (!view.isSelected()) {
			owner.preferenceStore.putBoolean("key_memory_play", true);
			view.setSelected(true);
		} else {
			view.setSelected(false);
			owner.preferenceStore.putBoolean("key_memory_play", false);
		}
	}
}
