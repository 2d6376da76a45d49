/*
 * Handles the back-to-top button of the related-videos list in VideoDetailFragment.
 */
package com.cyledex.itube.fragment;

import android.view.View;

class RelatedBackToTopClickListener implements android.view.View.OnClickListener {
   final VideoDetailFragment videoDetail;

   RelatedBackToTopClickListener(VideoDetailFragment videoDetail) {
      this.videoDetail = videoDetail;
   }

   @Override
   public void onClick(View v) {
      // Turns stack-from-bottom on if it is off, then always sets it off again, so the list ends
      // in top-stacked mode after the toggle.
      if(!this.videoDetail.relatedList.isStackFromBottom()) {
         this.videoDetail.relatedList.setStackFromBottom(true);
      }

      this.videoDetail.relatedList.setStackFromBottom(false);
   }
}
