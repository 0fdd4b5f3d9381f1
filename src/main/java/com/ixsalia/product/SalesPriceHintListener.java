/*
 * Shows the sales price hint as a toast, built with the application context and the
 * pc_salesPriceHint string of the product creation screen.
 */
package com.ixsalia.product;

import android.view.View;
import android.widget.Toast;

import com.ixsalia.autoprint.R;

/**
 * 销售价 提示监听器。
 */
class SalesPriceHintListener implements View.OnClickListener {
  final ProductCreate productCreate;

  SalesPriceHintListener(ProductCreate productCreate) {
    this.productCreate = productCreate;
  }

  @Override
  public void onClick(View v) {
    Toast.makeText(productCreate.getApplicationContext(),
        productCreate.getString(com.ixsalia.autoprint.R.string.pc_salesPriceHint), 5000).show();
  }
}
