package com.cyledex.mediaplayer.mediaplayerrefactor.util;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

/**
 * Screen brightness as 0-255: the system setting, and the player window's own override (set on the
 * activity's window only, the system setting is left alone).
 */
public class BrightnessUtil {

    public static int getSystemBrightness(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
    }

    /**
     * The window's brightness, or the system one while the window follows the system.
     */
    public static int getBrightness(Context context) {
        float brightness = ((Activity) context).getWindow().getAttributes().screenBrightness;
        return brightness < 0 ? getSystemBrightness(context) : (int) (brightness * 255);
    }

    public static void setBrightness(Context context, int brightness) {
        Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.screenBrightness = brightness / 255f;
        window.setAttributes(params);
    }
}
