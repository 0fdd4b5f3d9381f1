/*
 * Saves the activity's selectedItems through its stockMoveWriter off the UI thread, then posts the
 * Boolean result to the activity's resultHandler.
 */
package com.ixsalia.modules.stockmove;

import android.os.Message;

class StockMoveThread extends Thread
{
  final StockMoveProductSelection activity;
  
  StockMoveThread(StockMoveProductSelection activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    long startTime = System.currentTimeMillis();
    // The two type codes are passed as outTransactionType and then inTransactionType; both
    // warehouse ids and the operator come from the activity.
    boolean success = this.activity.stockMoveWriter.saveStockMove(this.activity.selectedItems, 100014L, 100013L, 0.0D, -1L, 0L, "", "", this.activity.lastClickedId, this.activity.targetWarehouseId, System.currentTimeMillis(), this.activity.operatorName);
    // The list cursor is closed once writing succeeds.
    if (success && (this.activity.cursor != null) && (!this.activity.cursor.isClosed())) {
      this.activity.cursor.close();
    }
    
    System.out.println("时间：" + (System.currentTimeMillis() - startTime));
    
    Message message = new Message();
    message.obj = Boolean.valueOf(success);
    this.activity.resultHandler.sendMessage(message);
  }
}
