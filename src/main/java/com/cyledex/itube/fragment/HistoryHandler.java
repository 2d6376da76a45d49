/*
 * Applies video lookup results to HistoryFragment. For message 201, arg1 1 or 2 appends the
 * delivered video list and shows it, and arg1 3 reports a failure. Any other message does nothing.
 */
package com.cyledex.itube.fragment;

import android.os.Handler;
import android.os.Message;

import com.google.api.services.youtube.model.Video;

import java.util.List;

class HistoryHandler extends Handler {
    final HistoryFragment fragment;

    HistoryHandler(HistoryFragment frag) {
        fragment = frag;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

            // 增加视频
            case 201:
                // Branches 1 and 2 do the same work. obj must be a List of Video in both cases.
                if (msg.arg1 == 1) {
                    List<Video> initVideos = (List<Video>) msg.obj;
                    fragment.videos.addAll(initVideos);
                    fragment.showList();
                } else if (msg.arg1 == 2) {
                    List<Video> newVideos = (List<Video>) msg.obj;
                    fragment.videos.addAll(newVideos);
                    fragment.showList();
                } else if (msg.arg1 == 3) {
                    fragment.showLoadFailed();
                }
                break;
        }
    }
}
