/*
 * Handles selections in the sleep timer's two radio groups, which share this one listener. A
 * preset button clears the custom group, records the mode, hides the custom picker and starts the
 * owner's timer. The custom button clears the preset group and shows the picker and its confirm
 * text, and leaves starting the timer to StartClickListener.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor.view;

import android.view.View;
import android.widget.RadioGroup;

import com.cyledex.res.AppResources;

class ClockCheckListener implements RadioGroup.OnCheckedChangeListener {
    private final SleepTimerView owner;

    ClockCheckListener(SleepTimerView owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each branch is guarded by the current mode. SleepTimerView.show re-checks the button of
        // a running mode, and the guard stops that from restarting the countdown. For TIME_15 the
        // timer gets 15 * 60 * 1000 = 900000 ms.
        if (checkedId == AppResources.IdRes.rb_clock_time_15) {
            if (SleepTimerView.timerMode != SleepTimerView.TimerOption.TIME_15) {
                // Clearing the other group keeps one selection across both groups. The -1 id that
                // clearCheck reports matches no branch, so it does nothing here.
                owner.rgCustomClock.clearCheck();
                SleepTimerView.timerMode = SleepTimerView.TimerOption.TIME_15;
                owner.timePicker.setVisibility(View.GONE);
                owner.sureText.setVisibility(View.GONE);
                owner.toggleButton.setSelected(true);
                owner.startTimer(15 * 60 * 1000);
            }
        } else if (checkedId == AppResources.IdRes.rb_clock_time_30) {
            if (SleepTimerView.timerMode != SleepTimerView.TimerOption.TIME_30) {
                owner.rgCustomClock.clearCheck();
                SleepTimerView.timerMode = SleepTimerView.TimerOption.TIME_30;
                owner.timePicker.setVisibility(View.GONE);
                owner.sureText.setVisibility(View.GONE);
                owner.toggleButton.setSelected(true);
                owner.startTimer(30 * 60 * 1000);
            }
        } else if (checkedId
                == AppResources.IdRes.rb_clock_time_45) {
            if (SleepTimerView.timerMode != SleepTimerView.TimerOption.TIME_45) {
                owner.rgCustomClock.clearCheck();
                SleepTimerView.timerMode = SleepTimerView.TimerOption.TIME_45;
                owner.timePicker.setVisibility(View.GONE);
                owner.sureText.setVisibility(View.GONE);
                owner.toggleButton.setSelected(true);
                owner.startTimer(45 * 60 * 1000);
            }
        } else if (checkedId == AppResources.IdRes.rb_clock_time_60) {
            if (SleepTimerView.timerMode != SleepTimerView.TimerOption.TIME_60) {
                owner.rgCustomClock.clearCheck();
                SleepTimerView.timerMode = SleepTimerView.TimerOption.TIME_60;
                owner.timePicker.setVisibility(View.GONE);
                owner.sureText.setVisibility(View.GONE);
                owner.toggleButton.setSelected(true);
                owner.startTimer(60 * 60 * 1000);
            }
        } else if (checkedId == AppResources.IdRes.rb_clock_time_custom) {
            // No timer starts here: the picker is set to zero, and the countdown begins only when
            // the confirm text is clicked with a positive minute count. Ids that match no branch,
            // such as the no-timer button, change nothing.
            if (SleepTimerView.timerMode != SleepTimerView.TimerOption.TIME_CUSTOM) {
                owner.rgClock.clearCheck();
                owner.timePicker.setVisibility(View.VISIBLE);
                owner.sureText.setVisibility(View.VISIBLE);
                owner.timePicker.setCurrentHour(0);
                owner.timePicker.setCurrentMinute(0);
                SleepTimerView.timerMode = SleepTimerView.TimerOption.TIME_CUSTOM;
                owner.toggleButton.setSelected(true);
            }
        }
    }
}
