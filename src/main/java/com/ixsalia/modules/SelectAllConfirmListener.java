/*
 * Positive button of the clear-all confirmation: it resets the selection and then refreshes the
 * list, so that the adapter and the summary show the change.
 */
package com.ixsalia.modules;

import android.content.DialogInterface;

class SelectAllConfirmListener
  implements DialogInterface.OnClickListener
{
  final SelectAllClickListener listener;

  SelectAllConfirmListener(SelectAllClickListener listener)
  {
    this.listener = listener;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    this.listener.activity.resetSelection();
    this.listener.activity.refreshList();
  }
}
