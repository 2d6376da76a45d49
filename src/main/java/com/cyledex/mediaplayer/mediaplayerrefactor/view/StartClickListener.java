/*
 * Confirm action for a custom time. With a positive minute count (90 gives 5400000 ms) it starts
 * the owner's timer and closes the popup; otherwise the click is ignored.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor.view;

import android.view.View;

class StartClickListener implements View.OnClickListener {
    private final SleepTimerView owner;

    StartClickListener(SleepTimerView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.customMinutes > 0) {
            owner.startTimer(owner.customMinutes * 60 * 1000);
            owner.hide();
        }
    }
}
