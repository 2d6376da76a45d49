/*
 * Polls the owner's player once per playback second and reports the position to
 * playProgressCallback. Each message 1 schedules the next one, and the loop stops when the player
 * or the callback is null or the pending messages are removed.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor.view;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {
    final SmallPlayerView owner;

    ProgressHandler(SmallPlayerView owner) {
        this.owner = owner;
    }

    @Override
	public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            if (owner.player != null && owner.playProgressCallback != null) {
                // For example, at 2350 ms the next tick comes 650 ms later, near 3000 ms.
                int currentPosition = owner.player.getCurrentTimeMillis();
                owner.playProgressCallback.onSizeChanged(currentPosition, 0);
                // Schedule the next update at the next whole second of playback.
                sendMessageDelayed(obtainMessage(1), 1000 - currentPosition % 1000);
            }
            break;
        }
    }
}
