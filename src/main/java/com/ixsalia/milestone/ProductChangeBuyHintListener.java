/*
 * Shows the purchase price hint text as a toast when its view on the product change screen is
 * clicked, and changes nothing else.
 */
package com.ixsalia.milestone;

import android.view.View;
import android.widget.Toast;

import com.ixsalia.autoprint.R;

class ProductChangeBuyHintListener implements View.OnClickListener {
    final Product_Change product_Change;

    ProductChangeBuyHintListener(Product_Change product_Change) {
        this.product_Change = product_Change;
    }

    public void onClick(View view) {
        //进货价hint
        Toast.makeText(product_Change.getApplicationContext(), product_Change.getString(R.string.pc_buyPriceHint), 5000).show();
    }
}
