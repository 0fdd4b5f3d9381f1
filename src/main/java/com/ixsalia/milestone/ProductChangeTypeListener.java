/*
 * Opens AllTypeList so a product type can be picked. Request code 1 lets the change screen's
 * result handler tell this answer apart from scan (0) and unit (2) results.
 */
package com.ixsalia.milestone;

import android.content.Intent;
import android.view.View;

import com.ixsalia.producttype.AllTypeList;

class ProductChangeTypeListener implements View.OnClickListener {
    final Product_Change product_Change;

    ProductChangeTypeListener(Product_Change product_Change) {
        this.product_Change = product_Change;
    }

    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(product_Change, AllTypeList.class);
        product_Change.startActivityForResult(intent, 1);
    }
}
