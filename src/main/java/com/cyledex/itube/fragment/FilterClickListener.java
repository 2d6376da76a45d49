/*
 * Forwards any click on its view to CategoryDetailFragment.openFilterDialog, whichever view was
 * clicked.
 */
package com.cyledex.itube.fragment;

import android.view.View;

class FilterClickListener implements View.OnClickListener {
   final CategoryDetailFragment target;

   FilterClickListener(CategoryDetailFragment target) {
      this.target = target;
   }

   @Override
   public void onClick(View v) {
      this.target.openFilterDialog();
   }
}
