/*
 * Handles the back button: when any item is selected it asks for exit confirmation through the
 * activity's dialog, and otherwise it closes the activity at once.
 */
package com.ixsalia.modules;

import android.view.View;

class BackClickListener
  implements View.OnClickListener
{
  final StockMultiselectionActivity activity;

  BackClickListener(StockMultiselectionActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    if (this.activity.selectedItems.length() > 0)
    {
      this.activity.showExitDialog();
      return;
    }
    this.activity.finish();
  }
}
