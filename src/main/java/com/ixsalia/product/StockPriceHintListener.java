/*
 * Shows the latest purchase price hint as a toast, built with the application context and the
 * pc_stockPriceHint string of the product creation screen.
 */
package com.ixsalia.product;

import android.view.View;
import android.widget.Toast;

import com.ixsalia.autoprint.R;

/**
 * 最新进价 提示监听器。
 */
class StockPriceHintListener implements View.OnClickListener {
  final ProductCreate productCreate;

  StockPriceHintListener(ProductCreate productCreate) {
    this.productCreate = productCreate;
  }

  @Override
  public void onClick(View v) {
    Toast.makeText(productCreate.getApplicationContext(),
        productCreate.getString(com.ixsalia.autoprint.R.string.pc_stockPriceHint), 5000).show();
  }
}
