/*
 * Positive button of the exit dialog: saveSelection runs before finish, so the subclass can store
 * the chosen items while the activity is still alive.
 */
package com.ixsalia.modules;

import android.content.DialogInterface;

class ExitConfirmListener
  implements DialogInterface.OnClickListener
{
  final StockMultiselectionActivity activity;

  ExitConfirmListener(StockMultiselectionActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    this.activity.saveSelection();
    this.activity.finish();
  }
}
