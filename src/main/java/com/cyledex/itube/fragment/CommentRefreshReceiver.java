/*
 * Reloads VideoDetailFragment's comments from scratch when the refresh-comments broadcast arrives;
 * the fragment registers this receiver in onCreate and unregisters it in onDestroy.
 */
package com.cyledex.itube.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CommentRefreshReceiver extends BroadcastReceiver {
   final VideoDetailFragment videoDetail;

   CommentRefreshReceiver(VideoDetailFragment videoDetail) {
      this.videoDetail = videoDetail;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      if("com.netpower.refreshcomments".equals(intent.getAction())) {
         // Old comments are dropped and the adapter notified first, so reloaded pages are appended
         // to an empty list; showLoading fetches comments only if the comments tab is current.
         this.videoDetail.comments.clear();
         this.videoDetail.commentAdapter.notifyDataSetChanged();
         this.videoDetail.commentsLoader.setCommentPageToken("");
         this.videoDetail.showLoading();
      }

   }
}
