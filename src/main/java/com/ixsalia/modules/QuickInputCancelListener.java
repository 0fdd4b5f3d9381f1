/*
 * Negative button of the quick-input dialog; it does nothing, so the selection is left as it is
 * and the dialog only closes.
 */
package com.ixsalia.modules;

import android.content.DialogInterface;

class QuickInputCancelListener
  implements DialogInterface.OnClickListener
{
  final QuickInputClickListener listener;

  QuickInputCancelListener(QuickInputClickListener listener)
  {
    this.listener = listener;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which) {}
}
