/*
 * Negative button of the clear-all confirmation; it does nothing, so the current selection is
 * kept.
 */
package com.ixsalia.modules;

import android.content.DialogInterface;

class SelectAllCancelListener
  implements DialogInterface.OnClickListener
{
  final SelectAllClickListener listener;

  SelectAllCancelListener(SelectAllClickListener listener)
  {
    this.listener = listener;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which) {}
}
