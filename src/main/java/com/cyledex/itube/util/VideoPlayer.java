package com.cyledex.itube.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class VideoPlayer {
    public static void playVideo(Context context,String videoPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (videoPath.startsWith("/")) {
            intent.setDataAndType(Uri.parse("file://" + videoPath), "video/*");
        } else {
            intent.setDataAndType(Uri.parse(videoPath), "video/*");
        }

        context.startActivity(intent);
    }
}
