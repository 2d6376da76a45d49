/*
 * Keeps the charging icon of a FullScreenView in step with battery broadcasts: the status in each
 * received intent decides whether the icon shows.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.view.View;

class BatteryReceiver extends BroadcastReceiver {
    final FullScreenView fullScreenView;

    BatteryReceiver(FullScreenView fullScreenView) {
        this.fullScreenView = fullScreenView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing status extra yields -1, which matches neither case below, so the icon is
        // hidden.
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // A full battery is treated the same as a charging one.
        boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL;
        // How are we charging?
        if (isCharging) {
            fullScreenView.batteryStatusIcon.setVisibility(View.VISIBLE);
        } else {
            fullScreenView.batteryStatusIcon.setVisibility(View.GONE);
        }
    }
}
