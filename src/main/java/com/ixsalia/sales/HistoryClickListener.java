/*
 * Opens the order history screen, passing the current business type under the key BusinessType. It
 * is started without a request code, so no result returns to the order screen.
 */
package com.ixsalia.sales;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.analytics.agent.ActivityTracker;

class HistoryClickListener implements View.OnClickListener {
   final Sales_new salesCreate;

   HistoryClickListener(Sales_new salesCreate) {
      this.salesCreate = salesCreate;
   }

   public void onClick(View v) {
      ActivityTracker.onEvent(this.salesCreate, "ixsalia_android_sales_click_history");
      Intent intent = new Intent();
      intent.setClass(this.salesCreate, Sales.class);
      Bundle bundle = new Bundle();
      bundle.putString("BusinessType", this.salesCreate.businessType);
      intent.putExtras(bundle);
      this.salesCreate.startActivity(intent);
   }
}
