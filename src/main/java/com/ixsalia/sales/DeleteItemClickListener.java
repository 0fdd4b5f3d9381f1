/*
 * Logs the click and asks the new-order screen to delete the item currently being edited; the
 * removal itself is done by the screen.
 */
package com.ixsalia.sales;

import android.view.View;

import com.analytics.agent.ActivityTracker;

class DeleteItemClickListener implements View.OnClickListener {
   final Sales_new salesCreate;

   DeleteItemClickListener(Sales_new salesCreate) {
      this.salesCreate = salesCreate;
   }

   public void onClick(View v) {
      ActivityTracker.onEvent(this.salesCreate, "ixsalia_android_sales_click_item_delete");
      this.salesCreate.deleteCurrentItem();
   }
}
