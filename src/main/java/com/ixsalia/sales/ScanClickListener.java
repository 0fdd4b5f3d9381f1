/*
 * Logs the scan click and starts the ZXing capture screen with request code 0. The scan result
 * returns to the new-order screen under that code, not to this listener.
 */
package com.ixsalia.sales;

import android.content.Intent;
import android.view.View;

import com.analytics.agent.ActivityTracker;
import com.google.zxing.client.android.CaptureActivity;

class ScanClickListener implements View.OnClickListener {
   final Sales_new salesCreate;

   ScanClickListener(Sales_new salesCreate) {
      this.salesCreate = salesCreate;
   }

   public void onClick(View v) {
      ActivityTracker.onEvent(this.salesCreate, "ixsalia_android_sales_click_item_scan");
      Intent intent = new Intent();
      intent.setClass(this.salesCreate, CaptureActivity.class);
      this.salesCreate.startActivityForResult(intent, 0);
   }
}
