/*
 * Handles the sleep timer's messages on the owner's handler thread. A tick redraws the remaining
 * time. Expiry broadcasts an intent carrying the clock-end event extra and then resets the timer.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor.view;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class TimerHandler extends Handler {
    private final SleepTimerView owner;

    TimerHandler(SleepTimerView owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(final Message msg) {
        // These case values mirror SleepTimerView's private MSG_CLOCK_TICK (2) and MSG_CLOCK_END
        // (1).
        switch (msg.what) {
            case 2: // countdown tick
                owner.updateCountdownText();
                break;
            case 1: // sleep timer expired
                Intent intent = new Intent();
                intent.putExtra("player_event_key",
                        "PLAYER_EVENT_TYPE_CLOCK_TIME_END");
                intent.setAction("com.npyoutubeplayer.playerevent");
                owner.getContext().sendBroadcast(intent);
                // reset also removes any pending tick, which ends the redraw loop.
                owner.reset();
                break;
        }
    }
}
