/*
 * Detects whether the device runs MIUI. It reads a system property through a getprop child
 * process, and also treats the model name "MI" as MIUI. The answer is cached in a static field, so
 * later calls return without starting another process.
 */
package com.cyledex.itube.util;

import android.os.Build;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class MiuiDetector {

    /**
     * -1 means not yet checked, 1 means MIUI and 0 means not MIUI.
     */
    private static int cachedResult = -1;

    /**
     * Check whether device is MIUI.
     *
     * @return true as device is MIUI
     */
    public static boolean isMiui() {

        // A cached 0 drops straight to the final return false and a cached 1 returns true, so only
        // -1 runs the probe.
        if (cachedResult != 0) {

            if (cachedResult == 1) {
                return true;
            }

            BufferedReader jp = null;
            String key = "ro.miui.ui.version.name";
            try {
                String line;
                Process p = Runtime.getRuntime().exec("getprop " + key);
                jp = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
                line = jp.readLine();
                jp.close();

                // A non-empty first line of output counts as MIUI; an unset property yields an
                // empty or absent line.
                if (Build.MODEL.equals("MI") || (line != null && !line.equals(""))) {
                    cachedResult = 1;
                    return true;
                } else {
                    cachedResult = 0;
                    return false;
                }
            } catch (IOException ex) {
                Log.e("TelephonyManager", "Unable to read sysprop " + key, ex);
                cachedResult = 0;
                return false;
            } finally {
                if (jp != null) {
                    try {
                        jp.close();
                    } catch (IOException e) {
                        Log.e("TelephonyManager", "Exception while closing InputStream", e);
                    }
                }
            }
        }

        return false;

    }
}
