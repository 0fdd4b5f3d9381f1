/*
 * Sets the stock move writer's cancel flag on the first back key press in the wait dialog, and
 * returns false so the dialog still handles the key itself.
 */
package com.ixsalia.modules.stockmove;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener
  implements DialogInterface.OnKeyListener
{
  final StockMoveProductSelection activity;

  BackKeyListener(StockMoveProductSelection activity)
  {
    this.activity = activity;
  }

  @Override
  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
  {
    // 4 is the back key
    if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
      this.activity.stockMoveWriter.setCancelled(true);
    }
    return false;
  }
}
