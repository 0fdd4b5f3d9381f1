/*
 * Shows the stock-price hint text as a toast when its hint control is clicked. The string is read
 * through ProductChange, and the toast is shown on the application context.
 */
package com.ixsalia.product;

import android.view.View;
import android.widget.Toast;

import com.ixsalia.autoprint.R;

class ProductChangeStockPriceHintListener implements View.OnClickListener {

    final ProductChange productChange;

    ProductChangeStockPriceHintListener(ProductChange productChange) {
        this.productChange = productChange;

    }

    @Override
    public void onClick(View arg0) {
        Toast.makeText(productChange.getApplicationContext(), productChange.getString(R.string.pc_stockPriceHint), 5000).show();

    }
}
