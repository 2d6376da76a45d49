/*
 * Cancel handler for the delete confirmation built in DeleteClickListener2; its onClick is empty,
 * so no playlist is touched.
 */
package com.cyledex.itube.fragment.watchlater;

import android.content.DialogInterface;

class DeleteCancelListener
  implements DialogInterface.OnClickListener
{
  final DeleteClickListener2 owner;

  DeleteCancelListener(DeleteClickListener2 owner)
  {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
  }
}
