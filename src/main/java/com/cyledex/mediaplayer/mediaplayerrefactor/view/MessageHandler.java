/*
 * Runs BottomController.hideControls when message 1 arrives and ignores other codes. The
 * no-argument Handler constructor binds it to the creating thread's Looper.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor.view;

import android.os.Handler;
import android.os.Message;

class MessageHandler extends Handler {

    final BottomController bottomController;

    MessageHandler(BottomController bottomController) {
        super();
        this.bottomController = bottomController;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
            bottomController.hideControls();
            break;
        }
    }
}
