/*
 * On/off button of the sleep timer. When no timer is set, it selects the 15-minute preset;
 * otherwise it resets the timer.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor.view;

import android.view.View;

import com.cyledex.res.AppResources;

class ToggleClickListener implements View.OnClickListener {
    private final SleepTimerView owner;

    ToggleClickListener(SleepTimerView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (SleepTimerView.timerMode == SleepTimerView.TimerOption.TIME_NOT) {
            owner.toggleButton.setSelected(true);
            // Unless the 15-minute button was already checked, check reaches ClockCheckListener
            // while the mode is still TIME_NOT, so the 15-minute timer starts there.
            owner.rgClock.check(AppResources.IdRes.rb_clock_time_15);
            SleepTimerView.timerMode = SleepTimerView.TimerOption.TIME_15;
        } else {
            owner.reset();
        }
    }
}
