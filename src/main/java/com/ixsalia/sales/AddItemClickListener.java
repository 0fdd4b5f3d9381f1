/*
 * Starts a new line item on the new-order screen. After logging the click, it clears the editing
 * index and advances the item number, then switches the screen into item editing mode.
 */
package com.ixsalia.sales;

import android.view.View;
import android.widget.Toast;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;

class AddItemClickListener implements View.OnClickListener {
   final Sales_new salesCreate;

   AddItemClickListener(Sales_new salesCreate) {
      this.salesCreate = salesCreate;
   }

   public void onClick(View v) {
      ActivityTracker.onEvent(this.salesCreate, "ixsalia_android_sales_click_item_add");
      String orderNo = this.salesCreate.orderNoTxw.getText().toString().trim();
      if(orderNo == null && !orderNo.equals("") && orderNo.length() > 0) {
         Toast.makeText(this.salesCreate.getApplicationContext(), this.salesCreate.getString(R.string.sales_new_inputNecessaryHeaderValueMsg), 1000).show();
      } else {
         // An index of -1 is not a list position. ListItemClickListener stores the tapped row's
         // position here instead.
         this.salesCreate.editingItemIndex = -1;
         this.salesCreate.increaseItemNo();
         this.salesCreate.showItemEditMode();
      }

   }
}
