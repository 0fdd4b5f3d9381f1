package com.ixsalia.sales;

import android.view.View;

import com.analytics.agent.ActivityTracker;

class DeleteItemClickListener implements View.OnClickListener {
   final SalesCreate salesCreate;

   DeleteItemClickListener(SalesCreate salesCreate) {
      this.salesCreate = salesCreate;
   }

   public void onClick(View v) {
      ActivityTracker.onEvent(this.salesCreate, "ixsalia_android_sales_click_item_delete");
      this.salesCreate.deleteCurrentItem();
   }
}
