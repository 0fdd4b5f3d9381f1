/*
 * Shows the purchase price hint text as a toast when its view on the product create screen is
 * clicked, and nothing else.
 */
package com.ixsalia.milestone;

import android.view.View;
import android.widget.Toast;

import com.ixsalia.autoprint.R;

class ProductCreateBuyHintListener implements View.OnClickListener {
    final Product_Create product_Create;

    ProductCreateBuyHintListener(Product_Create product_Create) {
        this.product_Create = product_Create;
    }

    public void onClick(View view) {
        //进货价hint
        Toast.makeText(product_Create.getApplicationContext(), product_Create.getString(R.string.pc_buyPriceHint), 5000).show();
    }
}
