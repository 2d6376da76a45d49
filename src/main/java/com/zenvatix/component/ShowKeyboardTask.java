/*
 * TimerTask that asks the input method service to show the soft keyboard for a given EditText, so
 * the request can be scheduled on a Timer instead of being made at once.
 */
package com.zenvatix.component;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

class ShowKeyboardTask extends TimerTask
{
  final AddCommentActivity activity;

  private final EditText editText;


  ShowKeyboardTask(AddCommentActivity activity, EditText editText)
  {
    this.activity = activity;
    this.editText = editText;
  }


  /**
   * Runs on the Timer's thread, not the UI thread. The flags value of 0 asks for the keyboard with
   * no implicit or forced option.
   */
  public void run()
  {
    ((InputMethodManager)editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
    .showSoftInput(editText, 0);
  }
}
