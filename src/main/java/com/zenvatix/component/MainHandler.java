/*
 * Handler on MainActivity that shows the bottom bar's new-activity icon when it receives the
 * subscription new-activity message and ignores every other message.
 */
package com.zenvatix.component;

import android.os.Handler;
import android.os.Message;

import com.cyledex.itube.youtube.SubscriptionManager;

class MainHandler extends Handler {
  final MainActivity activity;

  MainHandler(MainActivity mainActivity) {
    activity = mainActivity;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    switch (msg.what) {
      case SubscriptionManager.MSG_NEW_ACTIVITY:{
        activity.bottomBar.setNewIconVisible(true);
      }break;
      default:
        break;
    }
  }
}
