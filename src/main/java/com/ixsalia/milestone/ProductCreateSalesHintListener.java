/*
 * Shows the retail price hint as a toast when its view on the product create screen is clicked,
 * without changing any field.
 */
package com.ixsalia.milestone;

import android.view.View;
import android.widget.Toast;

import com.ixsalia.autoprint.R;

class ProductCreateSalesHintListener implements View.OnClickListener {
    final Product_Create product_Create;

    ProductCreateSalesHintListener(Product_Create product_Create) {
        this.product_Create = product_Create;
    }

    public void onClick(View view) {
        //零售价hint
        Toast.makeText(product_Create.getApplicationContext(), product_Create.getString(R.string.pc_salesPriceHint), 5000).show();
    }
}
