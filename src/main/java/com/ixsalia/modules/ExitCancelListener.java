/*
 * Negative button of the exit dialog; it does nothing, so the dialog just closes and the selection
 * stays as it is.
 */
package com.ixsalia.modules;

import android.content.DialogInterface;

class ExitCancelListener
  implements DialogInterface.OnClickListener
{
  final StockMultiselectionActivity activity;

  ExitCancelListener(StockMultiselectionActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which) {}
}
