/*
 * Receives the messages sent to the activity's handler, such as those from the quantity dialog,
 * and picks the add path: onBatchAdd while dialogShowing is set, and onSingleAdd otherwise. The
 * message content itself is not read.
 */
package com.ixsalia.modules;

import android.os.Handler;
import android.os.Message;

class SelectionHandler
  extends Handler
{
  final StockMultiselectionActivity activity;

  SelectionHandler(StockMultiselectionActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void handleMessage(Message message)
  {
    super.handleMessage(message);
    if (this.activity.dialogShowing) {
      this.activity.onBatchAdd();
    } else {
      this.activity.onSingleAdd();
    }
  }
}
