/*
 * Hides the view given at construction with GONE, so it also gives up its layout space, whenever
 * the view this listener is set on is clicked.
 */
package com.zenvatix.component;

import android.view.View;

class HideOnClickListener implements View.OnClickListener
{
  final MainActivity activity;

  private final View view;


  HideOnClickListener(MainActivity activity, View view)
  {
    this.activity = activity;
    this.view = view;
  }


  @Override
  public void onClick(View v)
  {
    view.setVisibility(View.GONE);
  }
}
