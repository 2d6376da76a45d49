/*
 * Keeps the owner's customMinutes equal to the picker value in minutes: 1 h 30 m gives 1 * 60 + 30
 * = 90.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor.view;

import android.widget.TimePicker;

class TimeChangedListener implements TimePicker.OnTimeChangedListener {
	private final SleepTimerView owner;

	TimeChangedListener(SleepTimerView owner) {
		this.owner = owner;
	}

	@Override
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		owner.customMinutes = hourOfDay * 60 + minute;
	}
}
