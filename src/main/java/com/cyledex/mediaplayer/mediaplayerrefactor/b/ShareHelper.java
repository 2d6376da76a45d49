/*
 * Contract for sharing a title and URL, either by numeric type or from a view, plus an
 * availability check for a context.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor.b;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * 适用于 不同的分享方式
 */
public interface ShareHelper
{
    /**
     * These are octal literals, and single-digit octal values equal decimal 1 to 5.
     */
    int TYPE_1 = 01;
    int TYPE_2 = 02;
    int TYPE_3 = 03;
    int TYPE_4 = 04;
    int TYPE_5 = 05;

    void shareWithType(Context context, int type, String title, String shareUrl, boolean shareWay);

    void shareFromView(Activity activity, View view, String title, String shareUrl, boolean shareWay);

    boolean isShareAvailable(Context context);
}
