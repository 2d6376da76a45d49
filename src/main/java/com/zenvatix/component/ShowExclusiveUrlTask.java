/*
 * Runs on the UI thread after ExclusiveUrlChecker finds the exclusive URL answering 200. It loads
 * that URL into MainActivity's webView and then shows the given view.
 */
package com.zenvatix.component;

import android.view.View;

class ShowExclusiveUrlTask implements Runnable
{
  final ExclusiveUrlChecker parentTask;

  private final View view;

  private final String url;


  ShowExclusiveUrlTask(ExclusiveUrlChecker parentTask, String url, View view)
  {
    this.parentTask = parentTask;
    this.url = url;
    this.view = view;
  }


  public void run()
  {
    parentTask.activity.webView.loadUrl(url);
    view.setVisibility(View.VISIBLE);
  }
}
