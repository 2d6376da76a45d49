/*
 * Sends a broadcast asking another client app to play a video. It joins the video id, the video
 * name, this app's label and this app's package into one comma-separated key=value string. That
 * string goes through AesCipher.encryptToHex with ENCRYPT_KEY, and the result is placed under
 * EXTRA_KEY on an intent with action ACTION_PLAY_VIDEO. Receivers must use the same key, action
 * and field names.
 */
package com.cyledex.itube.util;

import android.content.Context;
import android.content.Intent;

public class VideoBroadcaster {
    public static final String ENCRYPT_KEY = "YOUR_ENCRYPTION_KEY";
    public static String ACTION_PLAY_VIDEO = "com.cyledex.itubeclient.playyoutubevideo";
    public static String EXTRA_KEY = "extra_value";

    public static String KEY_VIDEO_ID = "key_youtubuvideo_id";
    public static String KEY_VIDEO_NAME = "key_youtubuvideo_name";
    public static String KEY_APK_NAME = "key_apk_name";
    public static String KEY_APK_PACKAGE = "KEY_APK_PACKAGENAME";

    /**
     * Broadcast a play video message to other client
     */
    public static void sendPlayVideoBroadcast(Context context, String videoId, String videoName) {

        Intent intent = new Intent();
        intent.setAction(ACTION_PLAY_VIDEO);

        StringBuffer sb = new StringBuffer();
        // Builds a string such as
        // "key_youtubuvideo_id=abc,key_youtubuvideo_name=Song,key_apk_name=...,KEY_APK_PACKAGENAME=..."
        // in that fixed order.
        sb.append(KEY_VIDEO_ID).append("=").append(videoId);
        sb.append(",").append(KEY_VIDEO_NAME).append("=").append(videoName);

        // The app label is resolved from the labelRes resource id of the application info.
        sb.append(",").append(KEY_APK_NAME).append("=").append(context.getString(context.getApplicationInfo().labelRes));
        sb.append(",").append(KEY_APK_PACKAGE).append("=").append(context.getApplicationInfo().packageName);

        String text = AesCipher.encryptToHex(ENCRYPT_KEY, sb.toString());

        intent.putExtra(EXTRA_KEY, text);
        context.sendBroadcast(intent);
    }
}
