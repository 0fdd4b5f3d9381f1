/*
 * Opens the business partner picker only while no order with the current number is stored yet. If
 * one is stored, it shows a message and stays on this screen. Each branch closes the order saver
 * itself once the lookup is done.
 */
package com.ixsalia.sales;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;
import com.ixsalia.bpartner.BusinessPartner;
import com.ixsalia.sales.order.SalesOrderSaver;

class BPartnerClickListener implements View.OnClickListener {
   final Sales_new salesCreate;

   BPartnerClickListener(Sales_new salesCreate) {
      this.salesCreate = salesCreate;
   }

   public void onClick(View v) {
      ActivityTracker.onEvent(this.salesCreate, "ixsalia_android_sales_click_businesspartner");
      SalesOrderSaver orderSaver = new SalesOrderSaver(this.salesCreate);
      boolean hasOrder = orderSaver.hasOrder(this.salesCreate.orderNo);
      if(hasOrder) {
         Toast.makeText(this.salesCreate, this.salesCreate.getString(R.string.sales_new_bpartnerMsg), 1000).show();
         orderSaver.close();
      } else {
         orderSaver.close();
         Intent intent = new Intent();
         intent.setClass(this.salesCreate, BusinessPartner.class);
         // Request code 1 marks the partner picker's result when it comes back to the new-order
         // screen.
         this.salesCreate.startActivityForResult(intent, 1);
      }

   }
}
