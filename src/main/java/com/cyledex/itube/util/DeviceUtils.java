/*
 * Classifies the device by its screen layout size and builds file paths that add a device-type
 * directory, and optionally a locale or language directory, just before the file name.
 * getDeviceType chooses large_pad, pad or phone from the configuration. The with*Dir methods
 * collapse that result to phone or pad. They take their Context from WallManager, so WallManager
 * must already hold the application when they are called. getLocaleTag and getLanguage lower-case
 * the configuration locale so it can serve as a directory name.
 */
package com.cyledex.itube.util;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.cyledex.core.WallManager;

import java.util.Locale;

public class DeviceUtils {

    public static final String DEVICE_LARGE_PAD = "large_pad";
    public static final String DEVICE_PAD = "pad";
    public static final String DEVICE_PHONE = "phone";

    /**
     * Device Type: large_pad, pad, phone
     */
    public static String getDeviceType(Context context) {

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(metrics);

        Configuration configuration = context.getResources().getConfiguration();

        // XLARGE is tested before LARGE because isLayoutSizeAtLeast(LARGE) is also true on xlarge
        // screens; in the reverse order large_pad would never be returned.
        if (configuration.isLayoutSizeAtLeast(Configuration.SCREENLAYOUT_SIZE_XLARGE)) {
            return DEVICE_LARGE_PAD;
        }

        if (configuration.isLayoutSizeAtLeast(Configuration.SCREENLAYOUT_SIZE_LARGE)) {
            return DEVICE_PAD;
        }

        return DEVICE_PHONE;
    }

    /**
     * Joins language and country with a hyphen and lower-cases the result, so en and US give
     * "en-us"; a locale with no country still gets the hyphen, as in "en-".
     */
    public static String getLocaleTag(Context context) {
        Locale l = context.getResources().getConfiguration().locale;
        String lang = l.getLanguage();
        String coun = l.getCountry();

        return (lang + "-" + coun).toLowerCase();
    }

    public static String getLanguage(Context context) {
        Locale l = context.getResources().getConfiguration().locale;
        String lang = l.getLanguage();
        return lang.toLowerCase();
    }

    public static String withDeviceDir(String path) {


        // Splits at the last separator and keeps the separator on the name, so "a/b/c.png" gives
        // dir "a/b" and name "/c.png"; a path with no separator makes i -1 and substring throws.
        int i = path.lastIndexOf(java.io.File.separator);
        String dir = path.substring(0, i);
        String name = path.substring(i, path.length());
        // large_pad and pad both map to "pad", and only phone stays "phone"; on a tablet
        // "a/b/c.png" becomes "a/b/pad/c.png".
        String deviceType = (DEVICE_PHONE.equalsIgnoreCase(getDeviceType(WallManager.getInstance().getApplication().getApplicationContext()))) ? "phone" : "pad";

        String locale = (java.io.File.separator + deviceType);
        path = dir + locale + name;

        return path;
    }

    public static String withLocaleDir(String path) {
        int i = path.lastIndexOf(java.io.File.separator);
        String dir = path.substring(0, i);

        String name = path.substring(i, path.length());

        Context context = WallManager.getInstance().getApplication().getApplicationContext();
        String deviceType = (DEVICE_PHONE.equalsIgnoreCase(getDeviceType(context))) ? "phone" : "pad";

        String locale = "";
        // With an empty tag the path comes back unchanged; otherwise, on a phone set to en-US,
        // "a/b/c.png" becomes "a/b/phone/en-us/c.png".
        if (getLocaleTag(context) == null || getLocaleTag(context).equals("")) {
        } else {
            locale = (java.io.File.separator + deviceType + java.io.File.separator + getLocaleTag(context));
        }
        path = dir + locale + name;
        return path;
    }

    public static String withLanguageDir(String path) {
        int i = path.lastIndexOf(java.io.File.separator);
        String dir = path.substring(0, i);

        String name = path.substring(i, path.length());

        Context context = WallManager.getInstance().getApplication().getApplicationContext();
        String deviceType = (DEVICE_PHONE.equalsIgnoreCase(getDeviceType(context))) ? "phone" : "pad";

        String locale = "";
        // Works like withLocaleDir but uses only the language, so the same path becomes
        // "a/b/phone/en/c.png".
        if (getLanguage(context) == null || getLanguage(context).equals("")) {
        } else {
            locale = (java.io.File.separator + deviceType + java.io.File.separator + getLanguage(context));
        }
        path = dir + locale + name;


        return path;
    }

}
