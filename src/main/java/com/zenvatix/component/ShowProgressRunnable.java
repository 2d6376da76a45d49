/*
 * Posted by FaqWebViewClient to make the FAQ fragment's close button visible.
 */
package com.zenvatix.component;

import android.view.View;

class ShowProgressRunnable implements Runnable {
  final FaqWebViewClient parent;

  ShowProgressRunnable(FaqWebViewClient faqWebViewClient) {
    parent = faqWebViewClient;
  }

  @Override
  public void run() {
    parent.owner.closeButton.setVisibility(View.VISIBLE);
  }
}
