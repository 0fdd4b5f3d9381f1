/*
 * Takes the Boolean result that StockMoveThread posts and handles it on the thread that created
 * the activity. It hides and clears the wait dialog, then shows a success or failure toast, and
 * finishes the activity only on success.
 */
package com.ixsalia.modules.stockmove;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ixsalia.autoprint.R;

class MoveResultHandler extends Handler
{
  final StockMoveProductSelection activity;

  MoveResultHandler(StockMoveProductSelection activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message message)
  {
    super.handleMessage(message);
    if (((Boolean)message.obj).booleanValue())
    {
      this.activity.progressDialog.hide();
      this.activity.progressDialog = null;
      Toast.makeText(this.activity, this.activity.getString(R.string.smd_moveSuccessMsg), 1000).show();
      this.activity.finish();
    }
    else
    {
      this.activity.progressDialog.hide();
      this.activity.progressDialog = null;
      Toast.makeText(this.activity, this.activity.getString(R.string.smd_movefailedMsg), 1000).show();
    }
  }
}
