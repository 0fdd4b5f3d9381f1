/*
 * Click handler for the sell-out screen's warehouse button. While the activity reports pending
 * records it shows a toast and keeps the current warehouse; otherwise it opens the warehouse
 * screen with startActivityForResult under request code 2.
 */
package com.ixsalia.milestone;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.warehouse.Warehouse;

class WarehouseClickListener implements View.OnClickListener
{
  final sellOut activity;
  
  WarehouseClickListener(sellOut activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View v)
  {
    if (activity.hasPendingRecords())
    {
      Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.initialWarehouseStockMsg), 5000).show();
    }
    else
    {
      Intent intent = new Intent();
      intent.setClass(activity, Warehouse.class);
      activity.startActivityForResult(intent, 2);
    }
  }
}
