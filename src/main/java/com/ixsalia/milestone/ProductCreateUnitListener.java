/*
 * Opens UnitList with request code 2 to pick a unit. Unlike the change screen's unit listener, it
 * stores no KEY_FROM_PRODUCT flag before the launch.
 */
package com.ixsalia.milestone;

import android.content.Intent;
import android.view.View;

import com.ixsalia.unit.UnitList;

class ProductCreateUnitListener implements View.OnClickListener {
    final Product_Create product_Create;

    ProductCreateUnitListener(Product_Create product_Create) {
        this.product_Create = product_Create;
    }

    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(product_Create, UnitList.class);
        product_Create.startActivityForResult(intent, 2);
    }
}
