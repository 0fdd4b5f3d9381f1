/*
 * Shows the retail price hint as a toast when its view on the product change screen is clicked,
 * without changing any field.
 */
package com.ixsalia.milestone;

import android.view.View;
import android.widget.Toast;

import com.ixsalia.autoprint.R;

class ProductChangeSalesHintListener implements View.OnClickListener {
    final Product_Change product_Change;

    ProductChangeSalesHintListener(Product_Change product_Change) {
        this.product_Change = product_Change;
    }

    public void onClick(View view) {
        //零售价hint
        Toast.makeText(product_Change.getApplicationContext(), product_Change.getString(R.string.pc_salesPriceHint), 5000).show();
    }
}
