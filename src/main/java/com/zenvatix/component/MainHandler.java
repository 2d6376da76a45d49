package com.zenvatix.component;

import android.os.Handler;
import android.os.Message;

/**
 * Message 103 shows the "new" badge on the bottom bar. Other codes are ignored.
 */
class MainHandler extends Handler {
  final MainActivity activity;

  MainHandler(MainActivity mainActivity) {
    activity = mainActivity;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    switch (msg.what) {
      case 103:{
        activity.bottomBar.setNewIconVisible(true);
      }break;
      default:
        break;
    }
  }
}
