/*
 * Saves the current item and keeps the item form open for the next one. On success the item number
 * advances and a tip toast appears; on a failed save neither happens.
 */
package com.ixsalia.sales;

import android.view.View;
import android.widget.Toast;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;

class SaveAndContinueClickListener implements View.OnClickListener {
   final Sales_new salesCreate;

   SaveAndContinueClickListener(Sales_new salesCreate) {
      this.salesCreate = salesCreate;
   }

   public void onClick(View v) {
      ActivityTracker.onEvent(this.salesCreate, "ixsalia_android_sales_click_item_save_and_continue");
      if(this.salesCreate.addItemToList()) {
         this.salesCreate.increaseItemNo();
         Toast.makeText(this.salesCreate.getApplicationContext(), this.salesCreate.getString(R.string.sales_new_continue_tips), 1000).show();
      }

   }
}
