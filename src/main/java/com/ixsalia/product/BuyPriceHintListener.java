/*
 * Shows the reference purchase price hint as a toast, built with the application context and the
 * pc_buyPriceHint string of the product creation screen.
 */
package com.ixsalia.product;

import android.view.View;
import android.widget.Toast;

import com.ixsalia.autoprint.R;

/** 参考进价 提示监听器。 */
class BuyPriceHintListener implements View.OnClickListener {
  final ProductCreate productCreate;

  BuyPriceHintListener(ProductCreate productCreate) {
    this.productCreate = productCreate;
  }

  @Override
  public void onClick(View v) {
    Toast
        .makeText(productCreate.getApplicationContext(),
            productCreate.getString(com.ixsalia.autoprint.R.string.pc_buyPriceHint), 5000)
        .show();
  }
}
