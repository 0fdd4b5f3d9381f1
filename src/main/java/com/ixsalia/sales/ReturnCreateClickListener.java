/*
 * Opens the product list from the return creation screen with request code 3, so its result
 * arrives at that screen under code 3.
 */
package com.ixsalia.sales;

import android.content.Intent;
import android.view.View;

import com.ixsalia.product.ProductList;

class ReturnCreateClickListener implements View.OnClickListener {
   final SalesReturn_create salesReturnCreate;

   ReturnCreateClickListener(SalesReturn_create salesReturnCreate) {
      this.salesReturnCreate = salesReturnCreate;
   }

   public void onClick(View arg0) {
      Intent intent = new Intent();
      intent.setClass(this.salesReturnCreate, ProductList.class);
      this.salesReturnCreate.startActivityForResult(intent, 3);
   }
}
