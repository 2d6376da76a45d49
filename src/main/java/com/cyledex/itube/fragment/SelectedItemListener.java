/*
 * Relays tab-bar selection changes to VideoDetailFragment.
 */
package com.cyledex.itube.fragment;

import com.zenvatix.widget.SelectedBar;

class SelectedItemListener implements SelectedBar.OnItemChangedListener {
   final VideoDetailFragment videoDetail;

   SelectedItemListener(VideoDetailFragment videoDetail) {
      this.videoDetail = videoDetail;
   }

   @Override
   public void onItemChanged(int index) {
      // currentTab must be set before showTab, because showTab's loading path reads it to pick
      // what to fetch.
      this.videoDetail.currentTab = index;
      this.videoDetail.showTab(index);
   }
}
