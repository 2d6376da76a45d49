/*
 * Reacts to the bottom controller showing or hiding. While full screen shows, showing the controls
 * also shows the action bar at the screen's width, stamps the current time and starts battery
 * updates. Hiding the controls clears the proxy's display mode, hides the action bar and stops
 * battery updates.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor.view;

import android.content.Intent;
import android.content.IntentFilter;
import android.util.DisplayMetrics;

import java.text.SimpleDateFormat;
import java.util.Date;

class FullScreenVisibilityListener implements BottomController.ShowOrHideCallback {
    final FullScreenView fullScreenView;

    FullScreenVisibilityListener(FullScreenView fullScreenView) {
        this.fullScreenView = fullScreenView;
    }

    @Override
    public void onShowView() {
        // fullscreenShowing is true only after show() has run setupActionBar, so actionBar is set
        // by this point.
        if (fullScreenView.fullscreenShowing) {
            DisplayMetrics dm = fullScreenView.getResources().getDisplayMetrics();
            FullScreenView.LOGGER.info("   dm.widthPixels:" + dm.widthPixels);
            // Resize width of action bar
            fullScreenView.actionBarView.getLayoutParams().width = dm.widthPixels;
            fullScreenView.actionBarView.requestLayout();
            fullScreenView.actionBar.show();
            SimpleDateFormat df = new SimpleDateFormat("HH:mm");
            // The time is stamped once per show in 24-hour HH:mm form and is not refreshed while
            // the bar stays visible.
            fullScreenView.timeText.setText(df.format(new Date(System.currentTimeMillis())));
            // register & update battery status
            fullScreenView.getContext().registerReceiver(fullScreenView.batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            fullScreenView.updateBattery();
        }
    }

    @Override
    public void onHideView() {
        FullScreenView.LOGGER.info("onHideView");
        if (fullScreenView.fullscreenShowing) {
            fullScreenView.getProxyView().setDisplayMode(null);
            if (fullScreenView.actionBar != null) {
                fullScreenView.actionBar.hide();
            }
            // Unregistering a receiver that is not registered throws IllegalArgumentException,
            // which is caught and logged here.
            try {
                fullScreenView.getContext().unregisterReceiver(fullScreenView.batteryReceiver);
            } catch (Exception e) {
                FullScreenView.LOGGER.error("exitFullscreen:" + e.toString());
            }
        }
    }

}
