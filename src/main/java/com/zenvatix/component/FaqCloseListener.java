/*
 * Closes the activity that hosts the FAQ fragment when the close button is clicked.
 */
package com.zenvatix.component;

import android.view.View;
import android.view.View.OnClickListener;

class FaqCloseListener implements OnClickListener {
  final FAQActivity.FaqFragment owner;

  FaqCloseListener(FAQActivity.FaqFragment faqFragment) {
    owner = faqFragment;
  }

  @Override
  public void onClick(View v) {
    owner.getActivity().finish();
  }
}
