/*
 * Handles the hold-order button. An empty or null order opens the hold order dialog filtered by
 * holdOrderData, while a non-empty order is saved through SaleDataHelper and the outcome is shown
 * in a toast.
 */
package com.ixsalia.pos.industry;

import android.view.View;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.data.SaleDataHelper;

class HoldOrderClickListener implements View.OnClickListener
{

  final PosActivity activity;

  HoldOrderClickListener(PosActivity activity)
  {
    super();
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    if (activity.panelShown)
      activity.hidePanel();
    // Starts with the failure text, which is replaced only when holdOrder returns true.
    String msg = activity.getString(R.string.pos_hold_order_fail);
    if (activity.orderItems == null || activity.orderItems.isEmpty())
    {
      // check whether empty order hold
      // 点击“挂单”之后弹出询问对话框PosHoldOrderDialog：
      activity.getHoldOrderDialog().setCallback(activity);
      activity.getHoldOrderDialog().setFilterValue(activity.holdOrderData);
      activity.getHoldOrderDialog().show();

    } else
    {
      SaleDataHelper hprt = new SaleDataHelper(activity);
      if (hprt.holdOrder(activity.orderItems))
      {
        // The order is reset only after a successful hold, so a failed save leaves the items on
        // screen.
        activity.resetOrder(false);
        msg = activity.getString(R.string.pos_hold_order_success);
      }
      hprt.close();

      Toast.makeText(activity.getApplicationContext(), msg, 1000)
          .show();
    }
  }
}
