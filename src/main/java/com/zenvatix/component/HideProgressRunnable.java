/*
 * Posted by FaqWebViewClient to hide the FAQ fragment's close button.
 */
package com.zenvatix.component;

import android.view.View;

class HideProgressRunnable implements Runnable {
  final FaqWebViewClient parent;

  HideProgressRunnable(FaqWebViewClient faqWebViewClient) {
    this.parent = faqWebViewClient;
  }

  @Override
  public void run() {
    parent.owner.closeButton.setVisibility(View.GONE);
  }
}
