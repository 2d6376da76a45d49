/*
 * Receives player broadcasts and hides or restores MainActivity's static dialog so it does not
 * stay over the player.
 */
package com.zenvatix.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class PlayerEventReceiver extends BroadcastReceiver {
  final MainActivity activity;

  PlayerEventReceiver(MainActivity mainActivity) {
    activity = mainActivity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // A missing extra yields null, and because each comparison starts from the constant, null
    // matches no branch.
    String type = intent.getStringExtra("player_event_key");
    if ("player_event_type_switchfullscreen".equals(type)
        || "player_event_type_switchdetail".equals(type)) {
      // Switching to fullscreen or detail hides the dialog only while its root view is visible.
      if (MainActivity.dialog != null && MainActivity.dialog.rootView.getVisibility() == View.VISIBLE) {
        MainActivity.dialog.hide();
      }
    } else if ("player_event_type_switchminimize".equals(type)
        || "PLAYER_EVENT_TYPE_CLOSE".equals(type)) {
      // Minimising or closing the player restores the dialog only if it was hidden by the player.
      if (MainActivity.dialog != null && MainActivity.dialog.hiddenByPlayer) {
        MainActivity.dialog.restore();
      }
    }
  }
}
