/*
 * Recomputes the net price field from quantity and amount on each change to the amount field of
 * the shared Sales_new screen; PriceWatcher and QtyWatcher write the amount the other way.
 */
package com.ixsalia.sales;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixsalia.sales.order.SalesOrderSaver;
import com.ixsalia.util.ActivityRouter;

class AmountWatcher implements TextWatcher {
   final Sales_new salesCreate;

   AmountWatcher(Sales_new salesCreate) {
      this.salesCreate = salesCreate;
   }

   public void afterTextChanged(Editable s) {
   }

   public void beforeTextChanged(CharSequence s, int start, int count, int after) {
   }

   public void onTextChanged(CharSequence s, int start, int before, int count) {
      String qty = this.salesCreate.qtyValue.getText().toString().trim();
      String price = this.salesCreate.netPriceValue.getText().toString().trim();
      String amount = this.salesCreate.amountValue.getText().toString().trim();

      double new_price = 0.0D;
      SalesOrderSaver orderSaver = new SalesOrderSaver(this.salesCreate);
      // All three fields must be non-empty, so a cleared price field is not refilled from the
      // amount.
      if(orderSaver.isNotEmpty(qty) && orderSaver.isNotEmpty(price) && orderSaver.isNotEmpty(amount)) {
         new_price = orderSaver.divideAmountByQty(qty, amount);
         // If priceWatcher stayed attached, this setText would fire it, rewrite the amount and
         // fire this watcher again.
         this.salesCreate.netPriceValue.removeTextChangedListener(this.salesCreate.priceWatcher);
         this.salesCreate.netPriceValue.setText(ActivityRouter.formatTwoDecimals(new_price));
         this.salesCreate.netPriceValue.addTextChangedListener(this.salesCreate.priceWatcher);
      }
      orderSaver.close();

   }
}
