/*
 * Handles bottom-bar tab changes by recording the new index on MainActivity, switching to that tab
 * and passing the old index to toggleVideoDetail.
 */
package com.zenvatix.component;

import com.zenvatix.widget.BottomBar;

class BottomBarTabListener implements BottomBar.OnItemChangedListener {
  final MainActivity activity;

  BottomBarTabListener(MainActivity mainActivity) {
    activity = mainActivity;
  }

  @Override public void onItemChanged(int currentTabIndex, int oldTabIndex) {
    // Re-selecting the current tab does nothing.
    if (currentTabIndex != oldTabIndex) {
      activity.currentFragIndex = String.valueOf(currentTabIndex);
      activity.switchTab(Integer.parseInt(activity.currentFragIndex));
      activity.toggleVideoDetail(oldTabIndex);
    }
  }
}
