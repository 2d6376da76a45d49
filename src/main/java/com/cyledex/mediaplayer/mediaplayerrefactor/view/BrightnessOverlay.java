/*
 * Shows a system-alert window near the top of the screen, holding a progress bar that mirrors
 * screen brightness on a 0..255 scale while a drag gesture changes it. show(distance) fixes the
 * brightness change per pixel and the starting level. adjustBrightness(distance) is then called
 * with the running drag offset, and hide() removes the window. show must come before
 * adjustBrightness because the step and the base level are set there.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.cyledex.mediaplayer.mediaplayerrefactor.util.BrightnessUtil;
import com.cyledex.res.AppResources;

/**
 * The BrightnessOverlay class shows a UI overlay with a progress bar while the
 * screen brightness is being changed.
 */
public class BrightnessOverlay {

  private WindowManager windowManager;

  private WindowManager.LayoutParams layoutParams;

  private LayoutInflater inflater;

  /**
   * Brightness units per pixel of drag, set in show.
   */
  private float brightnessStep;

  /**
   * Guards hide so the view is removed only after show has added it.
   */
  private boolean showing;

  private ProgressBar progressBar;

  private View overlayView;

  /**
   * Brightness captured at show; each adjustment is measured from it, not added to the last one.
   */
  private int brightness;

  private Context context;

  /**
   * Constructs a BrightnessOverlay class.
   * 
   * @param context The context of the main window.
   */
  public BrightnessOverlay(Context context) {
    this.context = context;
    this.context = context;
    LayoutInflater inflater = (LayoutInflater) this.context
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
    layoutParams = new WindowManager.LayoutParams();
    layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
    layoutParams.format = PixelFormat.TRANSPARENT;
    layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
    layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    layoutParams.gravity = Gravity.TOP;
    layoutParams.y = this.context.getResources()
        .getDimensionPixelSize(AppResources.DimenRes.npyplayer_fullscreen_changing_top);
    overlayView = inflater.inflate(AppResources.LayoutRes.npyplayer_view_changing_brightness, null);
    progressBar = (ProgressBar) overlayView.findViewById(AppResources.IdRes.sb_change_brightness);
    progressBar.setMax(255);
  }

  /**
   * Add the UI overlay to the window.
   * 
   * @param distance total movement length.
   */
  public void show(int distance) {
    // Half the given distance spans the whole 0..255 range: a distance of 1000 gives 255/500 =
    // 0.51 per pixel. The halving is integer division, so an odd distance rounds down first.
    brightnessStep = (float) 255 / (float) (distance / 2);
    brightness = BrightnessUtil.getBrightness(context);
    progressBar.setProgress(brightness);
    windowManager.addView(overlayView, layoutParams);
    showing = true;
  }

  /**
   * Remove the UI overlay.
   */
  public void hide() {
    if (showing) {
      windowManager.removeView(overlayView);
      showing = false;
    }
  }

  /**
   * @param distance The movement of the finger.
   */
  public void adjustBrightness(float distance) {
    // The offset is taken from the starting level and clamped to 0..255. With a start of 100 and a
    // step of 0.51, a drag of 300 gives 253, a drag of 400 gives 304 and is held at 255, and a
    // negative drag lowers the level.
    int progress = brightness + ((int) (brightnessStep * distance));
    if (progress < 0) {
      progress = 0;
    } else if (progress > 255) {
      progress = 255;
    }
    progressBar.setProgress(progress);
    BrightnessUtil.setBrightness(context, progress);

  }
}
