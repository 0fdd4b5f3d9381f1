/*
 * Opens AllTypeList to pick a product type for the new product. Request code 1 separates this
 * result from scan (0) and unit (2) in Product_Create.
 */
package com.ixsalia.milestone;

import android.content.Intent;
import android.view.View;

import com.ixsalia.producttype.AllTypeList;

class ProductCreateTypeListener implements View.OnClickListener {
    final Product_Create product_Create;

    ProductCreateTypeListener(Product_Create product_Create) {
        this.product_Create = product_Create;
    }

    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(product_Create, AllTypeList.class);
        product_Create.startActivityForResult(intent, 1);
    }
}
