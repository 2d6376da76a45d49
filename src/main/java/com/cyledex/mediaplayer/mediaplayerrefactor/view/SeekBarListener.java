/*
 * Turns a finished seek-bar drag into a player seek. It pauses the controls' auto-hide while the
 * thumb is held and restarts the 3000 ms hide afterwards.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor.view;

import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final BottomController bottomController;

    SeekBarListener(BottomController bottomController) {
        this.bottomController = bottomController;
    }


    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

            // Progress is read as parts per thousand of the duration, multiplied before dividing
            // to keep precision: a duration of 240000 with progress 250 gives 60000.
            int duration = (int) (bottomController.player.getDuration() * seekBar.getProgress() / 1000L);
            bottomController.player.seekTo(duration);


        bottomController.handler.sendEmptyMessageDelayed(1, 3000L);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        bottomController.handler.removeMessages(1);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
            boolean fromUser) {
    }
}
